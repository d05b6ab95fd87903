/*
 * Wear OS watch face service that builds an analog WatchFace drawn by CustomCanvasRenderer and
 * gets its style schema from a Context extension. onCreate publishes the service in the companion
 * instance. createWatchFace copies the surface holder, watch state, slot manager and style
 * repository into public fields, so other code can reach them through that instance. onDestroy
 * cancels the coroutine scope and clears instance only if it still points to this service.
 */
package com.calteren.watchface

import android.content.Context
import android.view.SurfaceHolder

import androidx.wear.watchface.ComplicationSlotsManager
import androidx.wear.watchface.WatchFace
import androidx.wear.watchface.WatchFaceService
import androidx.wear.watchface.WatchFaceType
import androidx.wear.watchface.WatchState
import androidx.wear.watchface.style.CurrentUserStyleRepository
import androidx.wear.watchface.style.UserStyleSchema

import com.calteren.watchface.service.CustomCanvasRenderer
import com.calteren.watchface.utils.PreferenceHelper
import com.calteren.watchface.utils.createUserStyleSchema

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import timber.log.Timber

class CustomWatchFace : WatchFaceService() {
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs
     * launched work at once when the caller is already on the main thread.
     */
    private val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var surfaceHolderT: SurfaceHolder? = null
    var watchStateT: WatchState? = null
    var complicationSlotsManagerT: ComplicationSlotsManager? = null
    var currentUserStyleRepositoryT: CurrentUserStyleRepository? = null

    private var preferenceHelper: PreferenceHelper? = null

    companion object {
        const val TAG = "CustomWatchFace"
        private const val WEAR_CAPABILITY = "wear"
        /**
         * Holds the most recently created service; it is set in onCreate and cleared in onDestroy.
         */
        var instance: CustomWatchFace? = null
    }

    override fun onCreate() {
        super.onCreate()
        Timber.e("onCreate PTA")
        instance = this
        preferenceHelper = PreferenceHelper.getInstance(this)
    }

    override suspend fun createWatchFace(
        surfaceHolder: SurfaceHolder,
        watchState: WatchState,
        complicationSlotsManager: ComplicationSlotsManager,
        currentUserStyleRepository: CurrentUserStyleRepository
    ): WatchFace {
        Timber.e("createWatchFace PTA")
        // These T fields stay null until the system calls createWatchFace.
        surfaceHolderT = surfaceHolder
        watchStateT = watchState
        complicationSlotsManagerT = complicationSlotsManager
        currentUserStyleRepositoryT = currentUserStyleRepository
        val androidCanvasRenderer = CustomCanvasRenderer(
            applicationContext,
            surfaceHolder,
            watchState,
            complicationSlotsManager,
            currentUserStyleRepository,
            1
        )
        return WatchFace(
            watchFaceType = WatchFaceType.ANALOG,
            renderer = androidCanvasRenderer
        )
    }

    override fun createUserStyleSchema(): UserStyleSchema {
        Timber.e("createUserStyleSchema PTA")
        return applicationContext.createUserStyleSchema()
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.e("onDestroy")
        scope.cancel()
        // The identity check keeps a newer service's reference when an older service is destroyed
        // later.
        if (instance === this) instance = null
    }

}
