package com.calteren.watchface.adsAdapter

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Only subclasses can construct it; the superclass always receives 0.
 */
class AdsGridLayoutManager protected constructor() : GridLayoutManager(0)
