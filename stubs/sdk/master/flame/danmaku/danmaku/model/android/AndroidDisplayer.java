package master.flame.danmaku.danmaku.model.android;

/**
 * 弹幕库 DanmakuFlameMaster 显示器的替身：只提供绑定时传入的配置类型
 */
public class AndroidDisplayer {

    public static class DisplayerConfig {
    }
}
