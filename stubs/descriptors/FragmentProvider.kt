// Stand-in for kotlin-reflect's package fragment provider: declarations only; only never-constructed branches of merged classes use it.
package descriptors

interface FragmentProvider
