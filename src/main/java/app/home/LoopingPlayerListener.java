/*
 * On playback completion, restarts the MediaPlayer and turns looping on, so playback repeats from
 * then on.
 */
package app.home;

import android.media.MediaPlayer;

public final class LoopingPlayerListener implements MediaPlayer.OnCompletionListener {
    public LoopingPlayerListener() {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }
}
