// Stand-in for an accessibility node info wrapper: declarations only; only never-constructed branches of merged classes use it.
package accessibility

interface NodeInfo
