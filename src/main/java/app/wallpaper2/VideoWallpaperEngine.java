package app.wallpaper2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import java.io.File;

/**
 * Live-wallpaper engine that loops the chosen video on the wallpaper's surface: it plays while the
 * wallpaper is visible and pauses while hidden. Engine is an inner class of WallpaperService, so
 * the owning service is passed in.
 */
public class VideoWallpaperEngine extends WallpaperService.Engine {
    private final Context context;
    private final TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this, 1);
    private ExoPlayer player;
    private long loadedModified;
    private boolean tickRegistered;

    public VideoWallpaperEngine(WallpaperService service, Context context) {
        service.super();
        this.context = context;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        player = new ExoPlayer.Builder(context).build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.setVolume(0f);
        player.setVideoSurfaceHolder(holder);
        load();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && !tickRegistered) {
            // TIME_TICK reaches only receivers registered at runtime, once a minute.
            context.registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
            tickRegistered = true;
        } else if (!visible && tickRegistered) {
            context.unregisterReceiver(timeTickReceiver);
            tickRegistered = false;
        }
        if (player == null) return;
        if (visible) {
            player.play();
        } else {
            player.pause();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        if (player == null) return;
        player.release();
        player = null;
    }

    /** The app writes each chosen live face to the same file: a new one is loaded on the next tick. */
    void onTimeTick() {
        if (player != null && videoFile().lastModified() != loadedModified) load();
    }

    /** The live face's video, where WallpaperModel.getPathLocalForWatch puts it for a live model. */
    private File videoFile() {
        return new File(context.getFilesDir(), "Live Wallpaper/image.mp4");
    }

    private void load() {
        File file = videoFile();
        loadedModified = file.lastModified();
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)));
        player.prepare();
    }
}
