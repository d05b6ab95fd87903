// Stand-in for kotlin-reflect's class data: declarations only; only never-constructed branches of merged classes use it.
package deserialization

interface ClassDataResult
