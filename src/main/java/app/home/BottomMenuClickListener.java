package app.home;

import android.view.View;

public final class BottomMenuClickListener implements View.OnClickListener {

    public final int index;

    public BottomMenuClickListener(int i) {
        this.index = i;
    }

    private void handleClick(View view) {

    }

    @Override
    public final void onClick(View view) {
        // Only index 0 is told apart; every other value takes the default branch.
        switch (this.index) {
            case 0:

                break;
            default:

                break;
        }
    }
}
