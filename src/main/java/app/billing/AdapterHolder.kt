/*
 * Gives one class many callback and reader roles by keeping a single untyped value and casting it
 * to whatever collaborator each method needs. The value comes from one of four constructors: an
 * object, a class loader, nothing, or an Int code that picks an empty container. Because most
 * methods cast value without checking, an instance only works for the methods that match what it
 * was built with. A mismatched call fails with a ClassCastException. The stream-reading methods
 * share one InputStream: readUnsignedShort builds on readByte, and each read moves the same stream
 * forward.
 */
package app.billing

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import appcompat.DelegateImpl
import audio.AudioRenderer
import audio.DispatchTask
import com.cem.admodule.enums.AdNetwork
import com.cem.admodule.manager.CemAppOpenManager
import coroutines.CompletableResultImpl
import dagger.hilt.android.internal.managers.h_2
import display.DisplayHelper
import encoding.DataEncoder
import encoding.EncodeOptions
import finder.KotlinClassResult
import imageheader.EndOfStreamException
import imageheader.HeaderReader
import inject.LazyProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import listeners.CallbackRelay
import loader.CachedLoader
import loader.DataLoader
import loader.LoaderCache
import loader.LoaderFactory
import loader.LoaderRegistry
import logging.Logger
import media.AdShowCallback
import menu.CascadingMenuInfo
import menu.CascadingPopup
import menu.MenuBuilder
import menu.MenuCallback
import menu.MenuItemImpl
import menu.MenuPresenterCallback
import metadata.JvmMetadataVersion
import migration.SchemaMigration
import names.ClassId
import pool.ByteArrayPool
import reflection.ClassLoading
import runtime.ReflectClassFactory
import sessions.SessionEvent
import transport.EventPriority
import transport.TransportEncoding
import transport.TransportEvent
import transportruntime.ScheduleCallback
import transportruntime.TransportSourceImpl
import widget.MenuItemHoverListener

class AdapterHolder : BillingResultListener, MenuPresenterCallback, MenuItemHoverListener, MenuCallback,
    DisplayHelper, LoaderFactory, DataEncoder, HeaderReader, AdShowCallback {

        /**
         * Set once by the chosen constructor. A no-argument instance leaves it null, so every cast
         * method fails on it except onResult, which fails at its null assertion.
         */
        var value: Any? = null

        constructor(value: Any?) {
            this.value = value
        }

        constructor(classLoader: ClassLoader) {
            this.value = classLoader
        }

        /**
         * Maps a code to an empty container. The LinkedHashMap from 17 is the shape addMigrations
         * expects, and the LoaderCache from 13 is the one createRequest wraps; any unlisted code
         * gives a SparseArray.
         */
        constructor(i: Int) {
            value = when (i) {
                6 -> HashSet<Any?>()
                8 -> {
                    HashMap<Any?, Any?>().also {
                        HashMap<Any?, Any?>()
                    }
                }

                13 -> LoaderCache(
                    7
                )

                17 -> LinkedHashMap<Any?, Any?>()
                18 -> CopyOnWriteArrayList<Any?>()
                else -> SparseArray<Any?>()
            }
        }

        constructor()

        override fun setMenuVisible(menu: MenuBuilder, closeAll: Boolean) {
            (value as DelegateImpl).checkCloseActionMenu(menu)
        }

        override fun readUnsignedShort(): Int {
            // Reads the high byte first, so bytes 0x12 then 0x34 give 0x1234 (4660). Hitting end
            // of stream on either byte throws through readByte.
            return readByte().toInt() shl 8 or readByte().toInt()
        }

        override fun onAdDismissed(network: AdNetwork) {
            Log.d(
                CemAppOpenManager.f,
                "onDismissCallback: showAdBackUp open_backup $network"
            )
            (value as CemAppOpenManager).let {
                // The dismiss path and the failed-to-show path both do this same cleanup.
                it.c.remove("open_backup")
                CemAppOpenManager.d(it)
            }
        }
        override fun postDelayedMenuShow(menu: MenuBuilder, menuItem: MenuItemImpl) {
            val popup = value as CascadingPopup
            // Clears every pending callback, not just those for this menu, so an older hover's
            // delayed show cannot fire after this one.
            popup.handler.removeCallbacksAndMessages(null)

            val showing = popup.showingMenus
            val index = showing.indexOfFirst { (it as CascadingMenuInfo).menu === menu }
            // A menu that is not currently showing gets no delayed task.
            if (index == -1) return

            // the menu shown after the hovered one, if any
            val next = showing.getOrNull(index + 1) as CascadingMenuInfo?
            val task = tasks.DeferredTask(this, next, menuItem, menu, 1)

            // The menu is the token here, which lets cancelMenuCallbacks remove exactly these
            // tasks. The 200 ms delay counts on the uptime clock, so it does not advance while the
            // device sleeps.
            popup.handler.postAtTime(task, menu, SystemClock.uptimeMillis() + 200)
        }
        override fun dispatchMenuClosed(menu: MenuBuilder) {
            (value as ActionMenuView).w?.e(menu)
        }

        override fun applyDisplay(listener: CallbackRelay) {
            (this.value as WindowManager).defaultDisplay.let {
                listener.onDefaultDisplayChanged(it)
            }
        }

        override fun onAdShowed(network: AdNetwork) {
            Log.d(
                CemAppOpenManager.f,
                "onAdShowedCallback: showAdBackUp ${network.name}"
            )
        }

        override fun readFully(byteCount: Int, buffer: ByteArray): Int {
            var i2 = 0
            var inData = 0
            // A single read may return fewer bytes than asked, so the loop keeps going until
            // byteCount is reached or the stream ends.
            while (i2 < byteCount && (value as InputStream).read(
                    buffer,
                    i2,
                    byteCount - i2
                ).also { inData = it } != -1
            ) {
                i2 += inData
            }
            // End of stream is an error only when nothing was read. With byteCount 10 and 4 bytes
            // left, the method returns 4 and the caller must check the count.
            if (i2 == 0 && inData == -1) throw EndOfStreamException()
            return i2
        }

        /**
         * The null assertion throws if this instance holds no pending result.
         */
        override fun onResult(billingResult: BillingResult) {
            (this.value as CompletableResultImpl?)!!.complete(billingResult)
        }

        override fun openMenu(menu: MenuBuilder): Boolean {
            val callback: Window.Callback? = (value as DelegateImpl).window.getCallback()
            callback?.onMenuOpened(108, menu)
            // Reports success even when the window has no callback.
            return true
        }

        override fun writeStreamToFile(obj: Any?, file: File, options: EncodeOptions): Boolean {
            val stream = obj as InputStream
            val pool = value as ByteArrayPool
            // Borrows a 64 KiB buffer from the shared pool. The finally block returns it on
            // success, on IOException, or on any other exception.
            val data = pool.get(
                65536, ByteArray::class.java
            ) as ByteArray
            var fileOutputStream: FileOutputStream? = null
            var success = false
            try {
                fileOutputStream = FileOutputStream(file)
                while (true) {
                    val len = stream.read(data)
                    if (len == -1) break
                    fileOutputStream.write(data, 0, len)
                }
                // Closing inside the try lets a close failure count as failure. The second close
                // in finally then does nothing.
                fileOutputStream.close()
                success = true
            } catch (e: IOException) {
                // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is
                // enabled for this tag. Either way, the method returns false.
                if (Log.isLoggable("StreamEncoder", 3)) {
                    Log.d(
                        "StreamEncoder",
                        "Failed to encode data onto the OutputStream",
                        e
                    )
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                    }
                }
                pool.put(data)
            }
            return success
        }

        override fun readByte(): Short {
            val n = (value as InputStream).read()
            if (n == -1) throw EndOfStreamException()
            // Returns a value from 0 to 255, never negative, because -1 (end of stream) throws
            // first.
            return n.toShort()
        }

        override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
            val x = (value as ActionMenuView).B
            // Returns false when B is null.
            return (x != null) && ((x as h_2).c as Toolbar).I_3.onMenuItemSelected(item)
        }

        override fun cancelMenuCallbacks(menu: MenuBuilder, menuItem: MenuItemImpl) {
            (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
        }

        override fun release() {
        }

        fun addMigrations(vararg migrations: SchemaMigration) {

            // Migrations are grouped by start version, and each group is a TreeMap sorted by
            // target version.
            migrations.forEach { migration ->
                val min = migration.fromVersion
                val max = migration.toVersion

                (value as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>).getOrPut(min) {
                    TreeMap<Int, SchemaMigration>()
                }.apply {
                    // A second migration with the same from and to versions replaces the first,
                    // with a warning.
                    if (containsKey(max)) {
                        Log.w(
                            "ROOM",
                            "Overriding migration ${this[max]} with $migration"
                        )
                    }
                    put(max, migration)
                }
            }
        }

        fun findKotlinClass(
            classId: ClassId,
            jvmMetadataVersion: JvmMetadataVersion
        ): KotlinClassResult? {
            // The JVM separates nested class names with '$'. Package a.b with relative name
            // Outer.Inner loads "a.b.Outer$Inner".
            val innerClassName: String = classId.relativeClassName().asString().replace('.', '$')
            val topLevelName: String =
                if (!classId.packageFqName().isRoot()) "${classId.packageFqName()}.$innerClassName" else innerClassName
            val innerClass = ClassLoading.loadClassOrNull(value as ClassLoader, topLevelName)
            // Null when the class cannot be loaded.
            return innerClass?.let { ReflectClassFactory.create(it) }?.let(::KotlinClassResult)
        }


        fun getSessionsEnabled(): Boolean? {
            val bundle = value as Bundle
            // Null means the key is absent, which keeps an unset flag distinct from an explicit
            // false.
            return if (bundle.containsKey("firebase_sessions_enabled")) {
                bundle.getBoolean("firebase_sessions_enabled")
            } else {
                null
            }
        }

        override fun skip(count: Long): Long {

            // A negative count skips nothing and reports 0.
            if (count < 0) {
                return 0
            }
            var remaining = count
            while (remaining > 0) {
                val skipped =  (value as InputStream).skip(remaining)
                if (skipped > 0) {
                    remaining -= skipped
                } else {
                    // InputStream.skip may return 0 before the end. Reading one byte tells a
                    // stalled skip from the real end and still makes progress.
                    if ((value as InputStream).read() == -1) break
                    remaining--
                }
            }
            // The count actually skipped. With count 5, skip returning 3 and then 0, and read
            // getting one byte, the result is 4 before the loop continues.
            return count - remaining
        }


        /**
         * Takes the transport source from the lazy provider and gets a JSON-encoded transport
         * under this name. The event is scheduled there at default priority.
         */
        fun publishSessionEvent(sessionEvent: SessionEvent) {
            ((value as LazyProvider).get() as TransportSourceImpl)
                .getTransport(
                    "FIREBASE_APPQUALITY_SESSION",
                    TransportEncoding("json"),
                    CallbackRelay(
                        this,
                        7
                    )
                ).schedule(TransportEvent(sessionEvent, EventPriority.DEFAULT, null), ScheduleCallback(0))
        }

        fun onAudioSinkError(e: Exception) {
            Logger.error(
                "MediaCodecAudioRenderer",
                "Audio sink error",
                e
            )
            (value as AudioRenderer).eventDispatcher.let {
                val handler = it.handler
                // Without a handler the error is only logged and no listener hears of it.
                if (handler != null) {
                    handler.post(DispatchTask(
                        it,
                        e,
                        6
                    ))
                }
            }
        }

        override fun onAdFailedToShow(error: String) {
            Log.d(CemAppOpenManager.f, "onAdFailedToShowCallback: showAdBackUp open_backup $error")
            (value as CemAppOpenManager).let {
                it.c.remove("open_backup")
                CemAppOpenManager.d(it)
            }
        }

        override fun createRequest(registry: LoaderRegistry): DataLoader {
            // Ignores the registry. Each loader is built around the same shared cache that this
            // instance holds.
            return CachedLoader(value as LoaderCache, 1)
        }

    }
