/*
 * On each page selection in a ViewPager2, type 0 passes the new position to applyIndex and any
 * other type passes it to clearIndex.
 */
package app.home.preview;

import androidx.viewpager2.widget.ViewPager2;

public final class IndexChangeHandler extends ViewPager2.OnPageChangeCallback {
    public final int t;

    public IndexChangeHandler(int type) {
        super();
        t = type;
    }

    private void applyIndex(int position) {
    }

    private void clearIndex(int position) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (t) {
            case 0:
                this.applyIndex(position);
                return;
        }
        this.clearIndex(position);
    }
}
