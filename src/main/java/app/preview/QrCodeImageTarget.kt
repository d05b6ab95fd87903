/*
 * Receives the bitmap Glide decodes for one QR position row and puts it into the row's QR view
 * image. The tint is chosen from the adapter position, and the QR view is then invalidated so it
 * redraws.
 */
package app.preview

import android.graphics.Bitmap
import android.graphics.Color
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.calteren.watchface.databinding.QrCodeItemBinding

/**
 * Glide target that shows the loaded QR bitmap, tinted black or white
 * depending on the item position.
 */
class QrCodeImageTarget(
    private val position: Int,
    private val binding: QrCodeItemBinding
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        binding.qrCodeView.binding.apply {
            when (position) {
                // Positions 1, 5, 6, 8, 14, 15 and 16 are tinted black, and any other position,
                // for example 0 or 2, is tinted white.
                1, 8, 5, 6, 14, 15, 16 -> {
                    qrImage.setImageBitmap(resource)
                    qrImage.setColorFilter(Color.BLACK)
                    binding.qrCodeView.invalidate()
                }

                else -> {
                    qrImage.setImageBitmap(resource)
                    qrImage.setColorFilter(Color.WHITE)
                    binding.qrCodeView.invalidate()
                }
            }
        }
    }
}
