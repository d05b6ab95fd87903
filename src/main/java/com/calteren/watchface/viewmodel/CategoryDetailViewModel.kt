/*
 * Holds a repository, a network helper, a private state holder for category parameters and the
 * current CategoryParams, which starts as a default instance.
 */
package com.calteren.watchface.viewmodel

import b5.AppRepository
import l4.StateLiveData
import m4.BaseViewModel
import n4.NetworkHelper
import v4.CategoryParams

class CategoryDetailViewModel(
private val repository: AppRepository,
private val networkHelper: NetworkHelper,
) : BaseViewModel() {
    private val categoryDetailState = StateLiveData<CategoryParams>()
    private var categoryParams = CategoryParams()

}
