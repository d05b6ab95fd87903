/*
 * Opens the colour sheet from MainActivity through AppHelper.showDialog and clicks the third row
 * of its list. The sheet's selectedColor and its preview background must then both equal the
 * colour value held by the adapter at that row.
 */
package com.calteren.watchface.home

import android.graphics.drawable.ColorDrawable
import app.home.ColorPickerFragment
import app.util.AppHelper
import com.calteren.watchface.StandInServer
import com.calteren.watchface.MyApplication
import com.calteren.watchface.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The colour sheet: a picked row reaches the sheet through TaggedWrapper kind 15. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class ColorPickTest {
    /**
     * As a JUnit rule, the server is set up before and torn down after each test in this class.
     */
    @get:Rule
    val server = StandInServer()

    @Test
    fun aPickedRowSetsThePreviewAndTheSelectedColour() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppHelper.showDialog(main, onColorSelected = {})
        ShadowLooper.idleMainLooper()
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ColorPickerFragment>().single()
        // Position 2 is the third row; the value read from colorAdapter at the same index is what
        // both assertions compare against.
        sheet.binding.colorList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val yellow = sheet.colorAdapter.items[2] as Int
        assertEquals(yellow, sheet.selectedColor)
        assertEquals(yellow, (sheet.binding.preview.background as ColorDrawable).color)
    }
}
