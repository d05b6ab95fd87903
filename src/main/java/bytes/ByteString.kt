/*
 * Lets the code name okio's ByteString as bytes.ByteString.
 */
package bytes

typealias ByteString = okio.ByteString
