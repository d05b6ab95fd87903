/*
 * Hilt wiring for the splash screen: onCreate gets the activity's generated component, hands
 * StartViewActivity its preference store, builds the binding, sets its root as content and then
 * calls setupActivity. onCreate casts itself to StartViewActivity, so this base serves only that
 * screen.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.ads.VipStore
import app.ads.WeakActivityHolder
import app.di.ActivityComponentImpl
import app.storage.PreferenceStore
import com.calteren.watchface.ui.activity.StartViewActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of the splash: it injects StartViewActivity, sets the binding's root as content and
 * then runs setupActivity.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    /**
     * Set in onCreate just before setupActivity, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
    val lazyStorage = lazy { VipStore }
    val weakActivityHolder = lazy { WeakActivityHolder.INSTANCE }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    abstract fun createBinding(): VB
    abstract fun setupActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The preference store is assigned before super.onCreate and setupActivity run, so both
        // can already read preferenceHelper.
        val component = generatedComponent() as ActivityComponentImpl
        (this as StartViewActivity).preferenceHelper =
            component.applicationComponent.preferenceStoreProvider.get() as PreferenceStore
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        setupActivity()
    }
}
