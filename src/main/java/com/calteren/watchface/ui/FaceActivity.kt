/*
 * Activity that closes itself as soon as it is created, showing no content.
 */
package com.calteren.watchface.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class FaceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
