/*
 * Screen where the user types text to turn into a QR code, switching between a border list and a
 * text input. The create button stays enabled only while the input holds non-blank text. Each
 * value published through qrContent is copied into qrCodeModel and then returns the screen to the
 * list. Back presses and the back arrow both go through handleBack.
 */
package com.calteren.watchface.ui.activity

import app.analytics.AnalyticsLogger
import base.BindingActivity
import com.calteren.watchface.databinding.CreateQrBinding
import util.ImageLoader
import app.preview.SwitchClickListener
import androidx.lifecycle.MutableLiveData
import app.preview.QrCodePositionAdapter
import util.AppUtils
import com.calteren.watchface.data.model.CreateQrCodeModel
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreateQRCodeActivity : BindingActivity<CreateQrBinding>(){
    override fun inflateBinding(): CreateQrBinding {
        return CreateQrBinding.inflate(layoutInflater)
    }
    /**
     * Starts with empty content; the qrContent observer overwrites its value.
     */
    val qrCodeModel: CreateQrCodeModel by lazy { CreateQrCodeModel("") }

    /** The typed text, trimmed, once the create button has taken it. */
    val qrContent = MutableLiveData<String>()
    var qrCodeAdapter: QrCodePositionAdapter? = null
    override fun initView() {
        with(binding) {
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    handleBack()
                }
            })
            edtInput.doAfterTextChanged { text ->
                binding.btnCreate.isEnabled = !text.isNullOrBlank()
            }
            btnDone.setOnClickListener { finish() }
            AnalyticsLogger.logEvent(this@CreateQRCodeActivity, "View_QrCode")
        }
    }

    override fun initListener() {
        with(binding) {
            ivBack.setOnClickListener { handleBack() }
            // Blank text is refused with a toast; other text becomes qrContent and the QR is made.
            btnCreate.setOnClickListener(SwitchClickListener(1, binding, this@CreateQRCodeActivity))
            // Bound to this activity's lifecycle, so values are delivered only while it is
            // started.
            qrContent.observe(this@CreateQRCodeActivity) { text ->
                qrCodeModel.value = text
                handleBack()
            }
        }

    }

    // Leaves the screen from the border list; from text input it goes back to the list
    fun handleBack() {
        // Whether the border list is visible decides which state the screen is in.
        if (binding.rvBorderQrCode.visibility == View.VISIBLE) {
            finish()
        } else {
            ImageLoader.hideKeyboard(this, binding.edtInput)
            AppUtils.setVisible(binding.rvBorderQrCode)
            AppUtils.setGone(binding.edtInput)
            AppUtils.setGone(binding.btnCreate)
        }
    }

}
