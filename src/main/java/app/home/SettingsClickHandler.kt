/*
 * Handles clicks on settings rows as a (View) -> Unit, where kind chooses the action. 0 opens the
 * watch-shape dialog, 1 the install guide in picker mode, 2 and 3 the policy dialog for the
 * privacy policy or terms of use, 4 a support mail, 5 app rating, and any other value sharing the
 * app. Every branch does nothing when the fragment has no activity or context.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ext.rateApp
import app.ext.shareApp
import app.ext.showToast
import com.calteren.watchface.R

class SettingsClickHandler(
    val fragment: SettingsFragment,
    val kind: Int

) : (View) -> Unit {

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                fragment.activity?.let {
                    val dialog = WatchShapeDialog().apply {
                        arguments = Bundle().apply {
                            putBoolean("is_splash", false)
                        }
                    }
                    // show can throw, for example IllegalStateException after the activity has
                    // saved its state; the handler then finishes the activity instead of crashing.
                    try {
                        dialog.show(it.supportFragmentManager, null)
                    } catch (e: Exception) {
                        it.finish()
                    }
                }



            }
            1 -> {

                fragment.activity?.let {
                    InstallGuideFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("EXTRA_TYPE", InstallMode.PICKER)
                        }
                    }.show(it.supportFragmentManager, null)
                }

            }
            2 -> {

                fragment.activity?.let {
                    PolicyDialogFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("EXTRA_FLAG", PolicyFlag.PRIVACY_POLICY)
                        }
                    }.show(it.supportFragmentManager, null)
                }
            }
            3 -> {
                fragment.activity?.let {
                    PolicyDialogFragment().apply {
                        arguments = Bundle().apply {
                            putSerializable("EXTRA_FLAG", PolicyFlag.TERM_OF_USE)
                        }
                    }.show(it.supportFragmentManager, null)
                }
            }
            4 -> {
                fragment.context?.let { mContext ->
                    val subject: String = mContext.getString(R.string.mail_support_subject)
                    val email: String = mContext.getString(R.string.mail_support_address)

                    val intent = Intent(Intent.ACTION_VIEW)
                    // The subject goes in the SUBJECT parameter, the body is empty and the address
                    // goes in to. A subject "Help" gives mailto:?SUBJECT=Help&body=&to= followed
                    // by the address.
                    val data =
                        Uri.parse("mailto:?SUBJECT=${subject}&body=&to=${email}")

                    intent.data = data
                    try {
                        // Wrapped in a chooser titled "Send mail"; an ActivityNotFoundException is
                        // caught and shown as a toast.
                        mContext.startActivity(Intent.createChooser(intent, "Send mail"))
                    } catch (e: ActivityNotFoundException) {
                       showToast(mContext, "There is no email client installed.")
                    }
                }


            }
            5 -> {
                fragment.context?.let {
                    rateApp(it)
                }
            }
            else -> {
                fragment.context?.let {
                    shareApp(it)
                }
            }
        }
    }
}
