/*
 * Handles one of three clicks on an image-edit screen, chosen by kind: 0 starts a save, while 1
 * and any other value rebuild the list with setupData(true) or setupData(false) after leaving
 * multi-select mode. Each branch disables one button (save, restore or edit) before it acts.
 */
package app.home

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppUtils

class ButtonClickListener(
    private val binding: ImageEditBinding,
    private val fragment: PermissionFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                binding.btnSave.setEnabled(false)
                DialogHolder.showLoading(
                    fragment.context
                )
                // Saving runs on the IO dispatcher in the fragment's lifecycleScope, so it is
                // cancelled if the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.saveImageCoroutine(binding)
                }
            }
            1 -> {
                binding.btnRestore.setEnabled(false)
                AppUtils.setInvisible(binding.btnDelete)
                val r0 = fragment.adapter
                r0.multiSelectMode = false
                r0.notifyDataSetChanged()
                fragment.setupData(true)
            }
            else -> {
                binding.btnEdit.setEnabled(false)
                AppUtils.setVisible(binding.btnDelete)
                val r0 = fragment.adapter
                r0.multiSelectMode = false
                r0.notifyDataSetChanged()
                fragment.setupData(false)
            }
        }
    }
}
