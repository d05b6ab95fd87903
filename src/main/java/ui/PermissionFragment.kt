/*
 * Supplies a dialog fragment base that builds its view from a view binding made by the subclass
 * and can ask for the storage permission that fits the Android version. requestStoragePermission
 * stores a callback, then either answers true at once or launches the permission request through a
 * launcher registered when the fragment is constructed. Views are set up in onViewCreated, with
 * setupData running before setupViews.
 */
package ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsLogger
import callbacks.PurchasesUpdatedListener

abstract class PermissionFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB

    /**
     * Replaced by each requestStoragePermission call, so only the newest callback is kept.
     */
    var storagePermissionCallback: ((Boolean) -> Unit)? = null

    override fun getTheme(): Int = 2132083061

    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the activity result API requires.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PurchasesUpdatedListener(this, 8)
    )

    abstract fun createBinding(parent: ViewGroup?): VB
    abstract fun setupViews()
    abstract fun setupData()

    fun requestStoragePermission(storagePermissionResult: (Boolean) -> Unit) {
        this.storagePermissionCallback = storagePermissionResult
        // The Android 13 check picks the permission: READ_MEDIA_IMAGES when true, WRITE_EXTERNAL_STORAGE
        // otherwise. The request below makes the same choice.
        val permissionGranted = if (Build.VERSION.SDK_INT >= 33) {
            requireContext().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            requireContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        // When the permission is already granted, the callback runs synchronously with true and no
        // request is shown.
        if (permissionGranted) {
            storagePermissionCallback?.invoke(true)
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after super.onCreate; the default implementation does nothing.
        onAfterCreate()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(container)
        AnalyticsLogger.log(arrayOf<Any>())
        // The safe calls skip this step when the fragment has no dialog or window, as when it is
        // embedded in a layout.
        getDialog()?.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsLogger.log(arrayOf<Any>())
        setupData()
        setupViews()
    }

    open fun onAfterCreate() {}
}
