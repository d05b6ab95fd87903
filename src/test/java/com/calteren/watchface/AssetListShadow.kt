package com.calteren.watchface

import android.content.res.AssetManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowArscAssetManager14
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Robolectric's AssetManager.list also names the files of subfolders ("Sticker" -> "emoji/01.png"); a device names
 * the folder's own entries ("emoji"), which the sticker menu lists as folders.
 */
@Implements(value = AssetManager::class, minSdk = 29)
class AssetListShadow : ShadowArscAssetManager14() {
    @RealObject
    private lateinit var assets: AssetManager

    @Implementation
    fun list(path: String): Array<String>? = reflector(Lister::class.java, assets).list(path)
        ?.map { it.substringBefore('/') }?.distinct()?.toTypedArray()

    @ForType(AssetManager::class)
    interface Lister {
        @Direct
        fun list(path: String): Array<String>?
    }
}
