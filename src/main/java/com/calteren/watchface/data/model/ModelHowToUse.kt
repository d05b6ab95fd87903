/*
 * One how-to-use step, made of a step label, a title and an integer image id.
 */
package com.calteren.watchface.data.model

import androidx.annotation.Keep

@Keep
data class ModelHowToUse(
    var step : String,
    var title : String,
    var idImage : Int
)
