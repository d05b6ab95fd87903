/*
 * Collects small helpers: Play services task continuations, sticker touch callbacks, stack trace
 * trimming, and static utilities. The static part opens the watch preview screen with intent
 * extras and shows the colour picker after setting its shared callbacks. It also scans the app's
 * base and split APKs for native library folders. listNativeLibDirs takes its file list from
 * getApkPaths and uses closeQuietly to release each zip.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Color
import android.graphics.Path
import android.util.Log
import android.view.MotionEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.home.ColorPickerFragment
import com.calteren.watchface.customview.sticker.StickerView
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.calteren.watchface.ui.activity.StartViewActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.calteren.watchface.customview.sticker.StickerIconEvent
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.regex.Pattern
import java.util.zip.ZipFile

/**
 * One instance can serve as a sticker icon event, a generic task continuation or a success
 * continuation.
 */
open class AppHelper() : StickerIconEvent, Continuation<Any?, Any?>, SuccessContinuation<Void?, Boolean> {

    override fun then(task: Task<Any?>): Any? {
        // A failed task is only logged. Null is returned either way, so the chain goes on without
        // a result.
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    /**
     * Ignores the empty result and returns an already completed task holding true.
     */
    override fun then(result: Void?): Task<Boolean> = Tasks.forResult(true)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when the package is not installed, and the returned
        // signatures array may be null.
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    // Keeps the first and the last 512 frames of traces deeper than 1024 frames.
    fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        // With 1500 frames, slots 0 to 511 take frames 0 to 511 and slots 512 to 1023 take frames
        // 988 to 1499. The 476 frames in between are dropped.
        val newElements = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, newElements, 0, 512)
        System.arraycopy(elements, elements.size - 512, newElements, 512, 512)
        return newElements
    }

    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    override fun onActionMove(view: StickerView, event: MotionEvent) {
        // Only move events do work, redrawing the active sticker each time.
        view.refreshSticker(view.activeSticker)
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {}

    /** The one database, built under AppDatabase's own lock so no second one is ever built. */
    open fun getDatabase(context: Context): AppDatabase = AppDatabase.getDatabase(context)

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            // Null is ignored and an IOException from close is swallowed, so a call inside a
            // finally block adds no second exception. Other exceptions still propagate.
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (ignored: IOException) {
                }
            }
        }

        @JvmStatic
        fun createLinePath(x: Float, y: Float, cx: Float, cy: Float): Path {
            val path = Path()
            path.moveTo(x, y)
            path.lineTo(cx, cy)
            return path
        }

        @JvmStatic
        fun getApkPaths(context: StartViewActivity): Array<String?> {
            val applicationInfo = context.applicationInfo
            val splitSourceDirs = applicationInfo.splitSourceDirs
            // The base APK always comes first, then the splits: two splits give [sourceDir,
            // split0, split1]. A null or empty split list yields only the base path.
            return if (splitSourceDirs != null && splitSourceDirs.size > 0) {
                Array(splitSourceDirs.size + 1) { i ->
                    if (i == 0) applicationInfo.sourceDir else splitSourceDirs[i - 1]
                }
            } else {
                arrayOf(applicationInfo.sourceDir)
            }
        }

        @JvmStatic
        fun openWatchPreview(activity: FragmentActivity?, homePreview: HomePreviewModel?, category: CategoryHomeModel? = null) {
            if (activity != null) {
                val intent = Intent(activity, ItemWatchPreviewActivity::class.java)
                intent.putExtra("EXTRA_ITEM_TODO", homePreview)
                intent.putExtra("EXTRA_CATEGORY", category)
                // This entry point always sends a sort of -1, and the category extra may be null.
                intent.putExtra("EXTRA_SORT", -1)
                activity.startActivity(intent)
            }
        }

        @JvmStatic
        fun showDialog(
            activity: FragmentActivity?,
            color: Int? = Color.parseColor("#FFFFFF"),
            onColorSelected: Function1<Int, Any?>,
            onGradientChanged: ((Int) -> Unit?)? = null
        ) {
            if (activity != null) {
                val dialog: DialogFragment = ColorPickerFragment()
                // The callbacks and default colour are written to ColorPickerFragment's shared
                // companion fields before show, so each call replaces the previous ones. The
                // unchecked cast goes through because function types are erased at runtime.
                @Suppress("UNCHECKED_CAST")
                ColorPickerFragment.colorSelectCallback = onColorSelected as (Int) -> Unit?
                ColorPickerFragment.gradientChangeCallback = onGradientChanged
                ColorPickerFragment.defaultColor = color
                dialog.show(activity.supportFragmentManager, null)
            }
        }

        // Collects the ABI folder names under lib/ that contain the given library in any of the APKs.
        @JvmStatic
        fun listNativeLibDirs(context: StartViewActivity, libName: String?): Array<String> {
            // With '/' as separator, the entry "lib/arm64-v8a/libfoo.so" with libName "libfoo.so"
            // matches and group 1 is "arm64-v8a". libName is inserted as raw regex text, so a dot
            // in it matches any character.
            val regex = "lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName
            val pattern = Pattern.compile(regex)
            // The set keeps each ABI once when several APKs contain the same library folder.
            val hashSet = HashSet<String>()
            for (str in getApkPaths(context)) {
                val file = try {
                    // Mode 1 opens the archive read only. An APK that cannot be opened is skipped
                    // rather than failing the scan.
                    ZipFile(File(str), 1)
                } catch (iOException: IOException) {
                    continue
                }
                try {
                    val entries = file.entries()
                    while (entries.hasMoreElements()) {
                        val matcher = pattern.matcher(entries.nextElement().name)
                        if (matcher.matches()) {
                            hashSet.add(matcher.group(1))
                        }
                    }
                } finally {
                    closeQuietly(file)
                }
            }
            // The HashSet gives no defined order, and no match yields an empty array.
            return hashSet.toTypedArray<String>()
        }
    }
}
