// Stand-in for kotlin-reflect's storage manager: declarations only; only never-constructed branches of merged classes use it.
package locks

interface StorageContext
