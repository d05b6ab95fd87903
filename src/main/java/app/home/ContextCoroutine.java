package app.home;

import util.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Picks the source from isQrCode: queried image paths when true, saved drafts when false.
 * getContext is null once the fragment is detached, and that null is passed on as is.
 */
public final class ContextCoroutine extends N7.h_2 implements Function2 {
    public final boolean isQrCode;
    public final ImageCropFragment fragment;

    public ContextCoroutine(boolean isQrCode, ImageCropFragment fragment, L7.a_2 completion) {
        super(2, completion);
        this.isQrCode = isQrCode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ContextCoroutine) j((L7.a_2) completion, scope)).m(Unit.INSTANCE);
    }

    @Override
    public final L7.a_2 j(L7.a_2 completion, Object value) {
        return new ContextCoroutine(this.isQrCode, this.fragment, completion);
    }

    @Override
    public final Object m(Object result) {
        H7.q_2.b(result);
        return this.isQrCode ? AppUtils.queryImagePaths(this.fragment.getContext()) : AppUtils.listImageDrafts(this.fragment.getContext());
    }
}
