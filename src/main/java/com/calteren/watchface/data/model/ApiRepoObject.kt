/*
 * Generic wrapper that holds a single item of type T under data.
 */
package com.calteren.watchface.data.model

data class ApiRepoObject<T>(
    var data: T
)
