/*
 * Supplies a bottom-sheet dialog fragment base that builds its view from a view binding made by
 * the subclass. onCreateView stores the binding, so binding can be read only from then on.
 * onViewCreated then runs setupListeners before setupViews, and each of these two lifecycle steps
 * first makes an analytics log call with an empty array.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsLogger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BindingFragment<VB: ViewBinding>: BottomSheetDialogFragment() {

    lateinit var binding: VB

    abstract fun createBinding(parent: ViewGroup?): VB
    abstract fun setupViews()
    abstract fun setupListeners()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(container)
        AnalyticsLogger.log(arrayOf<Any>())
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsLogger.log(arrayOf<Any>())
        setupListeners()
        setupViews()
    }
}
