package com.calteren.watchface.qrtodo

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.os.Looper
import app.ads.VipStore
import app.home.ImageCropFragment
import app.home.QrCodeEditFragment
import com.calteren.watchface.R
import com.calteren.watchface.Screens
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import com.calteren.watchface.waitUntil
import com.google.zxing.BinaryBitmap
import com.tencent.mmkv.MMKV
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A QR face made from a typed URL, from the main screen's menu; blank text is refused. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrCodeFaceTest {
    private val qrFolder = File(RuntimeEnvironment.getApplication().filesDir, "QR")

    @After
    fun unpaid() {
        VipStore.mmkv = null
    }

    /** Reads the code back: zxing centres the code, so the top-left pixel is background; the rest are modules. */
    private fun decode(qr: Bitmap): String {
        val pad = 32
        val width = qr.width + 2 * pad
        val pixels = IntArray(width * (qr.height + 2 * pad)) { -1 }
        val background = qr.getPixel(0, 0)
        for (y in 0 until qr.height) for (x in 0 until qr.width) {
            val pixel = qr.getPixel(x, y)
            val near = (0..24 step 8).all { ((pixel ushr it) and 0xFF) - ((background ushr it) and 0xFF) in -64..64 }
            if (!near) pixels[(y + pad) * width + x + pad] = 0xFF000000.toInt()
        }
        val source = RGBLuminanceSource(width, qr.height + 2 * pad, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun blankTextIsRefused() {
        val activity = openFromMenu<CreateQRCodeActivity>(R.id.btnSecond)
        // The input starts empty; typed blanks would disable the button instead.
        activity.binding.btnCreate.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cannot be left blank", ShadowToast.getTextOfLatestToast())
        assertFalse(qrFolder.exists())
    }

    @Test
    fun typedUrlIsSavedAndApplied() {
        // Paid, in the store the splash screen opens (the test starts at the main screen).
        MMKV.initialize(RuntimeEnvironment.getApplication(), "", null)
        VipStore.mmkv = MMKV.defaultMMKV()?.putBoolean("KEY_IS_VIP", true)
        val url = "https://example.com/my-watch"
        val activity = openFromMenu<CreateQRCodeActivity>(R.id.btnSecond)
        activity.binding.edtInput.setText(url)
        activity.binding.btnCreate.performClick()
        val list = activity.binding.rvBorderQrCode
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(url, decode(BitmapFactory.decodeFile(qrFolder.listFiles()!!.single().path)))
        // Each position tile shows the code: its modules tinted, the ground between them clear, not one flat colour.
        val image = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(R.id.qrImage)
        waitUntil { image.drawable is BitmapDrawable }
        val shown = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888).also { image.draw(Canvas(it)) }
        val clear = IntArray(shown.width * shown.height).also { shown.getPixels(it, 0, shown.width, 0, 0, shown.width, shown.height) }
            .count { Color.alpha(it) == 0 } / (shown.width * shown.height).toFloat()
        assertTrue("clear share $clear", clear in 0.2f..0.8f)

        // A position opens the edit sheet; its save keeps the face in Room and sends it to the watch.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<QrCodeEditFragment>().single()
        // Its image button asks for the photos, then opens the crop sheet; Done there gives the face its background.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        sheet.binding.btnRestore.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = activity.supportFragmentManager.fragments.filterIsInstance<ImageCropFragment>().single()
        crop.binding.dialogDone.performClick()
        waitUntil { sheet.binding.preview.currentBitmap != null }
        assertNotNull(File(RuntimeEnvironment.getApplication().filesDir, "Image Drafts").listFiles()!!.single())
        Screens.save(activity, "qr-face")
        sheet.binding.btnSave.performClick()
        // The face is kept in Room while it is sent.
        waitUntil { appliedFace() != null && savedFaces() == 1 }
    }

    @Test
    fun cropSheetDeletesTheSelectedDrafts() {
        MMKV.initialize(RuntimeEnvironment.getApplication(), "", null)
        VipStore.mmkv = MMKV.defaultMMKV()?.putBoolean("KEY_IS_VIP", true)
        val activity = openFromMenu<CreateQRCodeActivity>(R.id.btnSecond)
        activity.binding.edtInput.setText("https://example.com/drafts")
        activity.binding.btnCreate.performClick()
        val list = activity.binding.rvBorderQrCode
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<QrCodeEditFragment>().single()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        fun openCrop(): ImageCropFragment {
            sheet.binding.btnRestore.performClick()
            waitUntil { activity.supportFragmentManager.fragments.any { it is ImageCropFragment } }
            return activity.supportFragmentManager.fragments.filterIsInstance<ImageCropFragment>().single()
        }
        // Done keeps the crop as a draft.
        openCrop().binding.dialogDone.performClick()
        waitUntil { activity.supportFragmentManager.fragments.none { it is ImageCropFragment } }
        val draft = File(RuntimeEnvironment.getApplication().filesDir, "Image Drafts").listFiles()!!.single()

        // The drafts tab lists it and shows the delete button: a first tap starts selecting, the next deletes the ticked drafts.
        val crop = openCrop()
        assertEquals(View.INVISIBLE, crop.binding.deleteButton.visibility)
        crop.binding.textMiddle.performClick()
        waitUntil { crop.thumbAdapter.items == listOf(draft.path) && crop.binding.textMiddle.isEnabled }
        assertEquals(View.VISIBLE, crop.binding.deleteButton.visibility)
        crop.binding.deleteButton.performClick()
        waitUntil { crop.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        crop.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        crop.binding.deleteButton.performClick()
        assertFalse(draft.exists())
        assertTrue(crop.thumbAdapter.items.isEmpty())
    }
}
