/*
 * Holds the generic List<StickerInfor> type so Gson can parse sticker lists.
 */
package com.calteren.watchface.customview

import com.calteren.watchface.data.model.StickerInfor
import com.google.gson.reflect.TypeToken

class StickerInfoListType : TypeToken<List<StickerInfor>>()
