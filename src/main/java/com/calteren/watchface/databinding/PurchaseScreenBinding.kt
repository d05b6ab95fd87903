/*
 * Holds the purchase sheet's views, most of them passed in by the caller. Four more texts (price
 * info, restore, terms and privacy) are looked up by id from the root as the object is
 * constructed. The three plan options carry @JvmField, so Java reads them as plain fields rather
 * than through getters.
 */
package com.calteren.watchface.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.calteren.watchface.R
import com.calteren.watchface.customview.RippleLayout

/** Binding of the purchase sheet (layout 0x7f0e0071, fragment_purchase). */
class PurchaseScreenBinding(
    private val rootView: ConstraintLayout,
    val btnClose: ImageButton,
    val btnContinue: RippleLayout,
    val tvContinue: TextView,
    @JvmField val yearlyOption: ConstraintLayout,
    @JvmField val monthlyOption: ConstraintLayout,
    @JvmField val weeklyOption: ConstraintLayout,
    val labelTextView: TextView,
    val appCompatTextView: AppCompatTextView,
    val detailTextView: TextView,
    val footerTextView: TextView,
    val videoView: VideoView,
    val dividerView: View
) : ViewBinding {
    /**
     * These lookups run once, in the property initializers, after the constructor parameters are
     * stored. A view added to the root later is not picked up.
     */
    val tvPriceInfo: TextView = rootView.findViewById(R.id.tvPriceInfo)
    val tvRestore: AppCompatTextView = rootView.findViewById(R.id.tvRestore)
    val tvTerms: TextView = rootView.findViewById(R.id.tvTerms)
    val tvPrivacy: TextView = rootView.findViewById(R.id.tvPrivacy)

    override fun getRoot(): ConstraintLayout = rootView
}
