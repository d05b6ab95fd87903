/*
 * Generic wrapper that holds a list of items under data.
 */
package com.calteren.watchface.data.model

data class ApiRepoList<T>(
    var data: List<T>
)
