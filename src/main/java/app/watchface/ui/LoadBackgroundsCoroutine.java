/*
 * Coroutine body that gathers the background sources for one BgType on behalf of a
 * BottomMenuCreateLayout and returns them as a list. invoke makes a fresh instance through create,
 * bound to the given continuation, and runs its body at once. The body never suspends, so its list
 * is the direct result.
 */
package app.watchface.ui;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.res.AssetManager;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.storage.FilterPresets;

import com.calteren.watchface.customview.BottomMenuCreateLayout;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import util.AppUtils;

public final class LoadBackgroundsCoroutine  extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BottomMenuCreateLayout this$0;
	public final BgType $type;
	
	public LoadBackgroundsCoroutine(BgType backgroundType, BottomMenuCreateLayout layout, Continuation continuation2) {
		super(2, continuation2);
		this.$type = backgroundType;
		this.this$0 = layout;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		CoroutineScope coroutineScope2 = (CoroutineScope)object;
		return ((LoadBackgroundsCoroutine)create(coroutineScope2, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object object, Continuation continuation) {
		return new LoadBackgroundsCoroutine(this.$type, this.this$0, continuation);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resumption value is rethrown here, before any loading starts.
		ResultKt.throwOnFailure(object);
		
		ArrayList arrayList;
	      switch (this.$type.ordinal()) {
            // The switch goes by ordinal. Ordinal 0 returns the shared color palette list itself
            // rather than a new list, so changes made to the result also change that palette.
            case 0:
                arrayList = FilterPresets.colorPalette;
                break;
            case 1:
                // gradient images bundled in the assets
                Context context = this.this$0.getContext();
                arrayList = new ArrayList();
                if (context != null) {
                    try {
                        AssetManager assets = context.getAssets();
                        if(assets != null){
                            String[] list = assets.list("BGR Gradient");

                            if(list != null){
                                for(String name : list)
                                    arrayList.add("file:///android_asset/BGR Gradient/" + name);
                            }
                        }
                    }catch (IOException ignored){
                    }
                }
                break;
            // Ordinals 2 and 3 delegate to AppUtils for saved drafts and for device image paths.
            // Any other ordinal throws NoWhenBranchMatchedException.
            case 2:
                arrayList = AppUtils.listImageDrafts(this.this$0.getContext());
                break;
            case 3:
                arrayList = AppUtils.queryImagePaths(this.this$0.getContext());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return arrayList;
	}
}
