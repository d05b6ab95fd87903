// Stand-in for a file-system library's path: declarations only; only never-constructed branches of merged classes use it.
package filepath

interface FilePath
