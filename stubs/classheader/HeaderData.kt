// Stand-in for kotlin-reflect's read class header: declarations only; only never-constructed branches of merged classes use it.
package classheader

interface HeaderData {
    var version: IntArray?
    var multifileClassName: String?
}
