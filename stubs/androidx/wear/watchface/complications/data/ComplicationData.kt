// Stand-in for the watch-face complication data types (androidx.wear.watchface.complications.data, not
// served): what a data source answers, built as the code builds it, each with its type and tap action.
package androidx.wear.watchface.complications.data

import android.app.PendingIntent
import android.graphics.drawable.Icon

enum class ComplicationType { NO_DATA, EMPTY, NOT_CONFIGURED, SHORT_TEXT, LONG_TEXT, RANGED_VALUE, MONOCHROMATIC_IMAGE, SMALL_IMAGE, PHOTO_IMAGE, NO_PERMISSION }

enum class SmallImageType { ICON, PHOTO }

interface ComplicationText

class PlainComplicationText private constructor(val text: CharSequence) : ComplicationText {
    override fun toString() = text.toString()

    class Builder(private val text: CharSequence) {
        fun build() = PlainComplicationText(text)
    }
}

class MonochromaticImage private constructor(val image: Icon, val ambientImage: Icon?) {
    class Builder(private val image: Icon) {
        private var ambientImage: Icon? = null
        fun setAmbientImage(ambientImage: Icon?) = apply { this.ambientImage = ambientImage }
        fun build() = MonochromaticImage(image, ambientImage)
    }
}

class SmallImage private constructor(val image: Icon, val type: SmallImageType) {
    class Builder(private val image: Icon, private val type: SmallImageType) {
        fun build() = SmallImage(image, type)
    }
}

abstract class ComplicationData internal constructor(
    val type: ComplicationType,
    val contentDescription: ComplicationText?,
    val tapAction: PendingIntent?
) {
    abstract class Builder<B : Builder<B, D>, D : ComplicationData> internal constructor() {
        internal var tapAction: PendingIntent? = null
        /**
         * Besides their constructor arguments, builders here keep only the tap action; the
         * library's builders also take further fields, such as a valid time range, and the
         * short-text builder also takes a title and an image.
         */
        @Suppress("UNCHECKED_CAST")
        fun setTapAction(tapAction: PendingIntent?): B = apply { this.tapAction = tapAction } as B
        abstract fun build(): D
    }
}

class MonochromaticImageComplicationData private constructor(
    val monochromaticImage: MonochromaticImage, contentDescription: ComplicationText, tapAction: PendingIntent?
) : ComplicationData(ComplicationType.MONOCHROMATIC_IMAGE, contentDescription, tapAction) {
    class Builder(private val monochromaticImage: MonochromaticImage, private val contentDescription: ComplicationText) :
        ComplicationData.Builder<Builder, MonochromaticImageComplicationData>() {
        override fun build() = MonochromaticImageComplicationData(monochromaticImage, contentDescription, tapAction)
    }
}

class SmallImageComplicationData private constructor(
    val smallImage: SmallImage, contentDescription: ComplicationText, tapAction: PendingIntent?
) : ComplicationData(ComplicationType.SMALL_IMAGE, contentDescription, tapAction) {
    class Builder(private val smallImage: SmallImage, private val contentDescription: ComplicationText) :
        ComplicationData.Builder<Builder, SmallImageComplicationData>() {
        override fun build() = SmallImageComplicationData(smallImage, contentDescription, tapAction)
    }
}

class ShortTextComplicationData private constructor(
    val text: ComplicationText, contentDescription: ComplicationText, tapAction: PendingIntent?
) : ComplicationData(ComplicationType.SHORT_TEXT, contentDescription, tapAction) {
    class Builder(private val text: ComplicationText, private val contentDescription: ComplicationText) :
        ComplicationData.Builder<Builder, ShortTextComplicationData>() {
        override fun build() = ShortTextComplicationData(text, contentDescription, tapAction)
    }
}

class LongTextComplicationData private constructor(
    val text: ComplicationText, contentDescription: ComplicationText, tapAction: PendingIntent?
) : ComplicationData(ComplicationType.LONG_TEXT, contentDescription, tapAction) {
    class Builder(private val text: ComplicationText, private val contentDescription: ComplicationText) :
        ComplicationData.Builder<Builder, LongTextComplicationData>() {
        override fun build() = LongTextComplicationData(text, contentDescription, tapAction)
    }
}
