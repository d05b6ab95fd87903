package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import util.AppUtils

/**
 * Hilt base of the phone's screens: it sets the binding's root as content, then runs setupViews
 * and observeData. Its component hosts the Hilt fragments and view models of the screen.
 */
abstract class BindingActivity<VB : ViewBinding> : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    lateinit var binding: VB

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.createActivityViewModelHolder(this, super.defaultViewModelProviderFactory)

    fun binding(): VB = binding

    abstract fun getViewBinding(): VB
    open fun setupViews() {}
    open fun observeData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        setupViews()
        observeData()
    }
}
