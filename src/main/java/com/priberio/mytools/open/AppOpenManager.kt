/*
 * Loads an app open ad and shows it when onStart runs while an activity is current. In init it
 * registers for activity callbacks, which keep currentActivity in step with the started or resumed
 * activity, and also passes itself to w_2.E.B.a. loadAd works through the ConfigOpen list by
 * loadAttempt and moves to the next unit after each failed load until the list runs out.
 * fullScreenCallback clears the shown ad, stamps lastAdTime and starts the next load, so onStart
 * shows again only after adIntervalMs has passed.
 */
package com.priberio.mytools.open

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.RemoteException

import androidx.lifecycle.f_2
import androidx.lifecycle.w_2

import com.google.android.gms.ads.AdRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.priberio.model.Config
import com.priberio.model.ConfigOpen
import com.priberio.mytools.AppAdmob

import defaults.DefaultAdsConfig

import fg.n_2

import java.util.Date

import m8.i_2

import nf.m_2
import nf.o_2

import o8.a_2
import o8.b_2

import s8.b4_2
import s8.c4_2
import s8.k0_2
import s8.p_2
import s8.r

import v9.a40
import v9.dv
import v9.g40
import v9.il
import v9.tm
import v9.yg_2

class AppOpenManager(val appAdmob: AppAdmob) :
    Application.ActivityLifecycleCallbacks, f_2 {
    var appOpenAd: a_2? = null
    var loadCallback: a_2.a_3? = null
    var currentActivity: Activity? = null
    var loadTime: Long = 0

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance. It is set when an ad is
         * displayed and cleared when the ad is dismissed.
         */
        var isAdShowing: Boolean = false
    }

    /**
     * Index of the unit to try next. It is reset to 0 after a success, or after the last unit
     * fails.
     */
    var loadAttempt: Int = 0

    var adIntervalMs = AppAdmob.getInstance().openAdInterval

    /**
     * Starting one full interval in the past means the interval check cannot hold back the first
     * onStart.
     */
    var lastAdTime = System.currentTimeMillis() - adIntervalMs

    private fun getAdsConfig(): List<ConfigOpen> {
        // Falls back to the defaults when there are no configs or when the chosen Config has no
        // configOpen.
        return if (AppAdmob.getInstance().configs.isEmpty()) { DefaultAdsConfig.defaultConfigOpen() } else {
            (m_2.D(AppAdmob.getInstance().configs) as Config).configOpen ?: DefaultAdsConfig.defaultConfigOpen()
        }
    }

    fun loadAd() {
        if (isAdAvailable()) {
            return
        }
        val listAds = getAdsConfig()
        val item = m_2.E(listAds, loadAttempt)
        // When item or its idOpen is null, the literal placeholder id is requested.
        val id = item?.idOpen?.let { n_2.W(it).toString() } ?: "YOUR_OPEN_AD_UNIT_ID"

        loadCallback = object : a_2.a_3() {
                override fun d(ad: a_2) {
                    appOpenAd = ad
                    loadTime = Date().time
                    AppAdmob.isFullScreenAdShowing = false
                    loadAttempt = 0
                }

                override fun b(loadAdError: i_2) {
                    loadAttempt++
                    val listAds = getAdsConfig()
                    // With three units, failures raise loadAttempt to 1 and then 2, and each time
                    // loadAd retries with the next unit. The third failure makes it 3, which ends
                    // the chain and resets the index.
                    if (loadAttempt < listAds.size) {
                        loadAd()
                    } else {
                        loadAttempt = 0
                        AppAdmob.isFullScreenAdShowing = false
                    }
                }
            }

        val request: AdRequest = AdRequest.Builder().build()
        // Loads the app open ad through the ads SDK, on its background executor when that flag is on
        loadCallback?.let { callback ->
            m9.n_2.i(appAdmob, "Context cannot be null.")
            m9.n_2.d("#008 Must be called on the main UI thread.")
            il.a(appAdmob)
            if (tm.d.e() as Boolean) {
                val flag = il.z9
                if (r.d.c.a(flag) as Boolean) {
                    a40.b.execute(b_2(appAdmob, id, request, callback, 0))
                    // Returning here keeps the request from also being sent on the calling thread.
                    return
                }
            }
            val requestData = request.a
            val adapterCreator = dv()
            val requestParcelFactory = b4_2.a
            try {
                val adSize = c4_2.R0()
                val clientApi = p_2.f.b
                val adManager = s8.g_2(clientApi, appAdmob, adSize, id, adapterCreator).d(appAdmob, false) as k0_2?
                if (adManager != null) {
                    adManager.o2(yg_2(callback, id))
                    adManager.y3(requestParcelFactory.a(appAdmob, requestData))
                }
            } catch (e: RemoteException) {
                g40.i("#007 Could not call remote method.", e)
            }
        }
    }

    fun isAdAvailable(): Boolean {
        // Only an ad loaded less than 14400000 ms ago counts. One loaded at time 0 is rejected
        // from time 14400000 on.
        return appOpenAd != null && Date().time - this.loadTime < 14400000
    }

    var excludedScreens: List<String> = o_2.p

    override fun onStart(owner: androidx.lifecycle.o_2) {
        // Kiểm tra nếu currentActivity thuộc danh sách loại trừ
        if (currentActivity != null) {
            val currentScreenName = currentActivity!!.javaClass.simpleName
            if (excludedScreens.any { it == currentScreenName }) {
                return // Bỏ qua hiển thị quảng cáo
            }
        }

        // While blockOpenAd is set nothing is shown, but a missing ad is still loaded.
        if (AppAdmob.blockOpenAd) {
            if (appOpenAd == null) loadAd()
            return
        }
        val currentTime = System.currentTimeMillis()
        // With adIntervalMs = 30000 and the last ad 20000 ms ago, onStart returns without loading
        // or showing anything.
        if (currentTime - lastAdTime < adIntervalMs) return

        if (currentActivity != null) {
            if (AppAdmob.blockOpenAd) {
                if (appOpenAd == null) loadAd()
                return
            }

            // A true key_vip_sub in Data_Local ends onStart before any load.
            when (AppAdmob.appContext.getSharedPreferences("Data_Local", Context.MODE_PRIVATE)
                .getBoolean("key_vip_sub", false)) {
                true -> return
                else -> {}
            }

            val component =
                currentActivity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo = component.activeNetworkInfo
            // Without an available, connected network nothing is loaded or shown.
            if (networkInfo != null && networkInfo.isAvailable && networkInfo.isConnected){
                when {
                    appOpenAd == null -> loadAd()
                    // An ad still marked as showing, or one too old, is not shown. loadAd runs
                    // instead and returns at once if the ad is still young enough.
                    isAdShowing || !isAdAvailable() -> loadAd()
                    else -> {
                        // The callback is attached before showing so that display, click and
                        // dismissal events reach it.
                        appOpenAd!!.c(fullScreenCallback)
                        appOpenAd!!.d(currentActivity!!)
                    }
                }
            }
            else{
                return
            }
        }
    }

    val fullScreenCallback = object : a2.f_2(){
        override fun c() {
            // Clearing appOpenAd first lets the loadAd call below pass its availability check and
            // fetch a new ad.
            appOpenAd = null
            isAdShowing = false
            AppAdmob.isFullScreenAdShowing = false
            lastAdTime = System.currentTimeMillis()
            loadAd()
        }

        override fun d(adError: m8.a_2) {
            AppAdmob.isFullScreenAdShowing = false
        }

        override fun e() {
            isAdShowing = true
            AppAdmob.isFullScreenAdShowing = true
            // Stamping on display as well as on dismissal makes the interval count from whichever
            // of the two happened last.
            lastAdTime = System.currentTimeMillis()
            // With no current activity, the analytics event is skipped.
            currentActivity?.let { activity ->
                FirebaseAnalytics.getInstance(activity)
                    .a("Ads_Open_${activity.localClassName}")
            } ?: return
        }

        override fun b() {
            currentActivity?.let { activity ->
                FirebaseAnalytics.getInstance(activity)
                    .a("Click_Ads_Open_${activity.localClassName}")
            } ?: return
        }
    }

    init {
        appAdmob.registerActivityLifecycleCallbacks(this)
        w_2.E.B.a(this)
    }


    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * currentActivity follows the latest started or resumed activity.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        // Any activity's stop clears it, including an activity that stops after another one has
        // started.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun a() {}

    override fun c(owner: androidx.lifecycle.o_2) {}

    override fun onStop(owner: androidx.lifecycle.o_2) {}

    override fun f() {}

    override fun onDestroy(owner: androidx.lifecycle.o_2) {}
}
