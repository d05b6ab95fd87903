/*
 * Gives OkHttp's Protocol enum the name Protocol in this package.
 */
package protocol

typealias Protocol = okhttp3.Protocol
