// Stand-in for an image loader's first-frame waiter (h_2 is its shrunk name): declarations only; only never-constructed branches of merged classes use it.
package com.bumptech.glide.manager

import androidx.fragment.app.FragmentActivity

interface h_2 {
    fun a(activity: FragmentActivity)
}
