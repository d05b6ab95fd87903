// Stand-in for OkHttp's real connection: declarations only; only never-constructed branches of merged classes use it.
package connection

interface PooledConnection
