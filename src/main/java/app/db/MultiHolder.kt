package app.db

import H5.a0
import H5.l0_2

import N8.r_2

import Z.p_2

import android.content.Context
import android.graphics.Typeface
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.text.s_2

import com.calteren.watchface.data.db.AppDatabase_Impl
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.dalnerel.shareddata.model.TimePosition

import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger

import k8.Q_2
import k8.S_2
import k8.x_2

import m9.Y_2
import m9.h0_2
import m9.w_2
import m9.y_2
import m9.z_2

import n8.U_2
import n8.V_2

import app.storage.ModelType
import app.storage.ShapeType

// One class serving several roles; [kind] tells which role an instance plays
// and the four slots hold that role's state.
class MultiHolder : B8.m_2, I0.a_2 {
    /**
     * Constructors set kind to 0, 1, 2, 5, 7, 8, 9, 10 or 11; other values come only from the
     * int-taking constructors, and each kind gives the four slots a different meaning.
     */
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 7 spreads its arguments across the slots out of order: the owners go to first and
     * second, and the two types go to third and fourth.
     */
    constructor(creativeType: R6.d_2?, impressionType: R6.e_2?, impressionOwner: R6.f_2?, mediaEventsOwner: R6.f_2?) {
        kind = 7
        third = creativeType
        fourth = impressionType
        first = impressionOwner
        second = mediaEventsOwner
    }

    constructor(rootLayout: ConstraintLayout, firstView: View, secondView: View, thirdView: View, kind: Int) {
        this.kind = kind
        first = rootLayout
        second = firstView
        third = secondView
        fourth = thirdView
    }

    /**
     * Kind 8: third is a channel created with capacity Int.MAX_VALUE, and fourth counts offered
     * messages so that only the first offer starts a consumer.
     */
    constructor(scope: y_2, onComplete: A8.c_2, consumeMessage: p_2) {
        this.kind = 8
        first = scope
        second = consumeMessage
        third = o9.i.a(Int.MAX_VALUE, 0, 6)
        fourth = AtomicInteger(0)
        // With no job in the scope's context, no completion handler is registered and onComplete
        // is never attached.
        val job = scope.q().j(w_2.c) as Y_2?
        if (job != null) {
            val handler = A8.b_2(4, onComplete, this)
            (job as h0_2).G(false, true, handler)
        }
    }

    /**
     * Kind 1: second maps each node to its outgoing edges for depthFirstSearch; third and fourth
     * are an empty list and set.
     */
    constructor() {
        kind = 1
        first = O.c_2(10)
        second = s.l_2()
        third = ArrayList<Any?>()
        fourth = HashSet<Any?>()
    }

    constructor(database: AppDatabase_Impl) {
        kind = 0
        first = database
        second = InsertAdapter(this, database)
        third = EntityAdapter(database, 1)
        fourth = UpdateAdapter(this, database)
    }

    /**
     * Kind 5: second starts as an already completed task, so the first submit runs without
     * waiting; third is the lock guarding second.
     */
    constructor(executor: ExecutorService) {
        kind = 5
        second = Tasks.forResult<Any?>(null)
        third = Any()
        fourth = ThreadLocal<Any?>()
        first = executor
        executor.execute(F5.m_2(this, 0))
    }

    constructor(
        app: p5.g_2,
        installations: b6.e_2,
        fetchHandler: k6.g_2,
        cacheClient: k6.c_2,
        context: Context,
        metadataClient: k6.j,
        scheduledExecutor: ScheduledExecutorService
    ) {
        kind = 11
        val listeners = LinkedHashSet<Any?>()
        first = listeners
        second = k6.l_2(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, scheduledExecutor)
        third = context
        fourth = scheduledExecutor
    }

    constructor(typeface: Typeface, metadataList: d0.b_2) {
        kind = 10
        fourth = typeface
        first = metadataList
        third = androidx.emoji2.text.p_2(1024)
        // length of the vector stored in field 6, or 0 when it is absent
        val offset = metadataList.a(6)
        val charCount: Int
        if (offset != 0) {
            val vectorStart = offset + metadataList.b
            val vectorOffset = (metadataList.f as ByteBuffer).getInt(vectorStart) + vectorStart
            charCount = (metadataList.f as ByteBuffer).getInt(vectorOffset)
        } else {
            charCount = 0
        }
        // Two chars are reserved per entry because a codepoint can need a surrogate pair; with 3
        // entries the array holds 6 chars, and entry 2 writes at offsets 4 and 5.
        second = CharArray(charCount * 2)
        val secondOffset = metadataList.a(6)
        val entryCount: Int
        if (secondOffset != 0) {
            val vectorStart = secondOffset + metadataList.b
            val vectorOffset = (metadataList.f as ByteBuffer).getInt(vectorStart) + vectorStart
            entryCount = (metadataList.f as ByteBuffer).getInt(vectorOffset)
        } else {
            entryCount = 0
        }
        for (index in 0 until entryCount) {
            val rasterizer = s_2(this, index)
            val item = rasterizer.c()
            val codepointOffset = item.a(4)
            // An entry with no codepoint field is written as codepoint 0.
            val codepoint = if (codepointOffset != 0) (item.f as ByteBuffer).getInt(codepointOffset + item.b) else 0
            Character.toChars(codepoint, second as CharArray, index * 2)
            // This check must run before lastIndex is taken, since a length of 0 would give -1.
            l0_2.f("invalid metadata codepoint length", rasterizer.b() > 0)
            val lastIndex = rasterizer.b() - 1
            (third as androidx.emoji2.text.p_2).a(rasterizer, 0, lastIndex)
        }
    }

    constructor(loader: K5.b_2, name: I8.f_2?, visitor: B8.c_2) {
        kind = 2
        second = loader
        third = name
        fourth = visitor
        first = ArrayList<Any?>()
    }

    /**
     * Kind 9: third and fourth start all false and have one slot per source.b.
     */
    constructor(source: Z3.h0_2, flags: BooleanArray?) {
        this.kind = 9
        first = source
        second = flags
        val count = source.b
        third = BooleanArray(count)
        fourth = BooleanArray(count)
    }

    companion object {
        @JvmStatic
        fun timePositionToString(holder: MultiHolder, position: TimePosition?): String? {
            return when (position) {
                TimePosition.TOP_LEFT -> "TOP_LEFT"
                TimePosition.TOP_RIGHT -> "TOP_RIGHT"
                TimePosition.TOP -> "TOP"
                TimePosition.BOTTOM -> "BOTTOM"
                TimePosition.CENTER -> "CENTER"
                null -> null
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $position")
            }
        }

        @JvmStatic
        fun stringToTimePosition(value: String?): TimePosition? {
            return when (value) {
                "TOP_LEFT" -> TimePosition.TOP_LEFT
                "TOP_RIGHT" -> TimePosition.TOP_RIGHT
                "TOP" -> TimePosition.TOP
                "BOTTOM" -> TimePosition.BOTTOM
                "CENTER" -> TimePosition.CENTER
                null -> null
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
            }
        }

        /**
         * This maps by ordinal, so reordering ModelType changes the stored strings; null maps to
         * null and any ordinal above 1 throws.
         */
        @JvmStatic
        fun typeToString(t: ModelType?): String? {
            return when (t?.ordinal) {
                null -> null
                0 -> "FAVOURITE"
                1 -> "DOWNLOAD"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $t")
            }
        }

        /**
         * As with typeToString, the mapping follows ShapeType's declaration order, and any ordinal
         * above 2 throws.
         */
        @JvmStatic
        fun shapeToString(y: ShapeType?): String? {
            return when (y?.ordinal) {
                null -> null
                0 -> "RECTANGLE"
                1 -> "SQUARE"
                2 -> "CIRCLE"
                else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $y")
            }
        }

        @JvmStatic
        fun createSessionConfiguration(
            creativeType: R6.d_2?,
            impressionType: R6.e_2?,
            impressionOwner: R6.f_2?,
            mediaEventsOwner: R6.f_2?
        ): MultiHolder {
            // A NATIVE impression owner rules out DEFINED_BY_JAVASCRIPT for both the creative type
            // and the impression type.
            if (impressionOwner == R6.f_2.NONE) {
                throw IllegalArgumentException("Impression owner is none")
            }
            val definedByJavascript = R6.d_2.DEFINED_BY_JAVASCRIPT
            val nativeOwner = R6.f_2.NATIVE
            if (creativeType == definedByJavascript && impressionOwner == nativeOwner) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            if (impressionType == R6.e_2.DEFINED_BY_JAVASCRIPT && impressionOwner == nativeOwner) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            return MultiHolder(creativeType, impressionType, impressionOwner, mediaEventsOwner)
        }
    }

    /**
     * All missing names are collected before throwing, so one message lists every gap, for example
     * "Missing required properties: platform version".
     */
    fun buildOperatingSystem(): a0 {
        var missing: String
        if (first as Int? == null) {
            missing = " platform"
        } else {
            missing = ""
        }
        if (second as String? == null) {
            missing = missing + " version"
        }
        if (third as String? == null) {
            missing = e.e_2.g(missing, " buildVersion")
        }
        if (fourth as Boolean? == null) {
            missing = e.e_2.g(missing, " jailbroken")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return a0(first as Int?, second as String?, third as String?, fourth as Boolean?)
    }

    /**
     * Post-order walk: a node is added to result only after all its edges, so with a->b and b->c
     * the result is [c, b, a]. Nodes already in result are skipped, and meeting a node still in
     * visiting means a cycle.
     */
    fun depthFirstSearch(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        val edges = (second as s.l_2).getOrDefault(node, null) as ArrayList<*>?
        if (edges != null) {
            val size = edges.size
            for (index in 0 until size) {
                depthFirstSearch(edges[index], result, visiting)
            }
        }
        // After removal, visiting holds only the current path, so a node reached again by another
        // route is not mistaken for a cycle.
        visiting.remove(node)
        result.add(node)
    }

    override fun getRoot(): View {
        when (kind) {
            3 -> return first as ConstraintLayout
            else -> return first as ConstraintLayout
        }
    }

    fun offer(message: Z.n_2) {
        val result: Any? = (third as o9.b_2).b(message)
        if (result is o9.g_2) {
            val cause: Throwable? = result.a
            // A channel closed without a cause still throws, using x_2.
            throw cause ?: x_2("Channel was closed normally")
        }
        if (result is o9.h_2) {
            throw IllegalStateException("Check failed.")
        }
        // Only the 0-to-1 step launches the consumer; later offers just raise the count.
        if ((fourth as AtomicInteger).getAndIncrement() == 0) {
            val block = Z.k_2(this, null)
            z_2.m(first as y_2, null, 0, block, 3)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun submit(callable: Callable<*>): Task<*> {
        // The lock makes reading and replacing second one step, so tasks run in submission order
        // on the executor.
        synchronized(third!!) {
            val task = (second as Task<Any?>).continueWith(first as ExecutorService, i6.c_2(callable, 7))
            val continuation = B5.e_2(6)
            // The next submission chains onto this continuation, not onto task, while the caller
            // receives task itself.
            second = task.continueWith(first as ExecutorService, continuation)
            return task
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun submitTask(callable: Callable<*>): Task<*> {
        synchronized(third!!) {
            val task = (second as Task<Any?>).continueWithTask(first as ExecutorService, i6.c_2(callable, 7))
            val continuation = B5.e_2(6)
            second = task.continueWith(first as ExecutorService, continuation)
            return task
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun k0(value: N8.f_2) {
        (first as ArrayList<Any?>).add(r_2(value))
    }

    /**
     * l0 returns a delegate that pairs the loader's visitor with this holder and a fresh list for
     * its collected values.
     */
    override fun l0(classId: I8.b_2): B8.l_2 {
        val list = ArrayList<Any?>()
        val noSource: Q_2 = S_2.a
        val visitor = (second as K5.b_2).M(classId, noSource, list)
        val delegate = com.google.firebase.messaging.p_2()
        delegate.c = visitor
        delegate.d = this
        delegate.f = list
        delegate.b = visitor
        return delegate
    }

    @Suppress("UNCHECKED_CAST")
    override fun t0(value: Any?) {
        (first as ArrayList<Any?>).add(K5.b_2.k(second as K5.b_2, third as I8.f_2?, value))
    }

    /**
     * With a null name nothing is recorded. Otherwise the elements go in as a typed list when a
     * matching parameter exists, or are copied into visitor.h under the "value" name when J holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun v() {
        val elements = first as ArrayList<Any?>
        val visitor = fourth as B8.c_2
        val name = third as I8.f_2?
        if (name != null) {
            val parameter: U_2? = V9.b_2.u(name, visitor.f as k8.f_2)
            if (parameter != null) {
                val arguments = visitor.d as HashMap<Any?, Any?>
                val list = j9.k_2.e(elements)
                val type: Z8.y_2 = (parameter as V_2).type
                arguments.put(name, N8.w_2(list, type))
            } else if ((visitor.c as K5.b_2).J(visitor.g as I8.b_2) && name.b() == "value") {
                val annotationValues = ArrayList<N8.a_2>()
                for (element in elements) {
                    if (element is N8.a_2) {
                        annotationValues.add(element)
                    }
                }
                val result = visitor.h as MutableList<Any?>
                for (annotationValue in annotationValues) {
                    result.add(annotationValue.a as l8.b_2)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun v0(enumClassId: I8.b_2, enumEntryName: I8.f_2) {
        (first as ArrayList<Any?>).add(N8.i(enumClassId, enumEntryName))
    }
}
