// Stand-in for protobuf's extension registry: declarations only; only never-constructed branches of merged classes use it.
package protobuf

interface ExtensionTable
