// Stand-in for androidx.webkit's JavaScript reply proxy: declarations only; only never-constructed branches of merged classes use it.
package app.bridge

interface ReplyProxyPeer
