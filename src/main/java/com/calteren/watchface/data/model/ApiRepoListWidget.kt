/*
 * Generic wrapper that holds a list of items under datas.
 */
package com.calteren.watchface.data.model

data class ApiRepoListWidget<T>(
    var datas: List<T>
)
