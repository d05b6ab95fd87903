/*
 * Collects Android helpers in one object: bitmap sampling and rendering, stream reading, view
 * visibility, outline and click helpers, MediaStore and files-directory listing, argument checks,
 * dp conversion, duration formatting, cursor column lookup, Hilt view-model factory wrappers, a
 * watch companion check that pushes a watch face, and QR bitmap generation. Most methods stand
 * alone. setRoundedOutline converts dp through dpToPx and then hands the pixel radius to
 * applyRoundedOutline. The top-level extension functions after the object only forward to its
 * methods. The one mutable field, openAdManager, is set from outside, and viewToBitmap needs the
 * view measured before it is called.
 */
package util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dispatch.WatchFaceHelpers
import app.util.ImageLoader
import com.dalnerel.shareddata.model.WatchFaceModel
import kotlinx.coroutines.launch
import com.cem.admodule.manager.CemAppOpenManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min
import kotlin.text.Charsets

object AppUtils {
    const val ZERO_VALUE: Int = 0
    var openAdManager: CemAppOpenManager? = null

    /**
     * Picks a power-of-two decode sample size from the smaller of the integer width and height
     * ratios. For example, 4000x3000 actual against 1000x1000 desired gives ratios 4 and 3; the
     * minimum is 3, which rounds down to 2.
     */
    fun calculateInSampleSize(actualWidth: Int, actualHeight: Int, desiredWidth: Int,
                                       desiredHeight: Int): Int {
        val heightScaleFactor = actualHeight / desiredHeight
        val widthScaleFactor = actualWidth / desiredWidth
        val scaleFactor = min(heightScaleFactor, widthScaleFactor)
        // highestOneBit rounds the ratio down to a power of two, and max keeps the result at least
        // 1, so an image smaller than the target in either dimension (ratio 0) gives 1.
        val initialSampleSize = max(1, if (scaleFactor == 0) 0 else Integer.highestOneBit(scaleFactor))
        // Logs only when verbose logging is enabled for the tag and the image is actually being
        // downsampled.
        if (Log.isLoggable("Utils", Log.VERBOSE) && initialSampleSize > 1) {
            Log.v("Utils",
                "Downsampling WEBP" + ", sampleSize: "
                    + initialSampleSize
                    + ", target dimens: ["
                    + desiredWidth
                    + "x"
                    + desiredHeight
                    + "]"
                    + ", actual dimens: ["
                    + actualWidth
                    + "x"
                    + actualHeight
                    + "]")
        }
        return initialSampleSize
    }


    @JvmStatic
    fun setGone(view: View) {
        view.visibility = View.GONE
    }


    /**
     * Reads the stream to its end in 16 KB chunks and returns every byte, or null on IOException.
     * An empty stream gives an empty array, and the stream is not closed here, so the caller still
     * owns it.
     */
    fun readStreamBytes(stream: InputStream): ByteArray? {
        val outputStream = ByteArrayOutputStream(16384)
        try {
            val b = ByteArray(16384)
            var n: Int
            // read returns -1 at the end of the stream, and n can be smaller than the buffer, so
            // only the first n bytes are written.
            while (stream.read(b).also { n = it } != -1) {
                outputStream.write(b, 0, n)
            }
            outputStream.flush()
        } catch (e: IOException) {
            if (Log.isLoggable("Utils", Log.WARN)) {
                Log.w("Utils", "Error reading data from stream", e)
            }
            return null
        }
        return outputStream.toByteArray()
    }

    @JvmStatic
    fun setInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }


    @JvmStatic
    fun isGetContextFixDisabled(context: Context): Boolean =
        dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(context)

    /**
     * Draws the view at its measured size into a new ARGB bitmap. A measured size of zero makes
     * createBitmap throw, so the method returns null.
     */
    @JvmStatic
    fun viewToBitmap(view: View): Bitmap? {
        try {
            val width = view.measuredWidth
            val height = view.measuredHeight
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Sets the view's own bounds to start at the origin, so drawing uses exactly the
            // measured width and height.
            view.layout(0, 0, width, height)
            view.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            return null
        }
    }


    /**
     * Returns the DATA file path of each PNG or JPEG row in the external image store. A null
     * context gives no cursor and so an empty list.
     */
    @JvmStatic
    fun queryImagePaths(context: Context?): ArrayList<String> {
        val imagePaths = mutableListOf<String>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE)
        // The % wildcards match any MIME type value that contains either substring.
        val selection = "${MediaStore.Images.Media.MIME_TYPE} LIKE '%image/png%' OR " + "${MediaStore.Images.Media.MIME_TYPE} LIKE '%image/jpeg%'"
        val cursor = context?.contentResolver?.query(collection, columns, selection, null, null)
        cursor?.use {
            // An exception while reading stops the loop but keeps the paths already collected.
            try {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (it.moveToNext()) {
                    imagePaths.add(it.getString(columnIndex))
                }
            } catch (e: Exception) {
               e.printStackTrace()
            }
        }
        // The cast holds because mutableListOf returns a java.util.ArrayList on the JVM.
        return imagePaths as ArrayList<String>
    }

    /**
     * Lists the file paths in the "Image Drafts" folder under the app's files directory and
     * creates the folder if it is missing. The paths are sorted by File.compareTo, which is
     * path-name order.
     */
    @JvmStatic
    fun listImageDrafts(context: Context?): ArrayList<String> {
        val drafts = ArrayList<String>()
        val directory = File(context?.filesDir?.path, "Image Drafts")
        if (!directory.exists()) directory.mkdirs()
        val files = directory.listFiles()
        // listFiles returns null if the folder can't be listed, which gives an empty result;
        // sorting is skipped when there is at most one file.
        files?.takeIf { it.size > 1 }?.sortWith { o1, o2 -> o1.compareTo(o2) }
        files?.forEach { drafts.add(it.path) }
        return drafts
    }




    /**
     * Makes sure path is a directory, deleting a plain file found there, then returns a File for
     * fileName inside it without creating that file.
     */
    fun getFileInDir(path: String, fileName: String): File {
        var directory = File(path)
        if (directory.isFile) directory.delete()
        if (!directory.exists()) directory.mkdirs()
        directory = File(directory, fileName)
        return directory
    }


    /**
     * Width in pixels from the display metrics of the context's resources.
     */
    fun getScreenWidth(context: Context): Int {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return metrics.widthPixels
    }




    /**
     * Full opacity for a positive item, 0.6 for zero or a negative value.
     */
    @JvmStatic
    fun setEnabledAlpha(imageView: ImageView, item: Int) {
        imageView.alpha = if(item > 0) 1f else 0.6f
    }

    @JvmStatic
    fun setOnClick(view: View, listener: Function1<View, Unit>) {
        view.setOnClickListener { listener.invoke(it) }
    }

    /**
     * The radius is in dp; for example, 8 dp at density 2.75 truncates to 22 px.
     */
    @JvmStatic
    fun setRoundedOutline(radiusDp: Int, view: View) {
        applyRoundedOutline(dpToPx(radiusDp), view)
    }

    /**
     * The provider reads the view's current width and height each time the outline is queried, so
     * the rounded shape follows resizes; clipToOutline makes drawing clip to it.
     */
    @JvmStatic
    fun applyRoundedOutline(radiusPx: Int, view: View) {
        val outline = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radiusPx.toFloat())
            }
        }
        view.outlineProvider = outline
        view.clipToOutline = true
    }

    /**
     * Shows fixed sample text with the first word in red, stored as a spannable.
     */
    fun setSampleHtmlText(textView: TextView) {
        textView.setText(Html.fromHtml("<font color='red'>FRI</font> 23", Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
    }

    /**
     * Prepares the directory the same way as getFileInDir, but names the file with a ".temp"
     * suffix, so "photo" becomes "photo.temp".
     */
    fun getTempFile(path: String, fileName: String): File {
        var directory = File(path)
        if (directory.isFile) directory.delete()
        if (!directory.exists()) directory.mkdirs()
        return File(directory, "${fileName}.temp")
    }


    /**
     * require throws IllegalArgumentException carrying message when value is null.
     */
    fun requireNotNull(value: Any?, message: String) {
        require(value != null) { message }
    }

    /**
     * No intent flags are set, so the screen starts in the caller's task.
     */
    @JvmStatic
    fun openMainActivity(context: androidx.fragment.app.FragmentActivity) {
        // Named rather than referenced, so that these helpers build without the main screen.
        val intent = Intent().setClassName(context, "com.calteren.watchface.ui.activity.MainActivity")
        context.startActivity(intent)
    }


    /**
     * Passing false loads the class without running its static initializers. Only
     * ClassNotFoundException is turned into null.
     */
    fun loadClassOrNull(classLoader: ClassLoader, fqName: String): Class<*>? {
        return try {
            Class.forName(fqName, false, classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * When isFake is true, paints the text with a two-colour gradient from (0,0) to (width,
     * textSize), clamped past its ends. When false, it removes the shader and restores plain
     * paint.
     */
    fun TextView.setGradientText(isFake: Boolean) {
        if (isFake) {
            val shader: Shader = LinearGradient(0f, 0f, this.width.toFloat(), this.textSize,
                intArrayOf(Color.parseColor("#FFC200"), Color.parseColor("#FA0026")), null, Shader.TileMode.CLAMP)
            this.paint.shader = shader
        } else {
            this.paint.shader = null
        }
    }

    @JvmStatic
    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }


    /**
     * Throws IllegalArgumentException with message when condition is false.
     */
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    /**
     * Zero passes; only negative values throw.
     */
    fun checkNotNegative(value: Int) {
        if (value < 0) throw IllegalArgumentException()
    }

    /**
     * Throws NullPointerException here, unlike requireNotNull, which throws
     * IllegalArgumentException.
     */
    fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }




    /**
     * Uses the system density rather than a context's, and truncates toward zero; for example, 3
     * dp at density 1.5 gives 4 px.
     */
    @JvmStatic
    fun dpToPx(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun dpFloatToPx(value: Float): Int = (value * Resources.getSystem().displayMetrics.density).toInt()




    /**
     * Rounds a nanosecond count to the nearest µs, ms or s. It picks the unit so the rounded value
     * stays under 1000: 999_499 ns gives 999 µs, but 999_500 ns moves to ms. For example,
     * 1_234_567 ns gives (1_234_567 + 500_000) / 1_000_000 = 1, shown as "1 ms".
     */
    fun Long.formatDuration(): String {
        val result = when {
            // Negative branches subtract half a unit because integer division truncates toward
            // zero; -1_500 becomes (-2_000) / 1_000 = -2 µs.
            this <= -999_500_000L -> "${(this - 500_000_000) / 1_000_000_000} s "
            this <= -999_500L -> "${(this - 500_000) / 1_000_000} ms"
            this <= 0L -> "${(this - 500) / 1_000} \u00b5s"
            this < 999_500L -> "${(this + 500) / 1_000} \u00b5s"
            this < 999_500_000L -> "${(this + 500_000) / 1_000_000} ms"
            else -> "${(this + 500_000_000) / 1_000_000_000} s "
        }
        return buildString {
            // %6s left-pads the result to six characters, and longer strings pass through
            // unchanged.
            append(String.format("%6s", result))
        }
    }

    /**
     * Wraps delegateFactory in Hilt's default factory for an activity.
     */
    @JvmStatic
    fun createActivityViewModelHolder(
        activity: androidx.activity.ComponentActivity,
        delegateFactory: androidx.lifecycle.ViewModelProvider.Factory
    ): androidx.lifecycle.ViewModelProvider.Factory =
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(activity, delegateFactory)

    /**
     * Wraps delegateFactory in Hilt's default factory for a fragment.
     */
    @JvmStatic
    fun createFragmentViewModelHolder(
        fragment: Fragment,
        delegateFactory: androidx.lifecycle.ViewModelProvider.Factory
    ): androidx.lifecycle.ViewModelProvider.Factory =
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory)

    /**
     * Attempts to find the index of a column name that might be quoted. If not found, tries to
     * wrap the `name` with backticks.
     *
     * @throws IllegalArgumentException If there is no such column.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        var index = c.getColumnIndex(name)
        if (index >= 0) {
            return index
        }
        index = c.getColumnIndex("`$name`")
        if (index >= 0) {
            return index
        }
        // If the column names can't be read, "unknown" is used so that the missing-column error is
        // still thrown.
        val columnNames = try {
            c.columnNames.joinToString()
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }
        throw IllegalArgumentException(
            "column '$name' does not exist. Available columns: $columnNames"
        )
    }


    /**
     * Looks the string up by a literal numeric resource id, so the result depends on that id
     * matching the built resources.
     */
    fun getAppName(context: Context): String {
        return context.getString(2132017601)
    }



    fun getParcelableCompat(bundle: Bundle, key: String): Any? {
        // API 34 and above uses the typed lookup. Older versions fetch untyped.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Parcelable as the requested class accepts any stored Parcelable subtype; a missing
            // key gives null.
            androidx.core.os.BundleCompat.getParcelable(bundle, key, Parcelable::class.java)
        } else {
            val obj = @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>(key)
            obj
        }
    }

    /**
     * If any of three companion app packages is installed, launches the watch-face push in the
     * activity's lifecycleScope and passes its result to function. Otherwise it shows a toast and
     * reports false at once.
     */
    @JvmStatic
    fun FragmentActivity.checkWearOsPaired(watchFaceModel: WatchFaceModel, function: Function1<Boolean, Any?>?) {
        // getPackageInfo throws NameNotFoundException when the package is absent, which maps to
        // false.
        val smartWatch1: Boolean = try {
            packageManager.getPackageInfo("com.google.android.wearable.app", PackageManager.GET_META_DATA)
            true
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            false
        }
        val smartWatch2: Boolean = try {
            packageManager.getPackageInfo("com.samsung.android.app.watchmanager", PackageManager.GET_META_DATA)
            true
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            false
        }
        val smartWatch3: Boolean = try {
            packageManager.getPackageInfo("com.google.android.apps.wear.companion", PackageManager.GET_META_DATA)
            true
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
            false
        }
        if (smartWatch2 || smartWatch1 || smartWatch3) {
            // This catch sees only errors from starting the coroutine; failures inside it follow
            // the coroutine's own exception handling.
            try {
                lifecycleScope.launch {
                    WatchFaceHelpers.applyWatchFaceToWearOS(
                        watchFaceModel,
                        this@checkWearOsPaired
                    ) { success ->
                        function?.invoke(success)
                    }
                }
            } catch (e: Exception) {
               e.printStackTrace()
            }
        } else {
            ImageLoader.showToast(
                this@checkWearOsPaired,
                "It seems that this device does not have a Wear OS watch paired with it"
            )
            function?.invoke(false)
        }
    }

    /** The static form the Kotlin callers use. */
    @JvmName("checkWearOsPairedFor")
    fun checkWearOsPaired(activity: FragmentActivity, watchFaceModel: WatchFaceModel, function: Function1<Boolean, Any?>?) =
        activity.checkWearOsPaired(watchFaceModel, function)

    /**
     * Encodes url as a 512x512 QR code, with set modules in color and every other pixel
     * transparent. A null or blank url, or an encoding failure, gives null.
     */
    @JvmStatic
    fun createQrBitmap(color: Int, url: String?) : Bitmap? {
        if (url == null || url.isBlank()) return null
        return try {
            val hints = HashMap<com.google.zxing.EncodeHintType, Int>()
            // A margin of 0 removes the quiet zone, so the code fills the whole bitmap.
            hints[com.google.zxing.EncodeHintType.MARGIN] = 0
            val bitMatrix = com.google.zxing.qrcode.QRCodeWriter().encode(url, com.google.zxing.BarcodeFormat.QR_CODE, 512, 512, hints)

            val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
            bitmap.setHasAlpha(true)

            // Copies the matrix one pixel at a time, which is 262,144 setPixel calls.
            for (x in 0 until 512) {
                for (y in 0 until 512) {
                    val isSet = bitMatrix.get(x, y)
                    val pixelValue = if (isSet) color else Color.TRANSPARENT
                    bitmap.setPixel(x, y, pixelValue)
                }
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }

}

// The same helpers in extension form, for the callers that import them from the package.
fun View.setGone() = AppUtils.setGone(this)

fun View.setVisible() = AppUtils.setVisible(this)

fun View.setOnClick(listener: Function1<View, Unit>) = AppUtils.setOnClick(this, listener)

/**
 * Forwards the dp radius; the conversion to pixels happens in AppUtils.setRoundedOutline.
 */
fun View.setRoundedOutline(radiusDp: Int) = AppUtils.setRoundedOutline(radiusDp, this)

/**
 * For example, 16.dpToPx() gives the system-density pixel count, truncated.
 */
fun Int.dpToPx(): Int = AppUtils.dpToPx(this)

fun Float.dpFloatToPx(): Int = AppUtils.dpFloatToPx(this)

/**
 * Top-level form of the width lookup, so callers need not name the object.
 */
fun getScreenWidth(context: Context): Int = AppUtils.getScreenWidth(context)
