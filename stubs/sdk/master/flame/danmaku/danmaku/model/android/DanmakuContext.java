package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 弹幕库 DanmakuFlameMaster 弹幕配置的替身：替身 View 不滚动绘制，
 * 只用到 setCacheStuffer 给的 ViewCacheStuffer，其余显示设置不起作用
 */
public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    private ViewCacheStuffer<?> mCacheStuffer;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        return this;
    }

    /**
     * The proxy is dropped, whereas in DanmakuFlameMaster it receives prepareDrawing and
     * releaseResource calls around each danmaku's drawing.
     */
    public DanmakuContext setCacheStuffer(ViewCacheStuffer<?> stuffer, Object proxy) {
        mCacheStuffer = stuffer;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLines) {
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        return this;
    }

    public ViewCacheStuffer<?> getCacheStuffer() {
        return mCacheStuffer;
    }

    public static class DanmakuFactory {

        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }
}
