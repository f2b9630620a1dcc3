package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * 弹幕库 DanmakuFlameMaster 弹幕 View 的替身：不滚动绘制，
 * 保存加入的每条弹幕（getDanmakus），并经配置的 ViewCacheStuffer 绑定
 */
public class DanmakuView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BaseDanmaku> mDanmakus = new ArrayList<>();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private boolean mPrepared;
    private boolean mPaused;
    private long mStartTime = -1; // 开始时刻，-1 为未开始

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * The parser is never read, whereas DanmakuFlameMaster loads the danmakus through it.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) mCallback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        mPaused = false;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPrepared = false;
    }

    /**
     * 开始后经过的毫秒数
     */
    public long getCurrentTime() {
        // Keeps counting while paused, unlike DanmakuFlameMaster, whose timer stops during a
        // pause.
        return mStartTime < 0 ? 0 : SystemClock.uptimeMillis() - mStartTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        mContext.getCacheStuffer().bind(danmaku, mPaint);
    }

    /**
     * 已加入的弹幕（运行或测试查看）
     */
    public List<BaseDanmaku> getDanmakus() {
        return mDanmakus;
    }
}
