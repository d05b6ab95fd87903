package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import util.AppUtils

/**
 * Hilt base of the phone's screens: it sets the binding's root as content, then runs the setup
 * hooks (the screens name them differently) in the order: extras, views, listeners, observers.
 * Its component hosts the Hilt fragments and view models of the screen.
 */
abstract class BindingActivity<VB : ViewBinding> : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    lateinit var binding: VB

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.createActivityViewModelHolder(this, super.defaultViewModelProviderFactory)

    fun binding(): VB = binding
    fun requireBinding(): VB = binding

    open fun getViewBinding(): VB = inflateBinding()
    open fun inflateBinding(): VB = createViewBinding()
    open fun createViewBinding(): VB = throw IllegalStateException("no binding")
    open fun initData() {}
    open fun initExtras() {}
    open fun readIntentItem() {}
    open fun readIntentExtras() {}
    open fun initView() {}
    open fun setupViews() {}
    open fun updateUi() {}
    open fun initListener() {}
    open fun setListeners() {}
    open fun bindClickListeners() {}
    open fun bindListeners() {}
    open fun observeData() {}
    open fun observeViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
        initData()
        initExtras()
        readIntentItem()
        readIntentExtras()
        initView()
        setupViews()
        updateUi()
        initListener()
        setListeners()
        bindClickListeners()
        bindListeners()
        observeData()
        observeViewModel()
    }
}
