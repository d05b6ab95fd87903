// Stand-in for kotlin-reflect's class data finder: declarations only; only never-constructed branches of merged classes use it.
package finders

interface ClassFinder
