package com.calteren.watchface.ui.fragment

import com.calteren.watchface.data.model.CategoryHomeModel
import com.google.gson.reflect.TypeToken

/** Type token dùng cho deserialize danh sách category tìm kiếm. */
class SearchCategoryListType : TypeToken<List<CategoryHomeModel>>()
