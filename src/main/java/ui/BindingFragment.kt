package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import holders.BindingHolder
import logging.AnalyticsLogger

/**
 * binding is set in onCreateView. Reading it before then throws, because it is lateinit.
 */
abstract class BindingFragment<VB: BindingHolder>: BaseFragment() {

    lateinit var binding: BindingHolder

    abstract fun createBinding(parent: ViewGroup?): BindingHolder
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
        return binding.getRoot()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsLogger.log(arrayOf<Any>())
        // setupListeners always runs before setupViews.
        setupListeners()
        setupViews()
    }
}
