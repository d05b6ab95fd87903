/*
 * SourceInputStream is Java's InputStream under another name; both are the same type.
 */
package loader

typealias SourceInputStream = java.io.InputStream
