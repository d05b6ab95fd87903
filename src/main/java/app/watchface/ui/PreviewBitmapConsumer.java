/*
 * Callback that receives a Bitmap and shows it in a WatchPreviewView's source image view. It
 * records the bitmap as both originBitmap and currentBitmap. The kind picks any extra steps, and
 * the result is always Unit.
 */
package app.watchface.ui;

import android.graphics.Bitmap;

import com.calteren.watchface.customview.WatchPreviewView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreviewBitmapConsumer implements Function1 {

	public final int kind;
	public final WatchPreviewView preview;

	public PreviewBitmapConsumer(WatchPreviewView watchPreviewView, int n) {
		this.kind = n;
		this.preview = watchPreviewView;
	}

	@Override
	public final Object invoke(Object object) {
	    	Unit unit;
        switch (this.kind) {
            // Kind 0 also ends the preview's loading state once the bitmap is shown.
            case 0:
            	WatchPreviewView preview = this.preview;
                preview.binding.imageView.getSrcImageView().setImageBitmap(((Bitmap)object));
                preview.originBitmap = preview.currentBitmap = (Bitmap)object;
                preview.setLoading(false);
                unit = Unit.INSTANCE;
			break;
            case 1:
            	WatchPreviewView preview2 = this.preview;
            	// Kind 1 first sets the background to color 0, which is fully transparent, so an
            	// earlier solid background does not show around the new image.
            	preview2.binding.imageView.getSrcImageView().setBackgroundColor(0);
                preview2.binding.imageView.getSrcImageView().setImageBitmap((Bitmap)object);
                preview2.originBitmap = preview2.currentBitmap = (Bitmap)object;
                unit = Unit.INSTANCE;
			break;
		default:
			WatchPreviewView preview3 = this.preview;
			preview3.binding.imageView.getSrcImageView().setImageBitmap((Bitmap)object);
			preview3.originBitmap = preview3.currentBitmap = (Bitmap)object;
			unit = Unit.INSTANCE;
		}
		return unit;
	}
}
