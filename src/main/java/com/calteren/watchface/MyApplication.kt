/*
 * Sets up the whole app process. After Hilt injection it stores the application context in a
 * static field. On the first pass only, it starts the ad SDK, config and tracking managers,
 * creates the app-open manager, registers an activity tracker and attaches the open-ad manager to
 * the process lifecycle. It then puts the application context into the weak holder if the holder
 * is empty, and starts AppsFlyer ad revenue.
 */
package com.calteren.watchface

import adconfig.AdConfigManager
import admanager.OpenAdManagerProvider
import app.ads.ActivityTracker
import app.ads.WeakActivityHolder
import adsdk.AdSdkManager
import adtracking.AdTrackingManager
import util.AppUtils

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.cem.admodule.manager.CemAppOpenManager

import java.lang.ref.WeakReference

class MyApplication : Hilt_MyApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }
    /**
     * Hilt_MyApplication.onCreate() builds and injects the component at most once, then runs
     * Application.onCreate(); onCreate reaches it through this method.
     */
    fun inject() {
        super.onCreate()
    }
    override fun onCreate() {
        // Hilt's component setup and Application.onCreate run here, before any of the setup below.
        inject()

        appContext = applicationContext
        // openAdManager also acts as the done-once flag, because the block itself assigns it, so a
        // repeated onCreate skips the whole setup.
        if (AppUtils.openAdManager == null) {
            AdSdkManager.instance.init(this)
            AdConfigManager.instance.init(this)
            AdTrackingManager.instance.init(this)
            AppUtils.openAdManager = CemAppOpenManager(this)
            registerActivityLifecycleCallbacks(ActivityTracker())
            val manager = OpenAdManagerProvider.getOpenAdManager()
            ProcessLifecycleOwner.get().lifecycle.addObserver(manager)
        }
        // Keep a weak reference to the application context if none is held yet
        val holder = WeakActivityHolder.INSTANCE
        if (holder.activityRef?.get() == null) {
            holder.activityRef = WeakReference(applicationContext.applicationContext)
        }
        val afInit = AppsFlyerAdRevenue.Builder(this).build()
        AppsFlyerAdRevenue.initialize(afInit)
    }
}
