/*
 * Writes the watch view's background and full preview bitmaps to storage and records the stickers
 * as JSON in a CreateWallpaperModel. It then attaches that model to the activity's wallpaper
 * entity, creating the entity on the first save. The entity is persisted through the view model
 * and posted on the event bus. After that, the preview is saved again at the watch path and the
 * paired-watch check starts. invokeSuspend has no suspension points, so one run does all of this
 * in order.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import databinding.CreateWallpaperBinding;
import app.dispatch.WatchFaceHelpers;
import org.greenrobot.eventbus.EventBus;
import app.home2.HomeViewModel;
import app.image.ImageLoader;
import com.google.gson.Gson;
import com.calteren.watchface.customview.sticker.DrawableStickerItem;
import com.calteren.watchface.customview.sticker.Sticker;
import com.calteren.watchface.customview.sticker.StickerItem;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.storage.ActionMessage;
import app.storage.ShapeType;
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
public final class CreateWallpaperCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View binding whose getCtlMain gives the watch preview that the bitmaps, time position and
     * stickers are read from.
     */
    public final CreateWallpaperBinding previewHolder;
    public final CreateNewWallpaperActivity activity;

    public CreateWallpaperCoroutine(CreateWallpaperBinding previewHolder, Continuation continuation, CreateNewWallpaperActivity activity) {
        super(2, continuation);
        this.previewHolder = previewHolder;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((CreateWallpaperCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CreateWallpaperCoroutine(this.previewHolder, continuation, this.activity);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        // Used only for getPathLocalForWatch, which gives the destination of the watch copy saved
        // further down.
        WallpaperModel wallpaperModel = WallpaperModel.Companion.createEmptyModel();

        String pathBg = "";
        WatchPreviewView watchView = this.previewHolder.getCtlMain();
        TimePosition timeModel = watchView.getTimePosition();
        // The model starts with pathBg and the current time position. The background and preview
        // paths are filled in below only when each bitmap saves.
        CreateWallpaperModel createWallpaperModel = new CreateWallpaperModel(pathBg, null, timeModel, 10, null);

        Bitmap bitmapBgPreview = watchView.getBitmapBgPreview();
        CreateNewWallpaperActivity activity2 = this.activity;
        // If there is no background bitmap or the save returns null, setPathBgEmpty is skipped and
        // the model keeps what the constructor gave it.
        if (bitmapBgPreview != null) {
            // The file name comes from concatLong of the activity start time and "create_bg", so
            // saves made within one activity session ask for the same name.
            String pathBgEmpty = ImageLoader.saveBitmapWithPrefix(activity2, bitmapBgPreview, "Custom", WatchFaceHelpers.concatLong(activity2.getStartTime(), "create_bg"));
            if (pathBgEmpty != null) {
                createWallpaperModel.setPathBgEmpty(pathBgEmpty);
            }
        }
        Bitmap bitmapPreview = watchView.getBitmapPreview();
        // Everything below, including the watch transfer, is skipped when the watch view has no
        // preview bitmap.
        if (bitmapPreview != null) {
            String pathBg2 = ImageLoader.saveBitmapWithPrefix(activity2, bitmapPreview, "Custom", WatchFaceHelpers.concatLong(activity2.getStartTime(), "create_"));
            // If this save returns null, the entity is neither updated nor saved, but the watch
            // copy below is still attempted.
            if (pathBg2 != null) {
                ArrayList<StickerInfor> listSticker = new ArrayList<>();
                // Only StickerItem and DrawableStickerItem are kept; other sticker kinds are
                // dropped. Image stickers keep their uri and matrix. Text ones keep matrix,
                // paint color, text and typeface, with isDrawableSticker false.
                for (Sticker sticker : watchView.getAllSticker()) {
                    if (sticker instanceof StickerItem) {
                        String stickerUri = String.valueOf(((StickerItem) sticker).getUri());
                        Matrix matrix = ((StickerItem) sticker).getMatrix();
                        listSticker.add(new StickerInfor(true, stickerUri, matrix, null, null, null));
                    } else if (sticker instanceof DrawableStickerItem) {
                        boolean isText = false;
                        Matrix matrix = ((DrawableStickerItem) sticker).getMatrix();
                        Paint paint = ((DrawableStickerItem) sticker).getTextPaint();
                        int fontColor = paint.getColor();
                        // The color is boxed because StickerInfor takes a nullable Integer, which
                        // image stickers leave null.
                        Integer color = new Integer(fontColor);
                        String text = ((DrawableStickerItem) sticker).getText();
                        Typeface typeface = paint.getTypeface();
                        listSticker.add(new StickerInfor(Boolean.valueOf(isText), null, matrix, color, text, typeface));
                    }
                }
                createWallpaperModel.setPathBg(pathBg2);
                String listSticker2 = new Gson().toJson(listSticker);
                createWallpaperModel.setListSticker(listSticker2);

                // On the first save in this activity session, the entity is built from the start
                // time, the current time and ShapeType.CIRCLE. Later saves reuse it.
                if (activity2.getWmodel() == null) {
                    long createWaitEmptyWallpaperEntity = activity2.getStartTime();
                    activity2.setWmodel(new CustomWallpaperEntity(createWaitEmptyWallpaperEntity, createWallpaperModel, System.currentTimeMillis(), ShapeType.CIRCLE));
                }

                CustomWallpaperEntity wallpaperEntity2 = activity2.getWmodel();

                // On later saves this replaces the earlier model and timestamp on the same entity
                // object, so the entity created on the first save is kept.
                if (wallpaperEntity2 != null) {
                    wallpaperEntity2.setTimestamp(System.currentTimeMillis());
                    wallpaperEntity2.setModel(createWallpaperModel);
                }

                // The entity is read back through getWmodel rather than from the local variable,
                // so it is whatever the activity holds after the updates above.
                activity2.getViewModel().saveCustomWallpaper(activity2.getWmodel());

                EventBus eventBus = EventBus.getDefault();
                CustomWallpaperEntity wallpaperEntity3 = activity2.getWmodel();
                eventBus.post(new ActionMessage("ACTION_CUSTOM_AUTO_UPDATE", wallpaperEntity3));
            }

            // This second save writes the same preview bitmap to the watch path and runs even when
            // the earlier prefixed save returned null.
            String bitmapHomeSave = ImageLoader.saveBitmap(activity2, bitmapPreview, wallpaperModel.getPathLocalForWatch(activity2));
            if (bitmapHomeSave != null) {
                // buildWatchFaceModel receives the entity, which is still null if the prefixed
                // save returned null on the first run.
                WatchFaceModel watchFaceModel = watchView.buildWatchFaceModel(activity2.getWmodel());
                CustomWallpaperEntity wallpaperEntity4 = activity2.getWmodel();
                Log.d("TAG666", "initOnClickListener: " + (wallpaperEntity4 != null ? wallpaperEntity4.getModel() : null));
                AppUtils.checkWearOsPaired(activity2, watchFaceModel, new WallpaperListener(0));
            }
        }
        return Unit.INSTANCE;
    }
}
