/*
 * Packs several single-method callbacks into one class whose kind picks the behaviour in most of
 * them. dispatch forwards a lifecycle event to a listener, create returns an executor or a
 * registrar-built component, getConstructor looks up an extractor constructor by reflection, and
 * apply passes a report through or encodes it to UTF-8 JSON bytes. evaluate is a fixed check that
 * ignores kind. Callers must create each instance with the kind their interface expects, since
 * every method falls back to an else branch.
 */
package app.dispatch

import actions.ListenerNotification
import actions.StateListener
import actions.StateSource
import com.calteren.watchface.ui.activity.MainActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import components.ComponentFactory
import components.LazyValue
import crash.ReportPayload
import extension.ConstructorSupplier
import extractor.Extractor
import json.ReportJson
import metadata.FramePredicate
import registry.CrashFileStore
import result.ResultCallback
import transport.PayloadTransformer
import util.SessionReport
import java.lang.reflect.Constructor
import java.nio.charset.Charset
import java.util.concurrent.ScheduledExecutorService

class ComponentAdapter(val kind: Int) : ComponentFactory, ListenerNotification, FramePredicate,
    ConstructorSupplier, PayloadTransformer, ResultCallback, OnCompleteListener<Any> {

    /**
     * Kinds 6 to 9 pick started, ended, cancelled and paused; any other kind resumes.
     */
    override fun dispatch(component: StateListener, container: StateSource) {
        when (kind) {
            6 -> component.onStarted(container)
            7 -> component.onEnded(container)
            8 -> component.onCancelled(container)
            9 -> component.onPaused()
            else -> component.onResumed()
        }
    }

    override fun evaluate(id: Int, a: Int, b: Int, c: Int, d: Int): Boolean {
        // && binds tighter than ||, so this is true for (a, b, c) = (67, 79, 77) with d 77 or id
        // 2, or (77, 76, 76) with d 84 or id 2; e.g. 67, 79, 77, d 0, id 2 gives true, but id 1
        // gives false.
        return a == 67 && b == 79 && c == 77 &&
                (d == 77 || id == 2) || a == 77 && b == 76 && c == 76 && (d == 84 ||
                id == 2)
    }

    /**
     * Kinds 0, 1 and 2 read registrar fields a, c and b in that order; kind 3 returns
     * InlineExecutor.INSTANCE.
     */
    override fun create(container: CrashFileStore): Any? {
        return when (kind) {
            0 -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
            1 -> ExecutorsRegistrar.c.get() as ScheduledExecutorService
            2 -> ExecutorsRegistrar.b.get() as ScheduledExecutorService
            3 -> {
                val lazyExecutor: LazyValue = ExecutorsRegistrar.a
                InlineExecutor.INSTANCE
            }

            // Kind 26 uses the database registrar, kinds 27 and 28 two transport registrar calls,
            // and every other kind TransportRegistrar.a.
            26 -> DatabaseRegistrar.a(container)
            27 -> TransportRegistrar.c(container)
            28 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }

    override fun getConstructor(): Constructor<*>? {
        val constructor: Constructor<*>? = null
        // Kind 4 looks up the FLAC extractor's int constructor; every other kind returns the MIDI
        // extractor's no-argument constructor. Class.forName throws if the class is missing.
        return when (kind) {
            4 -> {
                // Comparing with true accepts the Object result of invoke, so false or null both
                // lead to a null constructor.
                if (true == Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                        .getMethod("isAvailable")
                        .invoke(null)
                ) {
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor")
                        .asSubclass(Extractor::class.java)
                        .getConstructor(Int::class.javaPrimitiveType)
                } else {
                    constructor
                }
            }

            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor")
                .asSubclass(Extractor::class.java).getConstructor()
        }
    }

    override fun apply(adx: Any?): Any? {
        return when (kind) {
            // Kind 20 returns the input unchanged after the cast; other kinds JSON-encode a
            // SessionReport and return its UTF-8 bytes.
            20 -> adx as ReportPayload?
            else -> ReportJson.ENCODER.encode(adx as SessionReport?).toByteArray(Charset.forName("UTF-8"))
        }
    }

    override fun onResult(onLoadFailureListener: Any?) {
        onLoadFailureListener as Boolean
        val defaultTab = MainActivity.DEFAULT_TAB
    }

    override fun onComplete(executorService: Task<Any>) {
    }
}
