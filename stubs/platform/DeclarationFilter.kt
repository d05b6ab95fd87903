// Stand-in for kotlin-reflect's platform dependent declaration filter: declarations only; only never-constructed branches of merged classes use it.
package platform

interface DeclarationFilter
