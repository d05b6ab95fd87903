/*
 * Names java.util.ArrayDeque as ArrayDequeCompat; it is the JDK type itself.
 */
package collections

typealias ArrayDequeCompat<E> = java.util.ArrayDeque<E>
