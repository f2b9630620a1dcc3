package master.flame.danmaku.danmaku.model;

/**
 * 弹幕库 DanmakuFlameMaster 显示器接口的替身
 */
public interface IDisplayer {

    int DANMAKU_STYLE_STROKEN = 2; // 描边
}
