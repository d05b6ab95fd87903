/*
 * Supplies the widget picker activity with its Hilt activity component and routes its default
 * view-model factory through AppUtils.createActivityViewModelHolder, which is handed the
 * framework's own factory.
 */
package com.calteren.watchface.widget

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import util.AppUtils

/** Hilt base of the widget picker: its component makes the picker's WidgetViewModel. */
abstract class Hilt_WidgetSelectedActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so a single manager is made on first use and then reused.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppUtils.createActivityViewModelHolder(this, super.defaultViewModelProviderFactory)
}
