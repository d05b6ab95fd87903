// Stand-in for the Audience Network ad view: declarations only; only never-constructed branches of merged classes use it.
package com.facebook.ads

import android.content.res.Configuration

open class AdView {
    init {
        throw UnsupportedOperationException("stand-in: not run")
    }

    companion object {
        @JvmStatic
        fun `access$001`(view: AdView, configuration: Configuration?) {
            throw UnsupportedOperationException("stand-in: not run")
        }
    }
}
