package app.watchface.ui;

import runtime.IllegalModeException;
import runtime.ResultHelper;
import continuation.Continuation2;
import coroutines.CoroutineSingletons;
import scope.CoroutineScope2;

import android.content.Context;
import android.content.res.AssetManager;

import app.coroutine.ContinuationImpl2;
import app.storage.FilterPresets;

import com.calteren.watchface.customview.BottomMenuCreateLayout;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import util.AppUtils;

/**
 * Coroutine that loads background sources for the bottom menu, chosen by BackgroundType.
 */
public final class LoadBackgroundsCoroutine  extends ContinuationImpl2 implements Function2 {
    public final BottomMenuCreateLayout this$0;
	public final BackgroundType $type;
	
	public LoadBackgroundsCoroutine(BackgroundType backgroundType, BottomMenuCreateLayout layout, Continuation2 continuation2) {
		super(2, continuation2);
		this.$type = backgroundType;
		this.this$0 = layout;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		CoroutineScope2 coroutineScope2 = (CoroutineScope2)object;
		return ((LoadBackgroundsCoroutine)create((Continuation2)object2, coroutineScope2)).invokeSuspend(Unit.a);
	}

	@Override
	public final Continuation2 create(Continuation2 continuation, Object object) {
		return new LoadBackgroundsCoroutine(this.$type, this.this$0, continuation);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultHelper.throwOnFailure(object);
		
		ArrayList arrayList;
	      // Cases follow the declaration order of BackgroundType, so reordering its constants
	      // changes which source each type loads; any other ordinal throws IllegalModeException.
	      switch (this.$type.ordinal()) {
            case 0:
                // The shared static palette list itself is returned, not a copy.
                arrayList = FilterPresets.colorPalette;
                break;
            case 1:
                // gradient images bundled in the assets
                Context context = this.this$0.getContext();
                arrayList = new ArrayList();
                // A null context, a null asset list or an IOException all give an empty list
                // instead of a failure.
                if (context != null) {
                    try {
                        AssetManager assets = context.getAssets();
                        if(assets != null){
                            String[] list = assets.list("BGR Gradient");

                            if(list != null){
                                // Each name is appended to the asset-folder URI prefix, keeping
                                // the space in the folder name.
                                for(String name : list)
                                    arrayList.add("file:///android_asset/BGR Gradient/" + name);
                            }
                        }
                    }catch (IOException ignored){
                    }
                }
                break;
            case 2:
                // Draft images and device images both depend on the view's context.
                arrayList = AppUtils.listImageDrafts(this.this$0.getContext());
                break;
            case 3:
                arrayList = AppUtils.queryImagePaths(this.this$0.getContext());
                break;
            default:
                throw new IllegalModeException(0);
        }
        return arrayList;
	}
}
