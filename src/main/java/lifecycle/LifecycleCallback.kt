/*
 * Lifecycle observer switching on kind: nonzero links an activity's back-invoked dispatcher to a
 * back-pressed dispatcher on create; zero dismisses a dialog controller's preview of a crop
 * fragment on destroy.
 */
package lifecycle

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.home.ImageCropFragment

class LifecycleCallback(val kind:Int, val receiver:Any, val argument:Any):LifecycleEventObserver{
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		// Receiver and argument are cast per kind, so a mismatched pairing throws
		// ClassCastException on the first event.
		if(kind != 0){
			val dispatcher = receiver as OnBackPressedDispatcher
			val activity = argument as ComponentActivity
			// Once the activity is created, its back-invoked dispatcher is handed to the back-pressed dispatcher
			if(event == Lifecycle.Event.ON_CREATE){
				dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
			}
		}else (receiver as DialogController).apply{ if(event == Lifecycle.Event.ON_DESTROY) dismissPreview(argument as ImageCropFragment)}
	}
}
