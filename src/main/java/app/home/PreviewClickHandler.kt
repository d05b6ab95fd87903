/*
 * Runs one UI callback chosen by the kind fixed at construction. Kinds 0 to 2 open a new install
 * guide sheet in a given mode, and kinds 3 and 4 open store pages with a web fallback. Kind 5
 * sends a store link to each connected watch, and any other kind treats its argument as the loaded
 * preview bitmap. Kind 5 relies on owner.items, which loadConnectedNodes fills, so it sends
 * nothing while that is still null. The argument is ignored except in the bitmap case.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.calteren.watchface.R
import common.toast
import kotlinx.coroutines.launch
import util.AppUtils

/**
 * Click and image callbacks of [InstallGuideFragment], selected by [kind].
 */
internal class PreviewClickHandler (private val owner: InstallGuideFragment, private val kind: Int) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            0 -> {
                // When the fragment is detached, activity is null and the click does nothing; the
                // new sheet receives its mode through the EXTRA_TYPE argument.
                owner.activity?.let { activity ->
                    val sheet = InstallGuideFragment()
                    sheet.arguments = Bundle().apply { putSerializable("EXTRA_TYPE", InstallMode.STATIC) }
                    sheet.show(activity.supportFragmentManager, null)
                }
            }

            1 -> {
                owner.activity?.let { activity ->
                    val sheet = InstallGuideFragment()
                    sheet.arguments = Bundle().apply { putSerializable("EXTRA_TYPE", InstallMode.LIVE) }
                    sheet.show(activity.supportFragmentManager, null)
                }
            }
            2 -> {
                owner.activity?.let { activity ->
                    val sheet = InstallGuideFragment()
                    sheet.arguments = Bundle().apply { putSerializable("EXTRA_TYPE", InstallMode.CUSTOM_WALL) }
                    sheet.show(activity.supportFragmentManager, null)
                }
            }
            3 -> {
                try {
                    // The market scheme needs a store app. Without one, ActivityNotFoundException
                    // moves control to the https page, and if that also fails only a toast is
                    // shown.
                    owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=galaxy wearable")))
                } catch (e: ActivityNotFoundException) {
                    // No store app: fall back to the web store
                    try {
                        owner.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=galaxy wearable"))
                        )
                    } catch (e1: Exception) {
                        owner.context?.toast("Cannot open!")
                    }
                }
            }
            4 -> {
                try {
                    owner.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.wearable.app"))
                    )
                } catch (e: ActivityNotFoundException) {
                    // No store app: fall back to the web store
                    try {
                        owner.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/app/details?id=com.google.android.wearable.app")
                            )
                        )
                    } catch (e1: Exception) {
                        owner.context?.toast("Cannot open!")
                    }
                }
            }
            5 -> {
                // The intent targets this app's own store page, whose package comes from the
                // package_name string resource.
                val wearableNotificationIntent = Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse("market://details?id=" + owner.getString(R.string.package_name)))
                // Each node gets its own coroutine in the fragment's lifecycle scope, so sends run
                // independently, stop when that scope is cancelled, and each shows its own toast.
                owner.items?.forEach { node ->
                    owner.lifecycleScope.launch {
                        sendIntentToNode(owner, wearableNotificationIntent, node)
                    }
                }
            }
            else -> {
                // Any other kind must receive a Bitmap; a null or other type throws
                // ClassCastException here.
                val bitmap = p0 as Bitmap
                owner.binding.imgPreview.setImageBitmap(bitmap)
                AppUtils.setGone(owner.binding.progress)
                AppUtils.setVisible(owner.binding.scrollView)
            }
        }
        return Unit
    }
}
