package master.flame.danmaku.danmaku.model;

/**
 * 弹幕库 DanmakuFlameMaster 弹幕对象的替身
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1; // 从右向左滚动

    public final int type;
    public CharSequence text;
    public int padding;
    public float textSize;
    public int textColor;
    public int borderColor;
    public int priority;
    public int textShadowColor;
    public Object tag;

    /**
     * The library's BaseDanmaku is abstract, but this stub is built directly.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        // 替身不排时间：加入的弹幕即刻显示
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
