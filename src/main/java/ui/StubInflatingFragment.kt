package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.fragment.app.W_2
import bindings.StubBinding
import callbacks.PurchasesUpdatedListener
import java.util.logging.Level

/**
 * onCreateView returns a placeholder layout. The layout from getLayoutId() is inflated into its
 * ViewStub once the fragment has resumed, and isInflated keeps this to once per view.
 */
abstract class StubInflatingFragment<T : androidx.databinding.d_2> : InsetsFragment() {

    init {
        registerForActivityResult(
            W_2(3),
            PurchasesUpdatedListener(this, 9)
        )
    }

    lateinit var stubBinding: StubBinding
    lateinit var binding: androidx.databinding.d_2

    var viewStub: ViewStub? = null
    var isInflated = false
    var isViewResumed = false

    abstract fun getLayoutId(): Int
    abstract fun setupData()
    abstract fun setupListeners()

    open fun onViewInflated() {}

    open fun onBindingReady() {}

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Container layout holding the view stub
        stubBinding = androidx.databinding.d_2.S(2131624054, inflater, container) as StubBinding

        viewStub = stubBinding.stubProxy.b as ViewStub?
        viewStub?.layoutResource = getLayoutId()

        // Inflates here only if a resume was seen with no pause since. Otherwise onResume does the
        // inflation.
        if (isViewResumed && !isInflated) {
            val inflated = viewStub?.inflate()
            if(inflated != null){
                // The hooks run only when the inflated view has a binding. If it has none,
                // isInflated stays false.
                androidx.databinding.b_2.a(inflated)?.let{ bound ->
                    binding = bound
                    // The order is onBindingReady, onViewInflated, setupData, setupListeners, and
                    // only then is isInflated set.
                    onBindingReady()
                    onViewInflated()
                    setupData()
                    setupListeners()
                    isInflated = true
                }
            }
        }

        return stubBinding.f
    }

    final override fun onResume() {
        super.onResume()
        isViewResumed = true

        // viewStub is null until onCreateView has run.
        if (viewStub != null && !isInflated) {
            val inflated = viewStub?.inflate()
            if(inflated != null){
                androidx.databinding.b_2.a(inflated)?.let{ bound ->
                    binding = bound
                    onBindingReady()
                    onViewInflated()
                    setupData()
                    setupListeners()
                    isInflated = true
                }
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        try {
            val eventBus = W9.d_2.b()
            // Registers only when not already registered, so repeated onStart calls do not
            // subscribe twice.
            val registered = synchronized(eventBus) { eventBus.b.containsKey(this) }
            if (!registered) {
                W9.d_2.b().i(this)
            }
        } catch (e: W9.f_2) {
            e.printStackTrace()
        }
    }

    final override fun onPause() {
        super.onPause()
        isViewResumed = false
    }

    /**
     * Clears isInflated so the next view is inflated again, then removes every subscription held
     * by this fragment.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        isInflated = false
        val eventBus = W9.d_2.b()
        val registered = synchronized(eventBus) { eventBus.b.containsKey(this) }
        if (registered) {
            val bus = W9.d_2.b()
            synchronized(bus) {
                val types = bus.b[this] as List<*>?
                if (types != null) {
                    for (type in types) {
                        val subscriptions = bus.a[type] as MutableList<*>?
                        if (subscriptions != null) {
                            var size = subscriptions.size
                            var i = 0
                            // removeAt shifts later entries down, so i and size step back to check
                            // the same index again. For example, removing index 1 of 3 leaves 2
                            // entries, and index 1 is checked next.
                            while (i < size) {
                                val subscription = subscriptions[i] as W9.n_2
                                if (subscription.a === this) {
                                    subscription.c = false
                                    subscriptions.removeAt(i)
                                    i--
                                    size--
                                }
                                i++
                            }
                        }
                    }
                    bus.b.remove(this)
                } else {
                    bus.p.z(Level.WARNING, "Subscriber to unregister was not registered before: " + javaClass)
                }
            }
        }
    }

    final override fun onDetach() {
        super.onDetach()
        // Cleared here as well, so a reattached fragment inflates a fresh view.
        isInflated = false
    }
}
