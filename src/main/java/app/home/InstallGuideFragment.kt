/*
 * Shows a dialog that guides the user through installing or creating a watch face, with the
 * content set by an InstallMode. onAfterCreate takes the mode from the "EXTRA_TYPE" argument, and
 * setupData builds the wearable clients, sets the title, resets every section and then shows the
 * views for that mode. In PICKER mode three choices are shown; tapping one sets `mode` and calls
 * setupIntent, which opens a fresh guide dialog or the create screen and then dismisses this one.
 * STATIC and LIVE also start node loading on the IO dispatcher, and each guide mode loads its
 * image by key through loadGuide.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.b_2
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.wear.remote.interactions.RemoteActivityHelper
import app.db.CategoryBinding
import com.calteren.watchface.R
import com.calteren.watchface.databinding.InstallGuideBinding
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.PermissionFragment
import util.ImageLoader
import util.setGone
import util.setOnClick
import util.setRoundedOutline
import util.setVisible

class InstallGuideFragment : PermissionFragment<InstallGuideBinding>() {

    /**
     * Stays PICKER unless a readable argument or a picker tap replaces it.
     */
    private var mode: InstallMode = InstallMode.PICKER

    /**
     * These helpers stay null until setupData runs with a context, so the click handlers that use
     * them reach them through safe calls.
     */
    var nodeClient: NodeClient? = null
    var setupHelper: CategoryBinding? = null
    var remoteActivityHelper: RemoteActivityHelper? = null
    var items: List<Node>? = null

    override fun createBinding(container: ViewGroup?): InstallGuideBinding {
        return InstallGuideBinding.inflate(layoutInflater, container, false)
    }

    override fun onAfterCreate() {
        arguments?.let {
            // The b_2.L() branch chooses between the class-checked getSerializable overload and
            // the untyped one cast with as?. Any exception gives null, which leaves `mode`
            // unchanged.
            val typeValue: Any? = try {
                if (b_2.L())
                    it.getSerializable("EXTRA_TYPE", InstallMode::class.java)
                else
                    it.getSerializable("EXTRA_TYPE") as? InstallMode
            } catch (_: Exception) {
                null
            }

            (typeValue as InstallMode?)?.let { selectedMode ->
                mode = selectedMode
            }
        }
    }


    override fun setupViews() {
        // The guide is a dialog over the activity: back closes the dialog.
        binding.btnBack.setOnClickListener {
            dismiss()
        }

        // `mode` must be set before setupIntent, because setupIntent reads it to pick the target.
        binding.tvInstallWallpaper.setOnClick {
            mode = InstallMode.STATIC
            setupIntent()
        }

        binding.tvInstallLive.setOnClick {
            mode = InstallMode.LIVE
            setupIntent()
        }
        binding.tvCustom.setOnClick {
            mode = InstallMode.CUSTOM_WALL
            setupIntent()
        }
        binding.btnOpenGalaxy.setOnClick {
            setupHelper?.openPlayStore(getString(R.string.package_name))
        }
        binding.btnOpenGoogle.setOnClick {
            setupHelper?.openPlayStore(getString(R.string.package_name))
        }
        binding.btnOpenRemote.setOnClick {
            // The store link goes to every connected watch node.
            PreviewClickHandler(this, 5).invoke(it)
        }
    }

    override fun setupData() {
        // Without a context all three helpers stay null, and the store buttons then do nothing.
        context?.let {
            nodeClient = Wearable.getNodeClient(it)
            setupHelper = CategoryBinding(it, 5)
            remoteActivityHelper = RemoteActivityHelper(it)
        }
        // Starts empty, but each branch of the exhaustive when over InstallMode assigns a title.
        var titleString = ""
        when (mode) {
            InstallMode.PICKER -> {
                titleString = getString(R.string.install_picker_title)

            }

            InstallMode.STATIC -> {
                titleString = getString(R.string.static_title)
                // Nodes are loaded only for STATIC and LIVE, the two modes that show the store
                // buttons, and the work runs off the main thread on Dispatchers.IO.
                lifecycleScope.launch(Dispatchers.IO) { safeLoadNodes(this@InstallGuideFragment) }
            }

            InstallMode.LIVE -> {
                titleString = getString(R.string.dynamic_title)
                lifecycleScope.launch(Dispatchers.IO) { safeLoadNodes(this@InstallGuideFragment) }
            }

            InstallMode.CUSTOM_WALL -> {
                titleString = getString(R.string.text_editor)
            }

            InstallMode.CUSTOM_LOCK -> {
                titleString = getString(R.string.widget_title)
            }
        }

        // Every view is first set to a baseline: guide visible, picker and tabs hidden, note
        // shown, steps hidden and header cleared. Each mode branch then states only its
        // differences from that baseline.
        with(binding) {
            tvTitle.text = titleString
            pickerLayout.setGone()
            scrollView.setVisible()
            tabLayoutContainer.setGone()
            tvNote.setVisible()

            setStepsVisible(this, false)
            imvHeader.setImageDrawable(null)

            when (mode) {
                InstallMode.PICKER -> {
                    // show the picker instead of the guide
                    pickerLayout.setVisible()
                    scrollView.setGone()
                    tvInstallWallpaper.setRoundedOutline(12)
                    tvInstallLive.setRoundedOutline(12)
                    tvCustom.setRoundedOutline(12)
                }

                InstallMode.STATIC -> {
                    // Only STATIC and LIVE show the step views and store buttons; the other modes
                    // keep them hidden.
                    setStepsVisible(this, true)
                    loadGuide("how_to_install_wallpaper")
                }

                InstallMode.LIVE -> {
                    setStepsVisible(this, true)
                    loadGuide("how_to_install_live")
                }

                InstallMode.CUSTOM_LOCK -> {
                    // CUSTOM_LOCK differs from the baseline only by hiding the note, besides its
                    // guide image.
                    tvNote.setGone()
                    loadGuide("how_to_set_widget")
                }

                InstallMode.CUSTOM_WALL -> {
                    loadGuide("how_to_custom_create")

                    binding.tabLayoutContainer.setRoundedOutline(8)
                    binding.tabLayoutContainer.setVisible()
                    // The three titles are fixed strings, and each one becomes a tab built from
                    // the item_home_tab layout.
                    val titleTab = listOf("Create", "QR face", "Draw")
                    titleTab.forEach { title ->
                        val tabView = binding.tabLayout.newTab().apply {
                            setCustomView(R.layout.item_home_tab)
                        }

                        tabView.customView?.findViewById<TextView>(R.id.tvTabTitle)?.text = title
                        binding.tabLayout.addTab(tabView)
                    }
                    context?.let {
                        ImageLoader.load(
                            it,
                            binding.tabLayout.getTabAt(binding.tabLayout.selectedTabPosition),
                            true
                        )
                    }

                    // The listener is added after the tabs, so the automatic selection of the
                    // first added tab is not reported to it.
                    val tabCallback = SelectionListener(this@InstallGuideFragment, 2)
                    binding.tabLayout.addOnTabSelectedListener(tabCallback)
                }
            }
        }
    }

    /**
     * The install modes open their guide under "EXTRA_TYPE", the same key that onAfterCreate reads.
     * The custom modes start the create screen with no extra.
     */
    private fun setupIntent() {
        // A local val holds the mode, so the when and the bundle argument use the same value.
        val selectedMode = mode
        when (selectedMode) {
            InstallMode.PICKER, InstallMode.STATIC, InstallMode.LIVE -> {
                // The new guide is shown on the parent manager, so it stays open after this dialog
                // dismisses below.
                InstallGuideFragment().apply {
                    arguments = Bundle().apply { putSerializable("EXTRA_TYPE", selectedMode) }
                }.show(parentFragmentManager, null)
            }

            InstallMode.CUSTOM_LOCK, InstallMode.CUSTOM_WALL -> {
                startActivity(Intent(requireContext(), CreateNewWallpaperActivity::class.java))
            }
        }
        // This picker is closed so going back does not return to it.
        dismiss()
    }

    /**
     * The key becomes the file name, so "how_to_install_live" loads "how_to_install_live.png".
     */
    internal fun loadGuide(key: String) {
        // The base comes from the "watchface.server.url" system property, with a fixed default
        // when it is unset, and the image sits under WatchFaceAND/Guide/.
        val link =
            (System.getProperty("watchface.server.url") ?: "https://cdn.example/") + "WatchFaceAND/Guide/$key.png"
        // The progress indicator is shown and the guide hidden before the request starts; if there
        // is no context, nothing loads and they stay this way.
        binding.progress.setVisible()
        binding.scrollView.setGone()

        context?.let {
            b_2.S(it, link) { bitmap -> PreviewClickHandler(this, 6).invoke(bitmap) }
        }
    }


    companion object {
        /**
         * Shows or hides all seven step views together, so they never end up partly visible; it
         * takes the binding as a parameter, so any InstallGuideBinding can be passed.
         */
        fun setStepsVisible(binding: InstallGuideBinding, visible: Boolean) {
            binding.apply {
                if (visible) {
                    imvStep1Label.setVisible()
                    btnOpenGalaxy.setVisible()
                    btnOpenGoogle.setVisible()
                    btnOpenRemote.setVisible()
                    imvStep1Content.setVisible()
                    imvStep2Label.setVisible()
                    imvStepContent2.setVisible()
                } else {
                    imvStep1Label.setGone()
                    btnOpenGalaxy.setGone()
                    btnOpenGoogle.setGone()
                    btnOpenRemote.setGone()
                    imvStep1Content.setGone()
                    imvStep2Label.setGone()
                    imvStepContent2.setGone()
                }
            }
        }
    }
}
