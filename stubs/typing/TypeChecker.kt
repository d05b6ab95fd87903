// Stand-in for kotlin-reflect's type checker: declarations only; only never-constructed branches of merged classes use it.
package typing

interface TypeChecker
