// Stand-in for kotlin-reflect's built-ins: declarations only; only never-constructed branches of merged classes use it.
package builtins

interface BuiltInsBase
