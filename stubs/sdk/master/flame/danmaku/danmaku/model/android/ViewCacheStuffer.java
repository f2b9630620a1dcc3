package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * 弹幕库 DanmakuFlameMaster 以 View 绘制弹幕的 ViewCacheStuffer 的替身：
 * 每种类型建一个 ViewHolder 并复用，bind 准备并绑定一条弹幕
 */
public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {

    private final SparseArray<VH> mHolders = new SparseArray<>();
    private final AndroidDisplayer.DisplayerConfig mConfig = new AndroidDisplayer.DisplayerConfig();

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void prepare(BaseDanmaku danmaku, boolean fromWorkerThread);

    public abstract void onBindViewHolder(int viewType, VH viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    /**
     * Never called here, whereas DanmakuFlameMaster calls it when a danmaku's drawing cache is
     * released.
     */
    public abstract void releaseResource(BaseDanmaku danmaku);

    /**
     * 弹幕显示前的准备和绑定（原库绘制时做的事）
     */
    public void bind(BaseDanmaku danmaku, TextPaint paint) {
        VH holder = mHolders.get(danmaku.type);
        if (holder == null) {
            holder = onCreateViewHolder(danmaku.type);
            mHolders.put(danmaku.type, holder);
        }
        prepare(danmaku, false);
        onBindViewHolder(danmaku.type, holder, danmaku, mConfig, paint);
    }

    public static abstract class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
