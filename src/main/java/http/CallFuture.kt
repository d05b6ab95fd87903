/*
 * CallFuture is Java's CompletableFuture under a shorter name; both are the same type.
 */
package http

typealias CallFuture<T> = java.util.concurrent.CompletableFuture<T>
