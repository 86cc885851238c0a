package co.mellalin.client.ui.chooser

import android.os.Bundle
import android.view.View
import capture.CaptureContract
import app.chooser.ChooserArgs
import app.chooser.ChooserClickListener
import chooser.ChooserResultCallback
import common.FragmentProducer
import common.ViewModelProducer
import contracts.ResultContract
import databinding.FragmentChooserBinding
import navargs.ArgsLazy
import sheets.BindingBottomSheetDialogFragment

class ChooserBottomSheetDialogFragment : BindingBottomSheetDialogFragment(FragmentChooserBinding::inflate) {
    val chooserViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, FragmentProducer(this, 14), 12)
    )
    val args = ArgsLazy(ChooserArgs::class, FragmentProducer(this, 13))
    /**
     * These launchers are registered while the fragment is being constructed, as the Activity
     * Result API requires. Registering them later, once the fragment is started, throws. Camera
     * capture, content picking and permission results each return through their own callback
     * index.
     */
    val pickContentLauncher = registerForActivityResult(ResultContract(2), ChooserResultCallback(this, 0))
    val captureLauncher = registerForActivityResult(CaptureContract(), ChooserResultCallback(this, 1))
    val permissionLauncher = registerForActivityResult(ResultContract(0), ChooserResultCallback(this, 2))

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = requireBinding() as FragmentChooserBinding
        binding.cameraButton.setOnClickListener(ChooserClickListener(this, 0))
        binding.galleryButton.setOnClickListener(ChooserClickListener(this, 1))
    }
}
