// Stand-in for kotlin-reflect's additional class parts provider: declarations only; only never-constructed branches of merged classes use it.
package platform

interface ClassPartsProvider
