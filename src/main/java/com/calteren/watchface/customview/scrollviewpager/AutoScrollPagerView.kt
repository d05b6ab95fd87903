package com.calteren.watchface.customview.scrollviewpager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.BaseListAdapter
import com.calteren.watchface.data.model.ScrollBannerModel

/**
 * The home banner: a horizontal pager that moves on to the next banner every few seconds while it
 * is on screen, and starts over after the last one.
 */
class AutoScrollPagerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val pager = ViewPager2(context)

    private val scrollNext = object : Runnable {
        override fun run() {
            val count = pager.adapter?.itemCount ?: 0
            if (count > 1) pager.currentItem = (pager.currentItem + 1) % count
            postDelayed(this, SCROLL_DELAY_MS)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The banner list adapter (a FunctionAdapter, made lazily by the row's holder). */
    fun setAdapter(adapter: Any?) {
        pager.adapter = adapter as RecyclerView.Adapter<*>?
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(scrollNext, SCROLL_DELAY_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(scrollNext)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val SCROLL_DELAY_MS = 3000L

        @JvmStatic
        fun setData(view: AutoScrollPagerView, banners: List<ScrollBannerModel>) {
            (view.pager.adapter as? BaseListAdapter)?.submitList(banners)
        }
    }
}
