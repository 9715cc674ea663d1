// Stand-in for the Aliyun player (AliPlayer): decodes and draws nothing; reports prepared, started and finished to the listeners on the main thread.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private int state = idle;
    private boolean autoPlay, loop, startWanted;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private OnPreparedListener onPrepared;
    private OnRenderingStartListener onRenderingStart;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnStateChangedListener onStateChanged;

    AliPlayer() {}

    public void setDataSource(UrlSource source) { this.source = source; state = initalized; }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public boolean isLoop() { return loop; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public ScaleMode getScaleMode() { return scaleMode; }
    public void setScaleMode(ScaleMode mode) { scaleMode = mode; }
    public PlayerConfig getConfig() { return config; }
    public void setConfig(PlayerConfig config) { this.config = config; }
    public CacheConfig getCacheConfig() { return cacheConfig; }
    public void setCacheConfig(CacheConfig config) { cacheConfig = config; }
    public void setDisplay(SurfaceHolder holder) {}
    public void redraw() {}

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    // no info, size or loading events come without media
    public void setOnInfoListener(OnInfoListener l) {}
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {}
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {}

    public void prepare() {
        main.post(() -> {
            // Here only a missing or empty URI gives an error, and any other string counts as
            // playable, whereas the Aliyun player reports an error for a source it cannot load.
            if (source == null || source.getUri() == null || source.getUri().isEmpty()) {
                moveTo(error);
                if (onError != null) onError.onError(new ErrorInfo("no data source"));
                return;
            }
            moveTo(prepared);
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay || startWanted) play(true);
        });
    }

    public void reload() { prepare(); }

    /** Before prepare has finished, prepare starts it. */
    public void start() {
        startWanted = true;
        if (state == paused || state == completion) main.post(() -> play(false));
    }

    /** Rendering starts after prepare; with no media the clip ends at once unless it loops. */
    private void play(boolean first) {
        moveTo(started);
        if (first && onRenderingStart != null) onRenderingStart.onRenderingStart();
        if (!loop) {
            moveTo(completion);
            if (onCompletion != null) onCompletion.onCompletion();
        }
    }

    public void pause() { main.post(() -> { if (state == started) moveTo(paused); }); }
    public void stop() { startWanted = false; main.post(() -> moveTo(stopped)); }
    public void reset() { startWanted = false; source = null; main.post(() -> moveTo(idle)); }

    /**
     * Here release only drops pending posts and listeners, and the player can still be used
     * afterwards, whereas the Aliyun player frees its native player on release.
     */
    public void release() {
        main.removeCallbacksAndMessages(null);
        onPrepared = null; onRenderingStart = null; onCompletion = null; onError = null; onStateChanged = null;
    }

    private void moveTo(int newState) {
        if (state == newState) return;
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }
}
