/*
 * Wraps one untyped value behind methods that serve unrelated roles: reading notification fields
 * from a copied Bundle, collecting items into a list, delegating to a Lock, exposing a ContentInfo
 * or a layout root, running a Callable as a task continuation, and forwarding colour or position
 * picks to preview screens. The Bundle readers build on each other, since the integer, long,
 * boolean, JSON, light, vibrate and localization readers all go through getString. On bad input
 * those readers log a warning and return null. The companion builds instances for an inflated
 * layout and a collection info, and holds helpers that take a Bundle directly.
 */
package notification

import app.home.preview.SelectionListener

import app.home.PreviewSettingListener
import app.home.WatchPreviewFragment
import app.home.QrColorCallback
import app.home.QrCodeEditFragment

import app.util.AppHelper
import app.drm.DrmSessionException

import android.content.ClipData
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.calteren.watchface.ui.activity.DrawWallpaperActivity
import com.dalnerel.shareddata.model.TimePosition
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.concurrent.Callable
import java.util.concurrent.locks.Lock

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Each constructor puts a differently typed object in value, and each method casts value to the
 * type it expects. Calling a method on an instance built by a non-matching constructor throws
 * ClassCastException.
 */
open class TaggedWrapper : ViewBinding, SelectionListener, (Int) -> Unit, Continuation<Any?, Any?> {

    /**
     * Set once per constructor. onSelected, onCleared and toString branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the wrapped object; its runtime type comes from the constructor used and must match
     * the cast in whichever method is called.
     */
    @JvmField
    var value: Any? = null

    /**
     * marker only selects this overload and is never read. value stays null here.
     */
    constructor(kind: Int, marker: Char) {
        this.kind = kind
    }

    /**
     * General form taking any value with any kind; inflate and obtainCollectionInfo build their
     * instances through it.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Starts an empty growable list for add and addSpread; initialCapacity only presizes it and
     * adds no elements.
     */
    constructor(initialCapacity: Int) {
        kind = 22
        value = ArrayList<Any?>(initialCapacity)
    }

    /**
     * lock and unlock only delegate to this Lock, so pairing those calls is up to the caller.
     */
    constructor(lock: Lock) {
        kind = 24
        value = lock
    }

    constructor(bundle: Bundle?) {
        kind = 28
        // A null bundle fails here with a NullPointerException naming data, before value is set.
        if (bundle == null) {
            throw NullPointerException("data")
        }
        // Copying means later puts or removes on the caller's bundle are not seen by the getters.
        value = Bundle(bundle)
    }

    constructor(info: ContentInfo) {
        kind = 16
        value = info
    }

    private fun reset() {
    }

    /**
     * Returns the literal value under key when it is non-empty. Otherwise it looks up a string
     * resource named by key_loc_key in packageName and formats it with key_loc_args when those
     * exist. The result is null when there is no resource key, the resource is missing, or
     * formatting fails. Example: gcm.n.title has no literal but gcm.n.title_loc_key names a
     * resource, so that resource's text is returned.
     */
    fun getLocalizedString(resources: Resources, packageName: String?, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val resourceKey = getLocalizationResourceKey(key)
        val empty = TextUtils.isEmpty(resourceKey)
        var result: String? = null
        if (!empty) {
            val identifier = resources.getIdentifier(resourceKey, "string", packageName)
            // getIdentifier yields 0 when no string resource has that name, so only a warning is
            // logged and result stays null.
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    userFriendlyKey(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
            } else {
                val args = getLocalizationArgs(key)
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + userFriendlyKey(key) + ": " + Arrays.toString(args) +
                                " Default value will be used.", e
                        )
                    }
                }
            }
        }
        return result
    }

    fun getVersion(): Int {
        return 1
    }

    /**
     * Only a gcm.n. key that is absent from the bundle falls back. For example, if gcm.n.title is
     * missing but gcm.notification.title is present, the latter is read. Otherwise the original
     * key is read, giving null when absent.
     */
    fun getString(key: String): String? {
        val bundle = value as Bundle
        var lookupKey = key
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternativeKey: String = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternativeKey)) {
                lookupKey = alternativeKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Needs at least two entries. optLong turns a non-numeric entry into 0, so [100,"x",200]
     * becomes [100,0,200].
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            // Throwing routes a too-short array into the same warning and null return as other
            // JSON errors.
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    /**
     * Returns a copy holding only keys that start with google.c.a., plus from; the wrapped bundle
     * is left unchanged.
     */
    fun getAnalyticsParams(): Bundle {
        val source = value as Bundle
        val bundle = Bundle(source)
        // Iterating the source's keys while removing from the copy avoids changing the key set
        // being iterated.
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    fun add(element: Any?) {
        @Suppress("UNCHECKED_CAST")
        (value as ArrayList<Any?>).add(element)
    }

    /**
     * Type checks run in the order array, collection, iterable, iterator. Null adds nothing, and
     * any other type throws UnsupportedOperationException. An iterator is drained, so it is
     * exhausted afterwards.
     */
    fun addSpread(container: Any?) {
        if (container == null) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val list = value as ArrayList<Any?>
        if (container is Array<*>) {
            if (container.size > 0) {
                // Grows capacity once for the whole array rather than once per element.
                list.ensureCapacity(list.size + container.size)
                Collections.addAll(list, *container)
            }
        } else if (container is Collection<*>) {
            list.addAll(container)
        } else if (container is Iterable<*>) {
            for (item in container) {
                list.add(item)
            }
        } else {
            if (container !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass.toString())
            }
            while (container.hasNext()) {
                list.add(container.next())
            }
        }
    }

    fun getSource2(): Int {
        return (value as ContentInfo).source
    }

    /**
     * Meant for instances from inflate, whose value is the inflated ConstraintLayout.
     */
    override fun getRoot(): View {
        return value as ConstraintLayout
    }

    /**
     * Kind 13: the row picked in the time position list. Rows are in TimePosition order, so the
     * row is the constant's ordinal.
     */
    override fun invoke(position: Int) {
        // A position at or beyond the number of TimePosition constants throws
        // ArrayIndexOutOfBoundsException.
        PreviewSettingListener(value as WatchPreviewFragment, 0).invoke(TimePosition.values()[position])
    }

    override fun onSelected(color: Int) {
        when (kind) {
            // Kind 12 sets the drawing view's background colour; kind 14 passes the colour to the
            // preview setting listener with mode 1.
            12 -> {
                (value as DrawWallpaperActivity).binding().drawView.setBackColor(color)
            }
            14 -> {
                PreviewSettingListener(value as WatchPreviewFragment, 1).invoke(color)
            }
            else -> {
                // The colour is stored on the QR model, then the preview redraws; the redraw still
                // runs when the model is null.
                QrColorCallback(value as QrCodeEditFragment, 3).invoke(color)
            }
        }
    }

    fun getContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    /**
     * True for "1" or any case of "true"; null, empty or other text gives false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun lock() {
        (value as Lock).lock()
    }

    fun getError(): DrmSessionException {
        return value as DrmSessionException
    }

    /**
     * Kind 12 does nothing. Kind 14 and every other kind open a colour dialog on the fragment's
     * activity, and the dialog sends its pick to the same listener onSelected uses for that kind.
     */
    override fun onCleared() {
        when (kind) {
            12 -> {
            }
            14 -> {
                val fragment = value as WatchPreviewFragment
                AppHelper.showDialog(fragment.activity, onColorSelected = PreviewSettingListener(fragment, 1))
            }
            else -> {
                val fragment = value as QrCodeEditFragment
                AppHelper.showDialog(fragment.activity, onColorSelected = QrColorCallback(fragment, 3))
            }
        }
    }

    /**
     * Absent or empty values give null silently; non-numeric text such as "12a" logs a warning and
     * also gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + userFriendlyKey(key) + "(" + value + ") into an int"
                )
                return null
            }
        }
        return null
    }

    /**
     * Malformed JSON is logged and treated as absent, so callers get null in both cases.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + userFriendlyKey(key) + ": " + value + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Expects [colourText, int, int] and returns the parsed colour followed by the two ints, with
     * optInt giving 0 for non-numeric entries. Unknown colour text makes Color.parseColor throw
     * IllegalArgumentException, which the second catch logs with its message.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val color = Color.parseColor(array.optString(0))
            // A colour equal to this constant is rejected through the same
            // IllegalArgumentException path as unparsable colour text.
            if (color == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = color
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    /**
     * optString turns each entry into text, so [3,"a"] gives "3" and "a". The array length sets
     * how many format arguments getLocalizedString passes.
     */
    fun getLocalizationArgs(key: String): Array<out Any?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        return (value as Callable<*>).call()
    }

    /**
     * Only kind 16 gets the ContentInfoCompat wrapper text; every other kind uses the default
     * object string.
     */
    override fun toString(): String {
        return when (kind) {
            16 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    fun getLocalizationResourceKey(key: String): String? {
        return getString(key + "_loc_key")
    }

    fun unlock() {
        (value as Lock).unlock()
    }

    /**
     * Absent or empty values give null; non-numeric text logs a warning and gives null.
     */
    fun getEventTime(): Long? {
        val value = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(value)) {
            try {
                return java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + userFriendlyKey("gcm.n.event_time") + "(" + value + ") into a long"
                )
                return null
            }
        }
        return null
    }

    companion object {
        /**
         * Volatile, so a write from one thread is visible to reads on other threads.
         */
        @Volatile
        @JvmField
        var instance: TaggedWrapper? = null

        /**
         * Inflates without attaching to parent, which only supplies layout parameters. A null
         * result throws before the cast, and the root must be a ConstraintLayout or the cast
         * fails.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TaggedWrapper {
            val view: View? = inflater.inflate(2131624255, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            return TaggedWrapper(view as ConstraintLayout, 6)
        }

        /**
         * True only when gcm.n.e or its gcm.notification.e form holds exactly the string "1".
         */
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * Wraps a CollectionInfo with the hierarchical flag fixed to false, under kind 17.
         */
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedWrapper {
            return TaggedWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode),
                17
            )
        }

        /**
         * Builds {"name":…, "parameters":{…}} from every bundle entry. Putting a null name removes
         * that field, so a null name leaves no name key in the output.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(params: Bundle, name: String?): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in params.keySet()) {
                parameters.put(key, params.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }

        /**
         * Strips the six-character gcm.n. prefix, so gcm.n.title becomes title; other keys pass
         * through unchanged.
         */
        @JvmStatic
        fun userFriendlyKey(key: String): String {
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
