/*
 * Activity that inflates ActivityContaintBinding as its view binding and does no further setup in
 * initView.
 */
package com.calteren.watchface.ui

import com.calteren.watchface.BaseActivity
import com.calteren.watchface.databinding.ActivityContaintBinding

class ContaintActivity : BaseActivity<ActivityContaintBinding>() {
    override fun binding(): ActivityContaintBinding {
        return ActivityContaintBinding.inflate(layoutInflater)
    }

    override fun initView() {

    }
}
