/*
 * Creates one of two adapters for the to-do background fragment on each invoke. Kind 0 gives a
 * FilterAdapter bound to the fragment's lifecycle scope with a ViewModelCallback of kind 0. Any
 * other kind gives a TimePositionAdapter built with TimePosition.TOP_RIGHT and a ViewModelCallback
 * of kind 3.
 */
package app.home;

import app.home.preview.FilterAdapter;
import app.home.preview.TimePositionAdapter;
import com.dalnerel.shareddata.model.TimePosition;

import kotlin.jvm.functions.Function0;

public final class TimePositionSupplier implements Function0 {
    public final int kind;
    public final TodoBackgroundFragment fragment;

    public TimePositionSupplier(TodoBackgroundFragment todoBackgroundFragment, int i) {
        this.kind = i;
        this.fragment = todoBackgroundFragment;
    }

    @Override
    public final Object invoke() {
        TodoBackgroundFragment todoBackgroundFragment = this.fragment;
        switch (this.kind) {
            case 0:
                return new FilterAdapter(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(todoBackgroundFragment), new ViewModelCallback(todoBackgroundFragment, 0));
            default:
                return new TimePositionAdapter(TimePosition.TOP_RIGHT, new ViewModelCallback(todoBackgroundFragment, 3));
        }
    }
}
