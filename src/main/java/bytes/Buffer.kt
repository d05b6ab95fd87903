/*
 * Lets the code name okio's Buffer as bytes.Buffer.
 */
package bytes

typealias Buffer = okio.Buffer
