/*
 * Forms a two-step chain for rectangle previews. For preview types 5 through 18, the first step
 * starts a second fetch whose overlay bitmap comes back to a new instance with classId 1. Other
 * types get type, style and image filled in, and the paired-watch check starts at once. For the
 * overlay types, the check starts only after both bitmaps are saved into the same model.
 */
package app.preview;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import app.collections.CollectionsKt2;
import app.databinding.ItemWatchRectangleBinding;
import app.image.ImageLoader;
import util.AppUtils;

import com.calteren.watchface.data.model.HomePreviewModel;
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity;
import com.dalnerel.shareddata.model.WatchFaceModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves a loaded bitmap into the watch face model: {@code classId} 0 handles the main image,
 * any other value the overlay image.
 */
public final class RectangleBitmapCallback implements Function1 {
    public final int classId;
    public final ItemWatchRectanglePreviewActivity activity;
    public final HomePreviewModel previewModel;
    public final ItemWatchRectangleBinding holder;
    public final AlertDialog dialog;
    /**
     * Shared across both steps. The overlay instance receives this same object, so the path and
     * bitmap from the first step are still set when the second step sends it.
     */
    public final WatchFaceModel watchFaceModel;

    public RectangleBitmapCallback(ItemWatchRectanglePreviewActivity activity, HomePreviewModel previewModel, WatchFaceModel watchFaceModel, ItemWatchRectangleBinding holder, AlertDialog dialog, int classId) {
        this.classId = classId;
        this.activity = activity;
        this.previewModel = previewModel;
        this.watchFaceModel = watchFaceModel;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object result) {
        switch (classId) {
            case 0: {
                Bitmap bitmap = (Bitmap) result;
                HomePreviewModel previewModel = this.previewModel;
                ItemWatchRectanglePreviewActivity activity = this.activity;
                String path = ImageLoader.saveBitmap(activity, bitmap, previewModel.getPathBitmapSave(activity));
                // When saveBitmap returns null, the branch ends here: no fields are set, nothing
                // is sent, and this branch does not dismiss the dialog.
                if (path != null) {
                    this.watchFaceModel.setBitmapPath(path);
                    this.watchFaceModel.setBitmap(bitmap);
                    // These types also need the overlay image.
                    Integer[] listTypeTwoBanner = new Integer[]{5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
                    // Example: type 7 is in the list and goes to the overlay fetch; type 4 or 19
                    // is not, so it is sent straight away.
                    boolean isOverType = CollectionsKt2.asList(listTypeTwoBanner).contains(previewModel.getType());
                    if (isOverType) {
                        String pathOverImage = previewModel.getPathOverImageServer();
                        Function1 bitmapCallback = new RectangleBitmapCallback(this.activity, this.previewModel, this.watchFaceModel, this.holder, this.dialog, 1);
                        Function1 downloadCallback = new RectangleSaveCallback(this.watchFaceModel, this.previewModel, this.activity, this.holder, this.dialog, 1);
                        // The overlay path from the server is passed with both callbacks. Type,
                        // style and image are set only in the second step, not here.
                        android.support.v4.media.session.b_2.T(this.activity, pathOverImage, bitmapCallback, downloadCallback);
                    } else {
                        this.watchFaceModel.setType(this.previewModel.getType());
                        this.watchFaceModel.setStyle(this.previewModel.getStyle());
                        this.watchFaceModel.setImage(this.previewModel.getImage());
                        // Case 0 of RectangleDownloadCallback posts ACTION_INSERT_DATA but does
                        // not log the click event.
                        Function1 checkWearOsPairedCallback = new RectangleDownloadCallback(this.activity, this.previewModel, this.holder, this.dialog, 0);
                        AppUtils.checkWearOsPaired(this.activity, this.watchFaceModel, checkWearOsPairedCallback);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Bitmap bitmap = (Bitmap) result;
                HomePreviewModel previewModel = this.previewModel;
                ItemWatchRectanglePreviewActivity activity = this.activity;
                String path = ImageLoader.saveBitmap(activity, bitmap, previewModel.getPathOverBitmapSave(activity));
                if (path != null) {
                    // The main bitmap set in step one stays in the model; this adds the overlay
                    // beside it.
                    this.watchFaceModel.setBitmapOverPath(path);
                    this.watchFaceModel.setBitmapOver(bitmap);
                    this.watchFaceModel.setType(this.previewModel.getType());
                    this.watchFaceModel.setStyle(this.previewModel.getStyle());
                    this.watchFaceModel.setImage(this.previewModel.getImage());
                    // Uses RectangleDownloadCallback with 2, which logs the click event on a true
                    // result and posts ACTION_INSERT_DATA.
                    Function1 checkWearOsPairedCallback = new RectangleDownloadCallback(this.activity, this.previewModel, this.holder, this.dialog, 2);
                    AppUtils.checkWearOsPaired(this.activity, this.watchFaceModel, checkWearOsPairedCallback);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
