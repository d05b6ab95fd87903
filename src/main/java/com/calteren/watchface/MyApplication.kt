package com.calteren.watchface

import adconfig.AdConfigManager
import admanager.OpenAdManagerProvider
import app.ads.ActivityTracker
import app.ads.WeakActivityHolder
import adsdk.AdSdkManager
import adtracking.AdTrackingManager
import component.ComponentHolder
import di.AppComponent
import util.AppUtils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.cem.admodule.manager.CemAppOpenManager

import dagger.hilt.android.internal.managers.f_2
import dagger.hilt.android.internal.managers.h_2

import java.lang.ref.WeakReference

class MyApplication : Application() , ComponentHolder{
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }
    /**
     * Guards the component lookup so it runs at most once per instance, however often inject() is
     * called.
     */
    private var injected = false
    private val componentManager = f_2(h_2(this,16))
    override fun generatedComponent(): Any =componentManager.a()
    /**
     * Application.onCreate() is called from here rather than from onCreate, and runs on every
     * call, so onCreate must reach it through this method.
     */
    fun inject() {

        if (!injected) {
            injected = true
            componentManager.a() as AppComponent
        }
        super.onCreate()
    }
    override fun onCreate() {
        inject()

        appContext = applicationContext
        // Ad SDK, config, tracking and lifecycle observers are set up only while
        // AppUtils.openAdManager is still null, so repeat calls skip this block.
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
        val holder = WeakActivityHolder.instance
        // An existing live reference is kept; it is replaced only when empty or cleared.
        if (holder.contextRef.get() == null) {
            holder.contextRef = WeakReference(applicationContext.applicationContext)
        }
        val afInit = AppsFlyerAdRevenue.Builder(this).build()
        AppsFlyerAdRevenue.initialize(afInit)
    }
}
