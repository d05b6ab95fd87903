/*
 * List adapter holding one callback, supplied at construction and never reassigned.
 */
package app.home.preview;

import base.BaseListAdapter;
import kotlin.jvm.functions.Function1;

public final class FunctionAdapter extends BaseListAdapter {
    public final Function1 callback;

    public FunctionAdapter(Function1 function1) {
        this.callback = function1;
    }
}
