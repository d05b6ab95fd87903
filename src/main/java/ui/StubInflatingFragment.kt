/*
 * Delays inflating a subclass's data-binding layout until the fragment resumes. onCreateView
 * inflates a container that holds a ViewStub and points the stub at getLayoutId. onResume, or
 * onCreateView when the fragment is already resumed, inflates the stub once, binds it and calls
 * onBindingReady, onViewInflated, setupData and setupListeners in that order. The fragment also
 * registers with the default EventBus on start and unregisters when its view is destroyed.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import callbacks.PurchasesUpdatedListener
import com.calteren.watchface.R
import com.calteren.watchface.databinding.FragmentViewstubBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

abstract class StubInflatingFragment<T : ViewDataBinding> : InsetsFragment() {

    init {
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PurchasesUpdatedListener(this, 9)
        )
    }

    lateinit var stubBinding: FragmentViewstubBinding
    lateinit var binding: T

    var viewStub: ViewStub? = null
    /**
     * Guards against a second inflate, which throws once the stub has replaced itself. It is reset
     * when the view is destroyed or the fragment detaches.
     */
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
        stubBinding = ViewDataBinding.inflateInternal(inflater, R.layout.fragment_viewstub, container, false, null)

        viewStub = stubBinding.stubProxy
        viewStub?.layoutResource = getLayoutId()

        if (isViewResumed && !isInflated) {
            val inflated = viewStub?.inflate()
            if(inflated != null){
                // If the inflated view has no data binding, bind returns null; then none of the
                // hooks run and isInflated stays false.
                DataBindingUtil.bind<T>(inflated)?.let{ bound ->
                    binding = bound
                    onBindingReady()
                    onViewInflated()
                    setupData()
                    setupListeners()
                    isInflated = true
                }
            }
        }

        return stubBinding.root
    }

    final override fun onResume() {
        super.onResume()
        isViewResumed = true

        // Example: on first display, onCreateView runs before onResume, so inflation happens here.
        // After onDestroyView resets isInflated, the next onCreateView supplies a fresh stub,
        // which is inflated on the following resume.
        if (viewStub != null && !isInflated) {
            val inflated = viewStub?.inflate()
            if(inflated != null){
                DataBindingUtil.bind<T>(inflated)?.let{ bound ->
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
            // The check avoids registering twice, which EventBus rejects with an
            // EventBusException. That exception is also thrown for a subscriber without subscribe
            // methods, and here it is only printed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: EventBusException) {
            e.printStackTrace()
        }
    }

    final override fun onPause() {
        super.onPause()
        isViewResumed = false
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        isInflated = false
        // Removes every subscription held by this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    final override fun onDetach() {
        super.onDetach()
        isInflated = false
    }
}
