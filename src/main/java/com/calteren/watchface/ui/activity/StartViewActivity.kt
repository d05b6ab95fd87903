package com.calteren.watchface.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.getkeepsafe.relinker.ReLinker
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import databinding.RootBinding
import dialog.SetupDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceHelper
import prefs.Session
import storage.LoadState
import util.findChildView
import util.logEvent

@AndroidEntryPoint
class StartViewActivity : BaseActivity<RootBinding>() {
    @Inject
    lateinit var preferenceHelper: PreferenceHelper
    private var session: Session? = null

    private var loadState : LoadState? = null

    // Inflates the splash layout and verifies that its required child views exist
    override fun createBinding() : RootBinding  {
        val view = layoutInflater.inflate(2131623970, null, false)
        // id always holds the view being checked, so the exception names the first required child
        // that is missing.
        var id = 2131428164
        if (findChildView<ImageView>(2131428164, view) != null) {
            id = 2131428247
            if (findChildView<ProgressBar>(2131428247, view) != null) {
                id = 2131428452
                if (findChildView<AppCompatTextView>(2131428452, view) != null) {
                    return RootBinding(view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupActivity() {
        logEvent(this, "View_Splash")
        session = preferenceHelper.getSession()
        loadState = LoadState
        val storage = lazyStorage.value
        // MMKV is set up only when this storage has no instance yet; later launches reuse it.
        // Native libraries load through ReLinker rather than the default loader.
        if (storage.mmkv == null) {
            MMKV.initialize(this, filesDir.absolutePath + "/mmkv") { libName ->
                ReLinker.loadLibrary(this, libName)
            }
            storage.mmkv = MMKV.defaultMMKV()
        }

        // Navigation is posted to the main dispatcher, so it runs after setupActivity returns and
        // on the UI thread that starting activities and dialogs need.
        lifecycleScope.launch(Dispatchers.Main) {
            navigateAfterSplash()
        }


    }

    fun navigateAfterSplash(){
        // With a stored session the splash goes straight to MainActivity and finishes, so Back
        // does not return to it.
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
            // If the setup dialog cannot be shown, the splash closes instead of staying up with no
            // UI.
            try {
                fragment.show(supportFragmentManager,null)
            }catch (e:Exception){
                finish()
            }

        }
    }
}
