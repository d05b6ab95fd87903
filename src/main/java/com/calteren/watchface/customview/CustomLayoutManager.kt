/*
 * Horizontal, non-reversed linear layout manager, created only through subclasses, that reports no
 * extra layout space to RecyclerView.
 */
package com.calteren.watchface.customview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CustomLayoutManager protected constructor(context: Context) : LinearLayoutManager(context, 0, false) {
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return 0
    }
}
