/*
 * Splash screen that inflates its layout, checking that each required view exists, then logs a
 * view event and reads the saved watch shape. It sets up MMKV storage only if none exists yet,
 * then posts a startup purchase check on the main dispatcher. navigateAfterSplash opens
 * MainActivity when a shape was saved, or else shows the shape setup dialog marked as coming from
 * the splash.
 */
package com.calteren.watchface.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings.findChildViewById
import app.ads.BillingManager
import app.analytics.AnalyticsLogger.logEvent
import app.home.WatchShapeDialog as SetupDialog
import app.preview.StartupPurchaseCheck
import app.storage.PreferenceStore
import app.storage.ShapeType
import base.BaseActivity
import com.calteren.watchface.databinding.RootBinding
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StartViewActivity : BaseActivity<RootBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceStore
    private var session: ShapeType? = null

    var loadState : BillingManager? = null

    // Inflates the splash layout and verifies that its required child views exist
    override fun createBinding() : RootBinding  {
        val view = layoutInflater.inflate(2131623970, null, false)
        // id always holds the view being checked, so a failed lookup names that view in the
        // exception; for example, a missing progress bar leaves id at 2131428247.
        var id = 2131428164
        if (findChildViewById<ImageView>(view, 2131428164) != null) {
            id = 2131428247
            if (findChildViewById<ProgressBar>(view, 2131428247) != null) {
                id = 2131428452
                if (findChildViewById<AppCompatTextView>(view, 2131428452) != null) {
                    return RootBinding(view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupActivity() {
        logEvent(this, "View_Splash")
        // This is a snapshot taken once here, and navigateAfterSplash branches only on whether it
        // is null.
        session = preferenceHelper.watchShape
        loadState = BillingManager.INSTANCE
        val storage = lazyStorage.value
        // The storage from lazyStorage keeps the MMKV instance, so initialization runs only while
        // that instance is still unset.
        if (storage.mmkv == null) {
            // MMKV keeps its files under filesDir/mmkv and loads its native library through
            // ReLinker.
            MMKV.initialize(this, filesDir.absolutePath + "/mmkv") { libName ->
                ReLinker.loadLibrary(this, libName)
            }
            storage.mmkv = MMKV.defaultMMKV()
        }

        // The purchase check is posted to the main dispatcher, so it runs after setupActivity
        // returns and on the UI thread that starting activities and dialogs need; it navigates on.
        lifecycleScope.launch(Dispatchers.Main) {
            StartupPurchaseCheck(this@StartViewActivity).run()
        }


    }

    fun navigateAfterSplash(){
        if(session != null){
            val intent = Intent(this@StartViewActivity,MainActivity::class.java)
            startActivity(intent)
            finish()
        }else{
            val fragment = SetupDialog().apply {
                arguments = Bundle().apply{
                    putBoolean("is_splash",true)
                }
            }
            // If showing the dialog throws, the activity finishes rather than staying on the
            // splash.
            try {
                fragment.show(supportFragmentManager,null)
            }catch (e:Exception){
                finish()
            }

        }
    }
}
