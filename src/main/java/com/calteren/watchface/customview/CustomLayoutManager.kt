package com.calteren.watchface.customview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Only subclasses can construct it; the superclass always receives 0.
 */
class CustomLayoutManager protected constructor() : LinearLayoutManager(0) {
    /**
     * Always returns 0, whatever the state.
     */
    override fun a1(state: RecyclerView.State): Int {
        return 0
    }
}
