package com.calteren.watchface.leftover

import android.os.Bundle
import android.os.Looper
import app.home.ImageCropFragment
import app.home.QrCodeEditFragment
import app.preview.PreviewActionHolder
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.ui.activity.MainActivity
import com.calteren.watchface.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The photo crop sheet, opened as the QR edit sheet opens it: its crop becomes the QR face's background. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropTest {
    @Test
    fun cropBecomesQrBackground() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val qrSheet = QrCodeEditFragment().apply {
            arguments = Bundle().apply { putParcelable("EXTRA_MODEL", CustomWallpaperEntity(1L, CreateQrCodeModel("https://example.com"))) }
        }
        qrSheet.show(main.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        ImageCropFragment.imagePicker.pickImage(main, "", PreviewActionHolder(qrSheet, 1), true)
        shadowOf(Looper.getMainLooper()).idle()
        val cropSheet = main.supportFragmentManager.fragments.filterIsInstance<ImageCropFragment>().single()
        cropSheet.binding.dialogRotate.performClick()
        cropSheet.binding.dialogDone.performClick()
        waitUntil { qrSheet.binding.preview.originBitmap != null }
        assertTrue(main.supportFragmentManager.fragments.none { it is ImageCropFragment })
    }
}
