/*
 * Exposes Material's internal ViewUtils and its RelativePadding from this package.
 */
package viewutils

typealias ViewUtils = com.google.android.material.internal.ViewUtils
typealias RelativePadding = com.google.android.material.internal.ViewUtils.RelativePadding
