/*
 * Builds a padded TextView holding one of two legal texts, picked from the fragment's arguments.
 */
package app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calteren.watchface.R

/**
 * Shows the privacy policy or the terms of use, as the "EXTRA_FLAG" argument says.
 */
class PolicyDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument or a value that is not a PolicyFlag gives null rather than an
        // exception, so the privacy policy text is shown then.
        val flag = arguments?.getSerializable("EXTRA_FLAG") as? PolicyFlag
        return TextView(requireContext()).apply {
            setPadding(48, 48, 48, 48)
            setText(if (flag == PolicyFlag.TERM_OF_USE) R.string.term_of_use_text else R.string.privacy_policy_text)
        }
    }
}
