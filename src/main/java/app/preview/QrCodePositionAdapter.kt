/*
 * Lists the QR position presets, each a pair of an order index and a QrCodePositionModel, and
 * draws every row with the saved QR image placed at that position. Each bind lays the model into
 * the row's QR view, loads the file at the given path through Glide into a position-tinted target,
 * and sends row clicks to the PreviewUiCallback.
 */
package app.preview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.storage.FilterPresets
import com.bumptech.glide.Glide
import com.calteren.watchface.data.model.QrCodePositionModel
import com.calteren.watchface.databinding.QrCodeItemBinding
import java.io.File
import ui.BindingAdapter

/**
 * Adapter for displaying QR code position options.
 */
class QrCodePositionAdapter(
    private val onItemClicked: PreviewUiCallback,
    private val filePath: String
) : BindingAdapter(
    FilterPresets.qrCodePositions
) {

    init {
        // Reads the first preset; fails early if the preset list is empty
        (items[0] as Pair<*, *>).first
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        QrCodeItemBinding.inflate(inflater, parent, false)

    override fun bindItem(holder: ViewBinding, position: Int) {
        val binding = holder as QrCodeItemBinding
        // An index past the end of the list yields null, and that row is left unbound.
        val item = items.getOrNull(position) as Pair<Int, QrCodePositionModel>? ?: return

        // The layout params are replaced on every bind so the row spans the parent's width.
        holder.root.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val (orderIndex, model) = item
        binding.qrCodeView.setPosition(model)

        Glide.with(holder.root)
            .asBitmap()
            .load(File(filePath))
            .into(QrCodeImageTarget(position, binding))

        // The click passes the preset's own order index, not the adapter position, together with
        // its model.
        holder.root.setOnClickListener {
            onItemClicked.onQrCodePositionClicked(orderIndex, model)
        }
    }
}

/** Hands the picked preset (its order index and position) to the QR screen's callback (kind 1). */
private fun PreviewUiCallback.onQrCodePositionClicked(orderIndex: Int, model: QrCodePositionModel) =
    invoke(orderIndex to model)
