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
import androidx.lifecycle.lifecycleScope
import app.dispatch.WatchFaceHelpers
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.cem.admodule.manager.CemAppOpenManager
import com.calteren.watchface.ui.activity.MainActivity
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.dalnerel.shareddata.model.WatchFaceModel
import app.di.ActivityComponentImpl
import app.di.FragmentComponentImpl
import di.SingletonComponentImpl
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
import kotlinx.coroutines.launch

object AppUtils {
    const val ZERO_VALUE: Int = 0
    var openAdManager: CemAppOpenManager? = null

    /**
     * Returns the largest power of two not above the smaller of the two integer ratios. For
     * example, 4000x3000 scaled to 1000x1000 gives ratios 4 and 3, and highestOneBit(3) = 2. Any
     * image smaller than the target gives 1. desiredWidth and desiredHeight must be non-zero, or
     * the integer division throws.
     */
    fun calculateInSampleSize(actualWidth: Int, actualHeight: Int, desiredWidth: Int,
                                       desiredHeight: Int): Int {
        val heightScaleFactor = actualHeight / desiredHeight
        val widthScaleFactor = actualWidth / desiredWidth
        val scaleFactor = min(heightScaleFactor, widthScaleFactor)
        val initialSampleSize = max(1, if (scaleFactor == 0) 0 else Integer.highestOneBit(scaleFactor))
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

    fun <T> Y8.m_2<T>.invokeWithParam(p: b8.v_2<*>): T {
        return invoke()
    }

    inline fun View.setGone() {
        this.visibility = View.GONE
    }

    fun isInheritedSpecialCallable(receiver: k8.f_2, specialCallableDescriptor: k8.d_2): Boolean {
        val superTypeOfOwner = (specialCallableDescriptor.m_4() as k8.f_2).p()

        var current = L8.e_2.j(receiver)
        while (current != null) {
            if (current !is v8.c_2) {
                // Breadth-first search through the supertypes, keeping the path so that the
                // matching supertype can be substituted back down to the subtype.
                val subtype = current.p()
                var matchingSupertype: Z8.f0_2? = null
                val queue = ArrayDeque<a9.n_2>()
                queue.add(a9.n_2(subtype, null))
                val superConstructor = superTypeOfOwner.I0()
                while (!queue.isEmpty()) {
                    val node = queue.poll()
                    var substituted: Z8.y_2 = node.a
                    val constructor = substituted.I0()
                    if (constructor != superConstructor) {
                        for (immediateSupertype in constructor.o() as Collection<Z8.y_2>) {
                            queue.add(a9.n_2(immediateSupertype, node))
                        }
                        continue
                    }
                    var isNullable = substituted.J0()
                    // Walks the saved path back from the matching supertype to the starting
                    // subtype, substituting at each step. The result is nullable if any type on
                    // the path is nullable.
                    var step = node.b
                    while (step != null) {
                        val stepType = step.a
                        val arguments = stepType.t0() as Iterable<Z8.U_2>
                        // Steps whose arguments are projected are captured before substitution.
                        // Only fully invariant arguments are substituted directly.
                        substituted = if (arguments.any { it.a() != Z8.g0_2.INVARIANT }) {
                            val capturedType = com.bumptech.glide.d_2.Y(Z8.S_2.b.e(stepType.I0(), stepType.t0()))
                                .c().h(substituted, Z8.g0_2.INVARIANT)
                            a.a_2.g(capturedType).b as Z8.y_2
                        } else {
                            Z8.S_2.b.e(stepType.I0(), stepType.t0()).c().h(substituted, Z8.g0_2.INVARIANT)
                        }
                        isNullable = isNullable || stepType.J0()
                        step = step.b
                    }
                    val substitutedConstructor = substituted.I0()
                    if (substitutedConstructor != superConstructor) {
                        throw AssertionError("Type constructors should be equals!\nsubstitutedSuperType: "
                                + f1.a_2.o(substitutedConstructor) + ", \n\nsupertype: " + f1.a_2.o(superConstructor)
                                + " \n" + (substitutedConstructor == superConstructor))
                    }
                    matchingSupertype = Z8.d0_2.g(substituted, isNullable)
                    break
                }
                if (matchingSupertype != null) {
                    // The first supertype match in the chain decides the result. Later ancestors
                    // are not examined.
                    return !h8.i.z(current)
                }
            }
            current = L8.e_2.j(current)
        }

        return false
    }

    /**
     * The stream is read to its end but never closed here; the caller owns it. On IOException any
     * partial data is discarded and null is returned.
     */
    fun readStreamBytes(stream: InputStream): ByteArray? {
        val outputStream = ByteArrayOutputStream(16384)
        try {
            val b = ByteArray(16384)
            var n: Int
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

    inline fun View.setInvisible() {
        this.visibility = View.INVISIBLE
    }

    fun isAllAccessible(c: b8.c_2<*>): Boolean = when (c) {
                is b8.k_2<*> -> {
                    c as b8.v_2<*>;
                    // A missing reflection object counts as accessible, and elvis binds tighter
                    // than &&. Every element present must be accessible for true.
                    M9.l_2.E(c)?.isAccessible ?: true &&
                        M9.l_2.F(c.b())?.isAccessible ?: true &&
                        M9.l_2.F(c.e())?.isAccessible ?: true
                }
                is b8.v_2<*> -> M9.l_2.E(c)?.isAccessible ?: true && M9.l_2.F(c.b())?.isAccessible ?: true
                is b8.o_2<*> -> M9.l_2.E(c.f())?.isAccessible ?: true &&
                             M9.l_2.F(c as b8.g_2<*>)?.isAccessible ?: true
                is b8.h_2<*> -> M9.l_2.E(c.f())?.isAccessible ?: true &&
                             M9.l_2.F(c as b8.g_2<*>)?.isAccessible ?: true
                is b8.g_2<*> -> M9.l_2.F(c)?.isAccessible ?: true &&
                             (e8.C0_2.a(c)?.p()?.b() as? AccessibleObject)?.isAccessible ?: true &&
                             M9.l_2.D(c)?.isAccessible ?: true
                else -> throw UnsupportedOperationException("Unknown callable: $c (${c.javaClass})")
            }

    /**
     * At most one binding is allowed, and an empty set counts as disabled (true).
     */
    fun isGetContextFixDisabled(context: Context): Boolean {
        y8.b_2.a(context, A7.a_2::class.java) as SingletonComponentImpl
        val bindingSet = l5.d0_2.l
        a.a_2.l(bindingSet.j <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
        return if (bindingSet.isEmpty()) true else bindingSet.iterator().next() as Boolean
    }

    fun View.viewToBitmap(): Bitmap? {
        try {
            val width = this.measuredWidth
            val height = this.measuredHeight
            // Uses the measured size, so the view must be measured first. A zero width or height
            // makes createBitmap throw, and the method returns null.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Lays the view out at the origin so it draws into the bitmap from (0, 0).
            this.layout(0, 0, width, height)
            this.draw(canvas)
            return bitmap
        } catch (e: Exception) {
            return null
        }
    }

    fun headersOf(vararg namesAndValues: String): E9.z_2 {
        // The spread copies the array, so trimming never modifies the caller's array.
        @Suppress("NAME_SHADOWING") val namesAndValues: Array<String> = arrayOf(*namesAndValues)

        // The arguments must come as name, value pairs. An odd count, such as a name with no
        // value, is rejected.
        require(namesAndValues.size % 2 == 0) { "Expected alternating header names and values" }

        // Reject null entries and trim the rest.
        for (i in namesAndValues.indices) {
            val s_value = namesAndValues[i]
            // Java callers can pass nulls despite the non-null element type.
            require(s_value != null) { "Headers cannot be null" }
            namesAndValues[i] = s_value.trim()
        }

        // Validation runs on the trimmed strings, so surrounding whitespace is never itself
        // rejected.
        for (i in namesAndValues.indices step 2) {
            val name = namesAndValues[i]
            val value = namesAndValues[i + 1]
            M9.d_2.v(name)
            M9.d_2.w(value, name)
        }

        return E9.z_2(namesAndValues)
    }

    fun queryImagePaths(context: Context?): ArrayList<String> {
        val imagePaths = mutableListOf<String>()
        val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE)
        // LIKE with surrounding % matches any MIME type containing these substrings.
        val selection = "${MediaStore.Images.Media.MIME_TYPE} LIKE '%image/png%' OR " + "${MediaStore.Images.Media.MIME_TYPE} LIKE '%image/jpeg%'"
        // A null context or a null cursor gives an empty list. On a read error, the paths
        // collected so far are still returned.
        val cursor = context?.contentResolver?.query(collection, columns, selection, null, null)
        cursor?.use {
            try {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (it.moveToNext()) {
                    imagePaths.add(it.getString(columnIndex))
                }
            } catch (e: Exception) {
               e.printStackTrace()
            }
        }
        // mutableListOf returns an ArrayList on the JVM, which makes this cast succeed.
        return imagePaths as ArrayList<String>
    }

    fun listImageDrafts(context: Context?): ArrayList<String> {
        val drafts = ArrayList<String>()
        // With a null context the parent is null, and File treats "Image Drafts" as a path
        // relative to the working directory.
        val directory = File(context?.filesDir?.path, "Image Drafts")
        if (!directory.exists()) directory.mkdirs()
        val files = directory.listFiles()
        // Sorts with File.compareTo, a lexicographic pathname order. A null listing, from a
        // missing or unreadable directory, yields an empty list.
        files?.takeIf { it.size > 1 }?.sortWith { o1, o2 -> o1.compareTo(o2) }
        files?.forEach { drafts.add(it.path) }
        return drafts
    }

    fun a1.f_2.putBooleanOrNull(key: String, b_value: Boolean?) {
        t(if (b_value == null) B9.t_2.b else B9.q_2(b_value, false), key)
    }

    fun a1.f_2.putIntOrNull(key: String, int_value: Int?) {
        t(M9.d_2.a(int_value), key)
    }

    fun a1.f_2.putStringOrNull(key: String, s_value: String?) {
        t(M9.d_2.b(s_value), key)
    }

    fun getFileInDir(path: String, fileName: String): File {
        var directory = File(path)
        // A plain file sitting at the directory path is deleted so the directory can be created.
        // The returned file itself is not created.
        if (directory.isFile) directory.delete()
        if (!directory.exists()) directory.mkdirs()
        directory = File(directory, fileName)
        return directory
    }

    val Z8.y_2.isBuiltinType: Boolean
        get() {
            val builtInClassifier = I0().n()
            if (builtInClassifier != null && L8.i.b(builtInClassifier)
                && P8.e_2.g(builtInClassifier as k8.f_2) != h8.o_2.g) {
                return true
            }

            val typeParameter = I0().n() as? k8.V_2
            return typeParameter != null && com.bumptech.glide.d_2.y(typeParameter).isBuiltinType
        }

    fun Context.getScreenWidth(): Int {
        val metrics: DisplayMetrics = this.resources.displayMetrics
        return metrics.widthPixels
    }

    fun androidx.fragment.app.H_2.checkWearOsPaired(watchFaceModel: WatchFaceModel, function: Function1<Boolean, Unit>?) {
        // Counts as paired when any of the three companion apps is installed; only installation is
        // checked.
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
            // The try covers only starting the coroutine. Exceptions thrown inside the launched
            // block do not reach this catch.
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
            f1.a_2.Z(
                this@checkWearOsPaired,
                "It seems that this device does not have a Wear OS watch paired with it"
            )
            // When no companion app is found, the callback gets false right away.
            function?.invoke(false)
        }
    }

    fun View.setBackPressedOwner(owner: androidx.activity.C_2) {
        setTag(androidx.activity.R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
    }

    fun makeAccessible(c: b8.c_2<*>) {
        when (c) {
                is b8.k_2<*> -> {
                    c as b8.v_2<*>; M9.l_2.E(c)?.isAccessible = true
                    M9.l_2.F(c.b())?.isAccessible = true
                    M9.l_2.F(c.e())?.isAccessible = true
                }
                is b8.v_2<*> -> {
                    M9.l_2.E(c)?.isAccessible = true
                    M9.l_2.F(c.b())?.isAccessible = true
                }
                is b8.o_2<*> -> {
                    M9.l_2.E(c.f())?.isAccessible = true
                    M9.l_2.F(c as b8.g_2<*>)?.isAccessible = true
                }
                is b8.h_2<*> -> {
                    M9.l_2.E(c.f())?.isAccessible = true
                    M9.l_2.F(c as b8.g_2<*>)?.isAccessible = true
                }
                is b8.g_2<*> -> {
                    M9.l_2.F(c)?.isAccessible = true
                    (e8.C0_2.a(c)?.p()?.b() as? AccessibleObject)?.isAccessible = true
                    M9.l_2.D(c)?.isAccessible = true
                }
                else -> throw UnsupportedOperationException("Unknown callable: $c (${c.javaClass})")
            }
    }

    fun ImageView.setEnabledAlpha(item: Int) {
        // Zero or negative values dim the image to 0.6 alpha.
        this.alpha = if(item > 0) 1f else 0.6f
    }

    fun View.setOnClick(listener: Function1<View, Unit>) {
        this.setOnClickListener { listener.invoke(it) }
    }

    fun Int.setRoundedOutline(view: View) {
        // Converts dp to px first. For example, 8 dp at density 2.75 gives 22 px.
        this.dpToPx.applyRoundedOutline(view)
    }

    fun Int.applyRoundedOutline(view: View) {
        val outline = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Width and height are read each time the outline is requested, so the rounding
                // follows later resizes. The radius is in pixels.
                outline.setRoundRect(0, 0, view.width, view.height, this@applyRoundedOutline.toFloat())
            }
        }
        view.outlineProvider = outline
        view.clipToOutline = true
    }

    fun TextView.setSampleHtmlText() {
        setText(Html.fromHtml("<font color='red'>FRI</font> 23", Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
    }

    fun getTempFile(path: String, fileName: String): File {
        var directory = File(path)
        if (directory.isFile) directory.delete()
        if (!directory.exists()) directory.mkdirs()
        return File(directory, "${fileName}.temp")
    }

    /** Adds the AdMob watermark to the request's extra info.  */
    fun addWatermarkExtra(
        request: PAGRequest, appId: String?, configuration: MediationAdConfiguration,
    ) {
        // Does nothing unless both appId and the watermark are non-empty.
        if (TextUtils.isEmpty(appId)) {
            return
        }
        val watermark = configuration.watermark
        if (TextUtils.isEmpty(watermark)) {
            return
        }
        var extraInfo = request.extraInfo
        // Existing extra entries are kept; only the watermark key is overwritten.
        if (extraInfo == null) {
            extraInfo = HashMap()
        }
        extraInfo["admob_watermark"] = watermark
        request.setExtraInfo(extraInfo)
    }

    fun requireNotNull(value: Any?, message: String) {
        require(value != null) { message }
    }

    fun opMainActivity(context: androidx.fragment.app.H_2) {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }

    fun Logger.logFormatted(indentation: H9.a_2,
                                           method: H9.b_2,
                                           message: String) {
        // The message is left-aligned and padded to 22 columns so the indentation values line up.
        // It is logged at FINE level.
        fine(method.b + " " + String.format("%-22s", message) + ": " + indentation.a_5)
    }

    fun loadClassOrNull(classLoader: ClassLoader, fqName: String): Class<*>? {
        return try {
            // initialize = false, so static initializers do not run during the lookup.
            Class.forName(fqName, false, classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    fun TextView.setGradientText(isFake: Boolean) {
        if (isFake) {
            // The gradient spans the width at call time. Called before layout, the width is 0 and
            // the gradient collapses to the first color.
            val shader: Shader = LinearGradient(0f, 0f, this.width.toFloat(), this.textSize,
                intArrayOf(Color.parseColor("#FFC200"), Color.parseColor("#FA0026")), null, Shader.TileMode.CLAMP)
            this.paint.shader = shader
        } else {
            // Clearing the shader restores the plain text color.
            this.paint.shader = null
        }
    }

    inline fun View.setVisible() {
        this.visibility = View.VISIBLE
    }

    /**
     * Falls back to UTF-8 both for a null receiver and for a media type that names no charset.
     */
    fun E9.E_2?.charsetOrUtf8(): Charset {
        return this?.a(Charsets.UTF_8) ?: Charsets.UTF_8
    }

    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }

    fun checkNotNegative(value: Int) {
        if (value < 0) throw IllegalArgumentException()
    }

    fun checkNotNull(value: Any?, message: String) {
        if (value == null) throw NullPointerException(message)
    }

    /**
     * A null receiver gives (UTF-8, null). A media type with no charset gets "; charset=utf-8"
     * appended. If that string fails to parse, the returned type is null while the charset stays
     * UTF-8.
     */
    fun E9.E_2?.parseCharsetWithMediaType(): Pair<Charset, E9.E_2?> {
        var c: Charset? = Charsets.UTF_8
        var mimeType = this
        if (mimeType != null) {
            c = mimeType.a(null)
            if (c == null) {
                c = Charsets.UTF_8
                mimeType = try {
                    F9.c_2.a("$mimeType; charset=utf-8")
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }
        return Pair(c!!, mimeType)
    }

    fun createScope(message: String, types: Collection<Z8.y_2>): S8.n_2 {
        val listOfScopes = types.map { it.J() }
        val scopes = p5.b_2.C(listOfScopes)
        // No types give m_2.b and one type gives its own scope. Only a combination of two or more
        // is wrapped by S8.j.
        val scope: S8.n_2 = when (scopes.b) {
            0 -> S8.m_2.b
            1 -> scopes[0] as S8.n_2
            else -> S8.a_2(message, (scopes as List<S8.n_2>).toTypedArray())
        }
        return if (scopes.b <= 1) scope else S8.j(scope)
    }

    fun createAnnotationInstance(
        annotationClass: Class<*>,
        values: Map<String, Any?>,
        methods: List<Method>
    ): Any {
        val lazyHashCode = lazy(e8.J_2(values, 4))
        val lazyToString = lazy(A9.B_2(13, annotationClass, values))

        return Proxy.newProxyInstance(
            annotationClass.classLoader,
            arrayOf<Class<*>>(annotationClass),
            f8.d_2(annotationClass, values, lazyToString, lazyHashCode, methods)
        ) as Any
    }

    inline val Int.dpToPx: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    val Float.dpFloatToPx: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    fun k8.B_2.findClassOrNull(classId: I8.b_2): k8.f_2? {
        return findClassDescriptor(classId) as? k8.f_2
    }

    fun k8.B_2.findClassDescriptor(classId: I8.b_2): k8.i? {
        if (M(L8.q_2.a) != null) {
            throw ClassCastException()
        }

        val dependencyDescriptor = r0(classId.g()) as n8.x_2
        val segments = classId.h().a.e()
        val className = segments.first()

        var classifier: k8.i =
            dependencyDescriptor.i.g(className, s8.b_2.FROM_DESERIALIZATION) ?: return null

        // Nested names are resolved one segment at a time from the outermost class. Any missing
        // segment returns null.
        for (name in segments.subList(1, segments.size)) {
            classifier = (classifier as? k8.f_2)?.U()?.g(name, s8.b_2.FROM_DESERIALIZATION) as? k8.f_2 ?: return null
        }

        return classifier
    }

    fun k8.B_2.findClassOrNotFound(classId: I8.b_2, notFoundClasses: X0.h_2): k8.f_2 {
        val actualClass = findClassOrNull(classId)
        if (actualClass != null) return actualClass

        val errorClass = notFoundClasses.j(classId, k9.t_2.o(k9.t_2.l(k9.p_2.e(classId, k8.s_2.k),
            k8.t_2.c)))
        return errorClass
    }

    /**
     * Input is nanoseconds, rounded half away from zero into µs, ms or s. The 999_500 cut-offs
     * move any value that would round to 1000 into the next unit. For example, 999_499 gives "999
     * µs", 999_500 gives "1 ms", and -1_500 gives "-2 µs". The "s " unit carries a trailing space,
     * and the result is right-aligned to 6 columns.
     */
    fun Long.formatDuration(): String {
        val result = when {
            this <= -999_500_000L -> "${(this - 500_000_000) / 1_000_000_000} s "
            this <= -999_500L -> "${(this - 500_000) / 1_000_000} ms"
            this <= 0L -> "${(this - 500) / 1_000} \u00b5s"
            this < 999_500L -> "${(this + 500) / 1_000} \u00b5s"
            this < 999_500_000L -> "${(this + 500_000) / 1_000_000} ms"
            else -> "${(this + 500_000_000) / 1_000_000_000} s "
        }
        return buildString {
            append(String.format("%6s", result))
        }
    }

    fun createActivityViewModelHolder(
        activity: h.h_2,
        delegateFactory: androidx.lifecycle.c0_2
    ): C7.f_2 {
        val factoryFactory = (y7.a_2.b(C7.a_2::class.java, activity) as ActivityComponentImpl).a()
        return C7.f_2(factoryFactory.c as F7.b_2, delegateFactory, factoryFactory.d as d3.h_2)
    }

    fun createFragmentViewModelHolder(
        fragment: Fragment,
        delegateFactory: androidx.lifecycle.c0_2
    ): C7.f_2 {
        val factoryFactory = (y7.a_2.b(C7.b_2::class.java, fragment) as FragmentComponentImpl).activityComponent.a()
        return C7.f_2(factoryFactory.c as F7.b_2, delegateFactory, factoryFactory.d as d3.h_2)
    }

    /**
     * Attempts to find the index of a column name that might be quoted. If not found, tries to
     * wrap the `name` with backticks.
     *
     * @throws IllegalArgumentException If there is no such column.
     */
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        var index = c.getColumnIndex(name)
        if (index >= 0) {
            return index
        }
        index = c.getColumnIndex("`$name`")
        if (index >= 0) {
            return index
        }
        // Column names are gathered only for the error message. A failure here is logged and
        // replaced with "unknown", so the missing-column error still surfaces.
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

    fun getBuiltinJvmName(callableMemberDescriptor: k8.v_2): String? {
        val specialDescriptor =
            if (h8.i.z(callableMemberDescriptor)) callableMemberDescriptor.getBuiltinSpecialDescriptor() else null
        val overridden = specialDescriptor?.let { P8.e_2.k(it) } ?: return null
        return when (overridden) {
            is k8.O_2 -> {
                h8.i.z(overridden)
                P8.e_2.b(P8.e_2.k(overridden), t8.e_2.f)?.let {
                    ((t8.g_2.a as Map<*, *>)[P8.e_2.g(it)] as I8.f_2?)?.b()
                }
            }
            is n8.M_2 -> f1.a_2.h(overridden)?.let { jvmDescriptor ->
                ((t8.G_2.i as Map<*, *>)[jvmDescriptor] as I8.f_2?)?.b()
            }
            else -> null
        }
    }

    fun getAppName(context: Context): String {
        return context.getString(2132017601)
    }

    fun k8.d_2.getBuiltinSpecialDescriptor(): k8.d_2? {
        if (this.name in t8.G_2.j || P8.e_2.k(this).name in t8.g_2.d) {
            return when (this) {
                    is k8.O_2, is k8.N_2 -> P8.e_2.b(this, t8.e_2.h)
                    is n8.M_2 -> P8.e_2.b(this, t8.e_2.i_3)
                    else -> null
                }
        }

        return null
    }

    fun k8.d_2.getSpecialBridgeFallback(): k8.d_2? {
        // The special descriptor takes priority. The name check applies only when no special
        // descriptor exists.
        return getBuiltinSpecialDescriptor() ?: run {
            if (!t8.f_2.b(name)) null
            else P8.e_2.b(this, t8.e_2.j)
        }
    }

    fun getParcelableCompat(bundle: Bundle, key: String): Any? {
        // API 34 and above uses the typed lookup. Older versions fetch untyped and return null for
        // a value of another class.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            L.d_2.a(bundle, key, e.a_2::class.java)
        } else {
            val obj = @Suppress("DEPRECATION") bundle.getParcelable<Parcelable>(key)
            if (e.a_2::class.java.isInstance(obj)) obj else null
        }
    }

    fun createQrBitmap(color: Int, url: String?) : Bitmap? {
        // Null or blank input yields null before any bitmap is allocated. Any exception while
        // encoding or drawing also yields null.
        if (url == null || url.isBlank()) return null
        return try {
            val hints = HashMap<z6.a_2, Int>()
            // A zero margin makes the code fill the whole 512x512 bitmap with no quiet border.
            hints[z6.a_2.MARGIN] = 0
            val bitMatrix = p5.b_2.p(hints, url)

            val bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
            bitmap.setHasAlpha(true)

            for (x in 0 until 512) {
                for (y in 0 until 512) {
                    // Each row of the matrix packs 32 pixels per int.
                    val offset = bitMatrix.d * y + x / 32
                    val isSet = ((bitMatrix.f[offset] ushr (x and 0x1f)) and 1) != 0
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
