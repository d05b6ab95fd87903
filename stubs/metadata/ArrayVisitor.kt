// Stand-in for kotlin-reflect's annotation array argument visitor: declarations only; only never-constructed branches of merged classes use it.
package metadata

interface ArrayVisitor
