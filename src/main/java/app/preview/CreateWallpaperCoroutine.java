package app.preview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import app.continuation.Continuation2;
import app.coroutine.ContinuationImpl2;
import app.databinding.CreateWallpaperBinding;
import app.dispatch.WatchFaceHelpers;
import app.event.EventBus;
import app.home2.HomeViewModel;
import app.image.ImageLoader;
import app.json.JsonConverter;
import app.result.ResultHelper;
import app.scope.CoroutineScope2;
import app.sticker.DrawableStickerItem;
import app.sticker.Sticker;
import app.sticker.StickerItem;
import app.storage.ActionMessage;
import util.AppUtils;

import com.calteren.watchface.customview.WatchPreviewView;
import com.calteren.watchface.data.model.CreateWallpaperModel;
import com.calteren.watchface.data.model.CustomWallpaperEntity;
import com.calteren.watchface.data.model.StickerInfor;
import com.calteren.watchface.data.model.WallpaperModel;
import com.calteren.watchface.ui.activity.CreateNewWallpaperActivity;
import com.dalnerel.shareddata.model.TimePosition;
import com.dalnerel.shareddata.model.WatchFaceModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Saves the created wallpaper with its stickers, stores the entity and sends the result to the watch.
 */
public final class CreateWallpaperCoroutine extends ContinuationImpl2 implements Function2 {
    public final CreateWallpaperBinding previewHolder;
    public final CreateNewWallpaperActivity activity;

    public CreateWallpaperCoroutine(CreateWallpaperBinding previewHolder, Continuation2 continuation, CreateNewWallpaperActivity activity) {
        super(2, continuation);
        this.previewHolder = previewHolder;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope2 coroutineScope = (CoroutineScope2) scope;
        return ((CreateWallpaperCoroutine) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object value) {
        return new CreateWallpaperCoroutine(this.previewHolder, continuation, this.activity);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before anything is saved.
        ResultHelper.throwOnFailure(result);

        // This empty model is used only to get the local path of the image sent to the watch.
        WallpaperModel wallpaperModel = WallpaperModel.Companion.createEmptyModel();

        // The background path starts empty and is replaced only once the preview bitmap is saved.
        String pathBg = "";
        WatchPreviewView watchView = this.previewHolder.watchPreview;
        TimePosition timeModel = watchView.getTimePosition();
        CreateWallpaperModel createWallpaperModel = new CreateWallpaperModel(pathBg, null, timeModel, 10, null, 18, null);

        Bitmap bitmapBgPreview = watchView.getBitmapBgPreview();
        CreateNewWallpaperActivity activity2 = this.activity;
        // The plain background is saved first. If that save fails, pathBgEmpty stays unset and the
        // rest still runs.
        if (bitmapBgPreview != null) {
            // Both file names are built from the activity's startTime, so saves in the same
            // session reuse the same names.
            String pathBgEmpty = ImageLoader.saveBitmapWithPrefix(activity2, bitmapBgPreview, "Custom", WatchFaceHelpers.concatLong(activity2.startTime, "create_bg"));
            if (pathBgEmpty != null) {
                createWallpaperModel.setPathBgEmpty(pathBgEmpty);
            }
        }
        Bitmap bitmapPreview = watchView.getBitmapPreview();
        // Without a preview bitmap, nothing is stored or sent.
        if (bitmapPreview != null) {
            String pathBg2 = ImageLoader.saveBitmapWithPrefix(activity2, bitmapPreview, "Custom", WatchFaceHelpers.concatLong(activity2.startTime, "create_"));
            if (pathBg2 != null) {
                ArrayList<StickerInfor> listSticker = new ArrayList<>();
                // Only StickerItem and DrawableStickerItem are kept; other sticker kinds are
                // dropped. Text stickers keep their text and matrix. Drawable ones keep matrix,
                // paint color, font name and typeface, with isText false.
                for (Sticker sticker : watchView.getAllSticker()) {
                    if (sticker instanceof StickerItem) {
                        String stickerText = ((StickerItem) sticker).text.toString();
                        Matrix matrix = ((StickerItem) sticker).matrix;
                        listSticker.add(new StickerInfor(null, stickerText, matrix, null, null, null, 57, null));
                    } else if (sticker instanceof DrawableStickerItem) {
                        boolean isText = false;
                        Matrix matrix = ((DrawableStickerItem) sticker).matrix;
                        Paint paint = ((DrawableStickerItem) sticker).paint;
                        int fontColor = paint.getColor();
                        Integer color = new Integer(fontColor);
                        String fontName = ((DrawableStickerItem) sticker).fontName;
                        Typeface typeface = paint.getTypeface();
                        listSticker.add(new StickerInfor(Boolean.valueOf(isText), null, matrix, color, fontName, typeface, 2, null));
                    }
                }
                createWallpaperModel.setPathBg(pathBg2);
                // Stickers are stored as one JSON string on the model.
                String listSticker2 = new JsonConverter().toJson(listSticker);
                createWallpaperModel.setListSticker(listSticker2);

                // The entity is created only on the first save for this activity, keyed on
                // startTime. Later saves update that same entity.
                if (activity2.wallpaperEntity == null) {
                    long createWaitEmptyWallpaperEntity = activity2.startTime;
                    activity2.wallpaperEntity = new CustomWallpaperEntity(createWaitEmptyWallpaperEntity, createWallpaperModel, 0L, null, 12, null);
                }

                CustomWallpaperEntity wallpaperEntity2 = activity2.wallpaperEntity;

                if (wallpaperEntity2 != null) {
                    // The timestamp and model are refreshed on every save, including the first.
                    wallpaperEntity2.setTimestamp(System.currentTimeMillis());
                    wallpaperEntity2.setModel(createWallpaperModel);
                }

                ((HomeViewModel) activity2.viewModelLazy.getValue()).saveCustomWallpaper(activity2.wallpaperEntity);

                EventBus eventBus = EventBus.getInstance();
                CustomWallpaperEntity wallpaperEntity3 = activity2.wallpaperEntity;
                // Listeners are notified after the save is requested, and receive the same entity
                // instance.
                eventBus.post(new ActionMessage("ACTION_CUSTOM_AUTO_UPDATE", wallpaperEntity3));
            }

            // This runs even if the custom copy failed to save. The entity passed on is whatever
            // the activity holds then, which is null if it was never created.
            String bitmapHomeSave = ImageLoader.saveBitmap(activity2, bitmapPreview, wallpaperModel.getPathLocalForWatch(activity2));
            if (bitmapHomeSave != null) {
                WatchFaceModel watchFaceModel = watchView.buildWatchFaceModel(activity2.wallpaperEntity);
                CustomWallpaperEntity wallpaperEntity4 = activity2.wallpaperEntity;
                Log.d("TAG666", "initOnClickListener: " + (wallpaperEntity4 != null ? wallpaperEntity4.getModel() : null));
                AppUtils.checkWearOsPaired(activity2, watchFaceModel, new WallpaperListener(0));
            }
        }
        return Unit.INSTANCE;
    }
}
