package com.calteren.watchface.ui.fragment

import com.calteren.watchface.data.model.CategoryHomeModel
import com.google.gson.reflect.TypeToken

/**
 * Type token giữ lại class generic tại runtime để GSON có thể deserialize
 * từ JSON về List<CategoryHomeModel>.
 */
class AllCategoriesListType : TypeToken<List<CategoryHomeModel>>()
