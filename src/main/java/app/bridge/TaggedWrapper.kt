/*
 * Holds one untyped object together with a numeric kind, so that a single class can act as many
 * unrelated callbacks and helpers. Each constructor sets the kind and puts a matching object into
 * value. Every interface method then casts value back to the type it needs, so which methods can
 * be called depends on how the instance was built; a mismatched call throws ClassCastException.
 * onColorPicked and onPickFinished also branch on kind to choose among several fragment types. The
 * only instance state is kind and the public, mutable value, plus one static shared instance.
 */
package app.bridge

import accessibility.NodeInfo
import accessibility.NodeProvider
import accessibility.ViewCommand

import actions.BackgroundAction
import actions.TextAction

import adapters.ColorPickListener

import analytics.BundleEventReceiver

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.viewpager2.widget.ViewPager2

import boundary.BoundaryReflection

import builtins.BuiltInsBase

import classheader.ArrayCollector
import classheader.HeaderData

import collections.ArrayDequeCompat
import collections.EmptyCollection
import collections.ListHelpers

import colors.AlphaColors

import com.calteren.watchface.customview.BottomMenuCreateLayout
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.data.model.ItemFilterModel
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomnavigation.BottomNavigationView

import connection.ConnectionCall
import connection.ConnectionPlan
import connection.ConnectionPoolImpl
import connection.ExchangeLocator
import connection.PlanSequence
import connection.PooledConnection

import constants.ClassLiteral

import crash.CrashController
import crash.IoUtils
import crash.TaskAwaiter
import crash.UncaughtExceptionTask

import databinding.CreateWallpaperBinding
import databinding.GradientColorBinding
import databinding.HomePreviewBinding

import deserialization.ClassDataLocator
import deserialization.ClassDataResult
import deserialization.DeserializationParts

import deserialized.DeserializedFragment

import descriptors.ClassDescriptorNode
import descriptors.FragmentProvider
import descriptors.PackageFragmentNode

import errors.HttpStatusException

import finders.ClassFinder

import app.home.TextEditFragment
import fragments.GradientColorFragment
import app.home.HomePreviewFragment
import fragments.PreviewAction

import holders.ComponentHolder

import http.CallFuture
import http.HttpCall
import http.HttpCallback
import http.HttpResponse

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import javapackage.JavaPackageFragment

import jvmbuiltins.JvmBuiltInsNode

import lazyjava.LazyFragmentProvider

import listeners.ArgsListener

import locks.StorageContext

import lookup.LookupOrigin

import measurement.EventConnectorImpl

import media.BufferedLoader

import menu.MenuCallback
import menu.MenuModel

import metadata.ArgumentVisitor
import metadata.ArrayVisitor
import metadata.TypeDeserializerDefaults

import modules.ModuleNode

import names.ClassIdentifier
import names.SimpleName

import options.MenuSection

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONObject

import platform.ClassPartsProvider
import platform.DeclarationFilter
import platform.PlatformDefaults

import protobuf.ExtensionTable
import protobuf.JvmExtensions

import recycling.MainThreadCallback

import reflection.ReflectedJavaClass

import reporting.SilentReporter

import resolution.SharedResolver

import scheduling.TaskScheduler

import settings.SettingsSource

import storage.StorageBundle

import threads.NamedThreadFactory

import throwables.ThrowableHelper

import typing.TypeChecker

import utils.EventLogger
import utils.SharedUtils

import webmessage.WebMessageData
import webmessage.WebMessageHandler

import wrappers.KindBox

/**
 * The class implements many interfaces, but a given instance only works through those whose
 * methods expect the object that its constructor stored in value.
 */
open class TaggedWrapper :
    WebMessageListenerBoundaryInterface,
    ArgumentVisitor,
    BundleEventReceiver,
    ExchangeLocator,
    ViewCommand,
    ColorPickListener,
    MenuCallback,
    ClassDataLocator,
    HttpCallback<Any?>,
    BufferedLoader,
    AdViewParentApi {
    /**
     * Fixed at construction. Only onColorPicked and onPickFinished branch on it; every other
     * method relies on the type of value alone.
     */
    @JvmField
    val kind: Int

    /**
     * The object every method casts. It can be replaced through this public field after
     * construction, and the methods act on whatever it holds at the time of the call.
     */
    @JvmField
    var value: Any? = null

    /**
     * The flag parameter is not read. value stays null until something assigns the field.
     */
    constructor(
        kind: Int,
        flag: Boolean,
    ) {
        this.kind = kind
    }

    /**
     * Stores the given value under the given kind without checking that they agree. For example,
     * kind 13 with a TextEditFragment makes onColorPicked recolor that fragment's text.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Chooses a default value from the kind. Kinds 2, 7, 16 and 25 get dedicated objects, and any
     * other kind, for example 5, gets an empty ArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> value = LinkedHashMap<Any?, Any?>()
            7 -> {
                val unit = TimeUnit.MINUTES
                value = ConnectionPoolImpl(TaskScheduler.INSTANCE, unit)
            }
            // The provider receives this wrapper while value is still unassigned, so it sees a
            // null value until this constructor returns.
            16 -> value = NodeProvider(this)
            25 -> {
                // As with kind 16, the callback receives this wrapper before value is set.
                value = Handler(Looper.getMainLooper(), MainThreadCallback(this, 0))
            }
            else -> value = ArrayList<Any?>()
        }
    }

    /**
     * Kind 10. find and routePlanner read this planner back.
     */
    constructor(routePlanner: PlanSequence) {
        kind = 10
        value = routePlanner
    }

    constructor(builder: com.bumptech.glide.f_2) {
        kind = 28
        // Copies the builder's map into a new HashMap and wraps the copy as read-only. Later
        // changes to the builder's map are not seen here, and writes through value throw
        // UnsupportedOperationException.
        value = Collections.unmodifiableMap(HashMap(builder.a))
    }

    /**
     * Kind 20. findClassData reads this provider.
     */
    constructor(packageFragmentProvider: FragmentProvider) {
        kind = 20
        value = packageFragmentProvider
    }

    /**
     * Kind 17. resolveClass reads this provider.
     */
    constructor(packageFragmentProvider: LazyFragmentProvider) {
        kind = 17
        value = packageFragmentProvider
    }

    constructor(storage: StorageBundle) {
        kind = 12
        // Kind 12. value is the settings file inside the storage's files directory, and
        // readCachedSettings reads it. The cast throws if filesDir is not a File.
        value = File(storage.filesDir as File, "com.crashlytics.settings.json")
    }

    constructor(
        storageManager: StorageContext,
        moduleDescriptor: ModuleNode,
        classDataFinder: ClassFinder,
        annotationAndConstantLoader: StorageBundle,
        packageFragmentProvider: LazyFragmentProvider,
        notFoundClasses: ComponentHolder,
        kotlinTypeChecker: TypeChecker,
        typeAttributeTranslators: KindBox,
    ) {
        // Kind 3. Combines the caller's components with fixed defaults into a DeserializationParts
        // and stores it in value.
        kind = 3
        val errorReporter = SilentReporter.INSTANCE
        val builtIns: BuiltInsBase? = moduleDescriptor.builtIns
        // Only JVM built-ins can supply a customizer. Any other built-ins, or a null one, fall
        // back to the PlatformDefaults parts and filter.
        val jvmBuiltIns: JvmBuiltInsNode? = if (builtIns is JvmBuiltInsNode) builtIns else null
        val typeDeserializer = TypeDeserializerDefaults.INSTANCE
        val emptyItems = EmptyCollection.INSTANCE
        // If the customizer is absent or returns null, the platform default is used instead.
        val classPartsProvider: ClassPartsProvider = jvmBuiltIns?.customizer() ?: PlatformDefaults.defaultParts
        val declarationFilter: DeclarationFilter = jvmBuiltIns?.customizer() ?: PlatformDefaults.defaultFilter
        val extensionRegistry: ExtensionTable = JvmExtensions.registry
        val samResolver = SharedResolver(storageManager, emptyItems)
        // Throws ClassCastException if the translator holder's content is not a List.
        val translators = typeAttributeTranslators.content as List<*>
        // The last argument marks which constructor parameters keep their default values.
        value = DeserializationParts(
            storageManager,
            moduleDescriptor,
            classDataFinder,
            annotationAndConstantLoader,
            packageFragmentProvider,
            errorReporter,
            typeDeserializer,
            emptyItems,
            notFoundClasses,
            classPartsProvider,
            declarationFilter,
            extensionRegistry,
            kotlinTypeChecker,
            samResolver,
            translators,
            262144,
        )
    }

    constructor(threadFactory: NamedThreadFactory) {
        kind = 9
        // Core size 0, an unbounded maximum, a 60-second keep-alive and a SynchronousQueue mean
        // each task is handed straight to a thread. A new thread is started whenever none is idle,
        // and threads that stay idle for 60 seconds end, so an unused pool holds no threads.
        value = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory,
        )
    }

    private fun resetState() {}

    private fun releaseState() {}

    /**
     * Returns null, so arguments that are nested annotations are skipped.
     */
    override fun visitAnnotation(
        name: SimpleName?,
        classId: ClassIdentifier?,
    ): ArgumentVisitor? = null

    /**
     * Enum-valued arguments are ignored.
     */
    override fun visitEnum(
        name: SimpleName?,
        enumClassId: ClassIdentifier?,
        enumEntryName: SimpleName?,
    ) {
    }

    /**
     * Tries plans from the held PlanSequence until one connects or the call is canceled. For
     * example, plan A fails with e1 and plan B fails with e2; if no plans remain, e1 is thrown
     * with e2 suppressed.
     */
    override fun find(): PooledConnection {
        var firstException: IOException? = null
        while (!((value as PlanSequence).call as ConnectionCall).canceled) {
            try {
                val plan = (value as PlanSequence).plan()
                // A ready plan skips straight to handleSuccess. Otherwise TLS is attempted only
                // when TCP produced neither a follow-up plan nor a failure.
                if (!plan.isReady) {
                    var result = plan.connectTcp()
                    if (result.nextPlan == null && result.failure == null) {
                        result = plan.connectTls()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.failure
                    if (failure != null) {
                        // If this failure is an IOException, the catch block below records it like
                        // any other connect error.
                        throw failure
                    }
                    if (nextPlan != null) {
                        ((value as PlanSequence).deferredPlans as ArrayDequeCompat<ConnectionPlan>).addFirst(nextPlan)
                        continue
                    }
                }
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first error is the one finally thrown, and later errors are attached to it
                // as suppressed exceptions.
                if (firstException == null) {
                    firstException = e
                } else {
                    ThrowableHelper.addSuppressed(firstException, e)
                }
                // Errors end the loop only when the planner reports no further plans. Otherwise
                // the loop retries with the next plan.
                if (!(value as PlanSequence).hasMorePlans(null)) {
                    throw firstException
                }
            }
        }
        // Cancellation ends the loop, and any exceptions already collected are discarded.
        throw IOException("Canceled")
    }

    /**
     * Throws ClassCastException unless value holds a PlanSequence.
     */
    override fun routePlanner(): PlanSequence = value as PlanSequence

    /**
     * Treats value as an array of loaders. Each pass finds the earliest next-load position and
     * continues every loader that sits at that position or is already at or before positionUs. For
     * example, with next positions 100 and 300 and positionUs 200, only the first loader
     * continues. Passes repeat while any loader reports progress, and the method returns whether
     * any pass made progress.
     */
    override fun continueLoading(positionUs: Long): Boolean {
        var madeProgress = false
        var madeProgressThisPass: Boolean
        do {
            val nextLoadPositionUs = getNextLoadPositionUs()
            // Long.MIN_VALUE means no loader has anything left to load.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            madeProgressThisPass = false
            for (loader in value as Array<BufferedLoader>) {
                val loaderNextLoadPositionUs = loader.getNextLoadPositionUs()
                if (loaderNextLoadPositionUs == nextLoadPositionUs ||
                    (loaderNextLoadPositionUs != Long.MIN_VALUE && loaderNextLoadPositionUs <= positionUs)
                ) {
                    madeProgressThisPass = madeProgressThisPass or loader.continueLoading(positionUs)
                }
            }
            madeProgress = madeProgress or madeProgressThisPass
        } while (madeProgressThisPass)
        return madeProgress
    }

    /**
     * Always null, so no virtual view ever has node information here.
     */
    open fun createNodeInfo(virtualViewId: Int): NodeInfo? = null

    override fun onModeChange(menu: MenuModel?) {}

    /**
     * Searches the package fragments for the class's package in the provider's order and returns
     * the first non-null class data. Only deserialized fragments are asked. Returns null when none
     * has the class, including when the list is empty.
     */
    override fun findClassData(classId: ClassIdentifier): ClassDataResult? {
        val packageFqName = classId.packageFqName()
        for (fragment in SharedUtils.packageFragments(value as FragmentProvider, packageFqName) as ArrayList<PackageFragmentNode>) {
            if (fragment is DeserializedFragment) {
                val classData = fragment.classDataFinder.findClassData(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * Returns the smallest buffered position, skipping Long.MIN_VALUE entries. For example, 500,
     * MIN and 300 give 300. If every entry is MIN, or the array is empty, the result is
     * Long.MIN_VALUE.
     */
    override fun getBufferedPositionUs(): Long {
        var min = Long.MAX_VALUE
        for (loader in value as Array<BufferedLoader>) {
            val bufferedPositionUs = loader.getBufferedPositionUs()
            if (bufferedPositionUs != Long.MIN_VALUE) {
                min = Math.min(min, bufferedPositionUs)
            }
        }
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    /**
     * Uses the same minimum rule as getBufferedPositionUs, applied to next-load positions.
     * continueLoading uses this value as its target on each pass.
     */
    override fun getNextLoadPositionUs(): Long {
        var min = Long.MAX_VALUE
        for (loader in value as Array<BufferedLoader>) {
            val nextLoadPositionUs = loader.getNextLoadPositionUs()
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                min = Math.min(min, nextLoadPositionUs)
            }
        }
        return if (min == Long.MAX_VALUE) Long.MIN_VALUE else min
    }

    /**
     * Declares to the WebView boundary the two features this listener handles.
     */
    override fun getSupportedFeatures(): Array<String> = arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")

    /**
     * Kind 13 recolors a text-edit fragment, and kind 14 recolors a preview fragment's clock.
     * Every other kind treats value as a GradientColorFragment.
     */
    override fun onColorPicked(color: Int) {
        when (kind) {
            13 -> {
                val fragment = value as TextEditFragment
                fragment.binding.editText.setTextColor(color)
                fragment.defaultColor = color
            }
            14 -> {
                val fragment = value as HomePreviewFragment
                (fragment.requireBinding() as HomePreviewBinding).previewLayout.clockView.setColorTime(color)
                val model: HomePreviewModel? = fragment.previewModel
                // The preview model is optional. If it is absent, only the clock view changes.
                model?.colorText = color
            }
            else -> {
                // Gradient from fully transparent to fully opaque of the picked color.
                val colors = intArrayOf(AlphaColors.withAlpha(color, 0), AlphaColors.withAlpha(color, 255))
                val fragment = value as GradientColorFragment
                (fragment.requireBinding() as GradientColorBinding).gradientView.setColors(colors)
                (fragment.requireBinding() as GradientColorBinding).gradientView.setProgress(1.0f)
                (fragment.requireBinding() as GradientColorBinding).colorSample.setBackgroundColor(color)
                // The fragment's selected color is stored after the gradient and sample views have
                // been updated.
                fragment.selectedColor = color
            }
        }
    }

    /**
     * Returns true as soon as any loader is loading. An empty array gives false.
     */
    override fun isLoading(): Boolean {
        for (loader in value as Array<BufferedLoader>) {
            if (loader.isLoading()) {
                return true
            }
        }
        return false
    }

    /**
     * Always null, so no virtual view is reported as focused.
     */
    open fun findFocus(focus: Int): NodeInfo? = null

    override fun onItemSelected(
        menu: MenuModel?,
        item: MenuItem,
    ): Boolean {
        // value must be a BottomNavigationView. If its listener field is null, the selection is
        // ignored.
        val listener = (value as BottomNavigationView).g
        if (listener != null) {
            val handler = listener as ArgsListener
            val itemId = item.itemId
            // The listener carries the creation screen's binding and activity as its first and
            // second elements.
            val binding = handler.first as CreateWallpaperBinding
            val bottomMenu = binding.bottomMenu
            val activity = handler.second as CreateNewWallpaperActivity
            if (itemId == 2131427568) {
                // Opens the time section with the activity's current time style, then expands the
                // bottom menu.
                BottomMenuCreateLayout.show(bottomMenu, MenuSection.TIME, activity.timeStyle, null, 4)
                bottomMenu.expand()
            } else if (itemId == 2131427533) {
                EventLogger.logEvent(activity, "Click_Create_Watch_BGR")
                // The background choice runs as an activity action and does not expand the bottom
                // menu.
                activity.runAction(BackgroundAction(0, binding, activity))
            } else {
                var previousIndex = -1
                if (itemId == 2131427567) {
                    EventLogger.logEvent(activity, "Click_Create_Watch_Add_Text")
                    // Opens the text input dialog with empty initial text.
                    TextEditFragment.showInputDialog(activity, "", -1, null, TextAction(binding, 0))
                } else if (itemId == 2131427566) {
                    EventLogger.logEvent(activity, "Click_Create_Watch_Add_Sticker")
                    BottomMenuCreateLayout.show(bottomMenu, MenuSection.STICKER, null, null, 6)
                    bottomMenu.expand()
                } else if (itemId == 2131427549) {
                    EventLogger.logEvent(activity, "Click_Create_Watch_Add_Filter")
                    BottomMenuCreateLayout.show(bottomMenu, MenuSection.FILTER, null, null, 6)
                    // Before switching the filter selection, finds two positions by name. newIndex
                    // is the row of the activity's selected filter, or -1 if absent. previousIndex
                    // is the row of the adapter's current selection. For example, with items A, B,
                    // C, adapter selection A and activity selection C, rows 0 and 2 are refreshed.
                    val originBitmap = binding.wallpaperView.getOriginBitmap()
                    val selectedFilter: ItemFilterModel? = activity.selectedFilter
                    val adapter = bottomMenu.filterAdapter
                    adapter?.setSourceBitmap(originBitmap)
                    val filterAdapter = bottomMenu.filterAdapter
                    if (filterAdapter != null) {
                        val items = filterAdapter.items as List<ItemFilterModel>
                        val iterator = items.iterator()
                        var newIndex = 0
                        while (true) {
                            if (!iterator.hasNext()) {
                                newIndex = -1
                                break
                            }
                            // A null selected filter matches only an item whose name is null.
                            if (iterator.next().name == selectedFilter?.name) {
                                break
                            }
                            newIndex++
                        }
                        var index = 0
                        for (model in items) {
                            val name = model.name
                            val current = filterAdapter.selectedItem
                            if (name == current?.name) {
                                previousIndex = index
                                break
                            }
                            index++
                        }
                        // This must follow the search above, because that search reads the
                        // adapter's old selection.
                        filterAdapter.selectedItem = selectedFilter
                        filterAdapter.notifyItemChanged(previousIndex)
                        filterAdapter.notifyItemChanged(newIndex)
                    }
                    bottomMenu.expand()
                }
            }
        }
        // Returns false for every item.
        return false
    }

    override fun onPickFinished() {
        when (kind) {
            13 -> {}
            // Only kind 14 reacts when picking ends, by running a preview action with the
            // fragment's activity. Kind 13 does nothing, and any other kind returns.
            14 -> {
                GradientColorFragment.onColorChanged
                val fragment = value as HomePreviewFragment
                SharedResolver.runWithActivity(fragment.activity, null, PreviewAction(fragment, 1), null, 6)
            }
            else -> return
        }
    }

    override fun onConfigurationChanged(configuration: Configuration?) {
        // Hands the configuration to the held AdView through its static accessor.
        AdView.`access$001`(value as AdView, configuration)
    }

    override fun onFailure(
        call: HttpCall<Any?>?,
        error: Throwable?,
    ) {
        (value as CallFuture<Any?>).completeExceptionally(error)
    }

    /**
     * Converts a boundary message into WebMessageData and passes it to the held handler together
     * with a reply proxy.
     */
    override fun onPostMessage(
        view: WebView?,
        messageObject: InvocationHandler?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxyBoundaryInterface: InvocationHandler?,
    ) {
        val messageBoundary = BoundaryReflection.castTo(
            WebMessageBoundaryInterface::class.java,
            messageObject,
        ) as WebMessageBoundaryInterface
        val ports = messageBoundary.getPorts()
        val portWrappers = arrayOfNulls<KindBox>(ports.size)
        for (index in ports.indices) {
            val portHandler = ports[index]
            // Each port is wrapped in a KindBox of kind 13 whose content is the port cast to its
            // boundary interface.
            val portWrapper = KindBox(13)
            portWrapper.content = BoundaryReflection.castTo(
                WebMessagePortBoundaryInterface::class.java,
                portHandler,
            ) as WebMessagePortBoundaryInterface
            portWrappers[index] = portWrapper
        }
        val message: WebMessageData?
        if (WebFeatureFlags.PAYLOAD_FEATURE.isSupported()) {
            val payload = BoundaryReflection.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.getMessagePayload(),
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.getType()
            message = if (type != 0) {
                if (type != 1) {
                    null
                } else {
                    WebMessageData(payload.getAsArrayBuffer(), portWrappers)
                }
            } else {
                WebMessageData(payload.getAsString(), portWrappers)
            }
        } else {
            // Without the payload feature, the message's plain data is used.
            message = WebMessageData(messageBoundary.getData(), portWrappers)
        }
        if (message != null) {
            val replyBoundary: IsomorphicObjectBoundaryInterface = BoundaryReflection.castTo(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxyBoundaryInterface,
            ) as JsReplyProxyBoundaryInterface
            // Gets the reply proxy peer from the boundary, passing a factory built from that same
            // boundary.
            val replyProxy = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 0)) as ReplyProxyPeer
            (value as WebMessageHandler).onPostMessage(view, message, sourceOrigin, isMainFrame, replyProxy)
        }
    }

    override fun onResponse(
        call: HttpCall<Any?>?,
        response: HttpResponse<Any?>,
    ) {
        // The raw response's success flag decides the outcome. A successful response completes the
        // future with its body, even when the body is null. An unsuccessful one fails the future
        // with an HttpStatusException wrapping the response.
        val raw = response.raw
        val future = value as CallFuture<Any?>
        if (raw.successful) {
            future.complete(response.body)
        } else {
            future.completeExceptionally(HttpStatusException(response))
        }
    }

    /**
     * Moves the held pager to the item after the given pager's current one, but only when
     * `pager.isUserInputEnabled` is set. Returns true in every case, so the action always counts
     * as handled.
     */
    override fun perform(view: View): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (value as ComponentHolder).pager as ViewPager2
        if (pager.isUserInputEnabled) {
            // Passing true makes ViewPager2 animate the scroll instead of jumping.
            pager.setCurrentItem(nextItem, true)
        }
        return true
    }

    /**
     * Locks the held controller, so uncaught exceptions from several threads are handled one at a
     * time. A crash task stamped with the current time is submitted to the controller's worker,
     * and this thread blocks until the task finishes. A timeout and any other failure are both
     * logged, and the method then returns normally.
     */
    open fun handleUncaughtException(
        settingsSource: SettingsSource?,
        thread: Thread,
        ex: Throwable?,
    ) {
        val controller = value as CrashController
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task: Task<*> = controller.worker.submit(
                UncaughtExceptionTask(controller, currentTimeMillis, ex, thread, settingsSource),
            )
            try {
                TaskAwaiter.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun onEvent(bundle: Bundle?) {
        (value as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    override fun reevaluateBuffer(positionUs: Long) {
        // Passes the position to every loader, in array order.
        for (loader in value as Array<BufferedLoader>) {
            loader.reevaluateBuffer(positionUs)
        }
    }

    /**
     * Always false, so no accessibility action is handled.
     */
    open fun performAction(
        virtualViewId: Int,
        action: Int,
        arguments: Bundle?,
    ): Boolean = false

    /**
     * Returns the parsed JSON from the settings file. Returns null when the file does not exist,
     * and also when reading or parsing fails, after logging the error.
     */
    open fun readCachedSettings(): JSONObject? {
        val loggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val file = value as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                // Returning here still runs the finally block, with stream still null.
                return null
            }
            stream = FileInputStream(file)
            settings = JSONObject(IoUtils.readString(stream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // Runs on every path, so an opened stream is closed even after a parse error.
            IoUtils.closeOrLog(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    /**
     * For a nested class, first resolves the outer class recursively and then looks up the simple
     * name in the outer class's inner scope. For example, Outer.Inner resolves Outer through its
     * package and then finds Inner in Outer's scope. A top-level class is looked up in the first
     * package fragment of its parent package. Returns null when nothing matches.
     */
    open fun resolveClass(javaClass: ReflectedJavaClass): ClassDescriptorNode? {
        val fqName = javaClass.fqName()
        val declaringClass: Class<*>? = javaClass.klass.declaringClass
        var result: ClassDescriptorNode? = null
        val outerClass = if (declaringClass != null) ReflectedJavaClass(declaringClass) else null
        if (outerClass != null) {
            val outerDescriptor = resolveClass(outerClass)
            val scope = outerDescriptor?.innerScope()
            val classifier = scope?.findClassifier(javaClass.simpleName(), LookupOrigin.FROM_JAVA_LOADER)
            // A classifier that is not a class descriptor gives null.
            return if (classifier is ClassDescriptorNode) classifier else result
        }
        val parent = fqName.parent()
        // The first fragment must be a JavaPackageFragment or be absent; a fragment of any other
        // type throws ClassCastException.
        val fragment = ListHelpers.firstOrNull((value as LazyFragmentProvider).getPackageFragments(parent)) as JavaPackageFragment?
        if (fragment != null) {
            val javaScope = fragment.scopeHolder.javaScope
            result = javaScope.findClassifierByJavaClass(javaClass.simpleName(), javaClass)
        }
        return result
    }

    /**
     * Nothing is left to finish when visiting ends.
     */
    override fun visitEnd() {}

    /**
     * "strings" gets a collector in mode 1, and "data" and "filePartClassNames" get one in mode 0.
     * Any other array is skipped by returning null.
     */
    override fun visitArray(name: SimpleName): ArrayVisitor? =
        when (name.asString()) {
            "strings" -> ArrayCollector(this, 1)
            "data", "filePartClassNames" -> ArrayCollector(this, 0)
            else -> null
        }

    /**
     * Records only two fields on the held HeaderData. A version that is not an IntArray leaves the
     * existing version unchanged. A multifileClassName that is not a String clears that field to
     * null. Arguments with any other name are ignored.
     */
    override fun visit(
        name: SimpleName,
        argument: Any?,
    ) {
        val header = value as HeaderData
        when (name.asString()) {
            "version" -> {
                if (argument is IntArray) {
                    header.version = argument
                }
            }

            "multifileClassName" -> {
                header.multifileClassName =
                    if (argument is String) {
                        argument
                    } else {
                        null
                    }
            }
        }
    }

    /**
     * Class literal arguments are ignored.
     */
    override fun visitClassLiteral(
        name: SimpleName?,
        literal: ClassLiteral?,
    ) {
    }

    companion object {
        /**
         * Static and mutable, and null until assigned. Nothing in this class assigns it.
         */
        @JvmField
        var sharedInstance: TaggedWrapper? = null
    }
}
