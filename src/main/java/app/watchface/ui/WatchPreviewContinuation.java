/*
 * Continuation that holds the state of a suspended WatchPreviewView.updateBitmapAsync call and
 * calls back into that method when resumed.
 */
package app.watchface.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.calteren.watchface.customview.WatchPreviewView;

public final class WatchPreviewContinuation extends ContinuationImpl {
  
    public int getLabel2;
    public Object result2;
    public final WatchPreviewView preview;
    public WatchPreviewView cachedPreview;
    public WatchPreviewContinuation(WatchPreviewView watchPreviewView, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.preview=watchPreviewView;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // On resume, the result is stored and the label's sign bit is set. Only then does it call
        // back in, passing this continuation and a null first argument.
        this.result2 = result;
        this.getLabel2 |= Integer.MIN_VALUE;
        return preview.updateBitmapAsync(null, this);
    }
}
