/*
 * Shows a QR image and places a square frame view over it according to a QrCodePositionModel.
 * setPosition swaps the image by the model's id and flags a relayout. The next onDraw reads the
 * image's measured size and builds fresh constraint params for the frame, so correct placement
 * depends on the image having been measured first.
 */
package com.calteren.watchface.customview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.calteren.watchface.databinding.QrCodeBinding
import com.calteren.watchface.R
import com.calteren.watchface.data.model.QrCodePositionModel
import app.storage.FilterPresets

class QRCodeView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding = QrCodeBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.qr_code, this, false).also { addView(it) }
    )
    private var position: QrCodePositionModel = QrCodePositionModel()
    /**
     * Set by setPosition and cleared in onDraw, so the frame params are rebuilt once per position
     * change instead of on every draw.
     */
    private var needsLayout = true

    init {
        // ViewGroups skip onDraw by default; without this the frame would never be positioned.
        setWillNotDraw(false)
        setPosition(position)
    }

    fun setPosition(model: QrCodePositionModel?) {
        // A null model is ignored and the current position is kept.
        model ?: return
        this.position = model
        // The id is used as a list index; an out-of-range id keeps the current image but still
        // triggers a relayout.
        FilterPresets.qrCodePositions.getOrNull(model.id)?.first?.let {
            binding.qrImage.setImageResource(it)
        }
        needsLayout = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (needsLayout) {
            val w = binding.qrImage.measuredWidth
            val h = binding.qrImage.measuredHeight
            needsLayout = false
            // Place the frame relative to the image according to the selected position.
            LayoutParams(0, 0).let {
                it.dimensionRatio = "1:1"
                // Margins are fractions of the image's measured size, for example a 500 px wide
                // image in position 0 gets a start margin of 0.11 × 500 = 55 px. Ordinals above 3
                // throw.
                when (position.pos.ordinal) {
                    0 -> {
                        it.setMargins((w * 0.11).toInt(), 0, 0, 0)
                        it.startToStart = binding.qrImage.id
                        it.topToTop = binding.qrImage.id
                        it.bottomToBottom = binding.qrImage.id
                        it.verticalBias = 0.53f
                    }

                    1 -> {
                        it.setMargins(0, 0, 0, (w * 0.1).toInt())
                        it.startToStart = binding.qrImage.id
                        it.endToEnd = binding.qrImage.id
                        it.bottomToBottom = binding.qrImage.id
                        it.horizontalBias = 0.41f
                    }

                    2 -> {
                        it.setMargins(0, 0, 0, (h * 0.16).toInt())
                        it.startToStart = binding.qrImage.id
                        it.endToEnd = binding.qrImage.id
                        it.bottomToBottom = binding.qrImage.id
                        it.horizontalBias = 0.4f
                    }

                    3 -> {
                        it.setMargins(0, 0, (h * 0.07).toInt(), 0)
                        it.endToEnd = binding.qrImage.id
                        it.bottomToBottom = binding.qrImage.id
                        it.topToTop = binding.qrImage.id
                        it.verticalBias = 0.4f
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                binding.qrFrame.layoutParams = it
            }
        }
    }
}
