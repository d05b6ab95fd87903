/*
 * Grid layout manager built with span count 0 and created only through subclasses.
 */
package com.calteren.watchface.adsAdapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class AdsGridLayoutManager protected constructor(context: Context) : GridLayoutManager(context, 0)
