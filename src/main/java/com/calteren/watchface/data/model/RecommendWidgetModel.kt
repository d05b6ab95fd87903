/*
 * Named group of widget categories for recommendations, with one shared empty instance.
 */
package com.calteren.watchface.data.model

data class RecommendWidgetModel(
    val listAlbum: List<WidgetCategoryModel>,
    val nameCategory: String = ""
) {
    companion object {
        /**
         * By data-class equality, any model with an empty list and an empty name equals this
         * instance.
         */
        @JvmStatic
        val emptyList: RecommendWidgetModel = RecommendWidgetModel(listOf(), "")
    }
}
