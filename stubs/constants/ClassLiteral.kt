// Stand-in for kotlin-reflect's class literal value: declarations only; only never-constructed branches of merged classes use it.
package constants

interface ClassLiteral
