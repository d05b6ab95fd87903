/*
 * Launch activity that installs the splash screen, opens ContaintActivity and finishes itself so
 * it is not kept in the back stack.
 */
package com.calteren.watchface.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, ContaintActivity::class.java))
        finish()
    }
}
