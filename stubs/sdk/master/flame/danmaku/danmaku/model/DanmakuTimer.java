package master.flame.danmaku.danmaku.model;

/**
 * 弹幕库 DanmakuFlameMaster 计时器的替身：替身 View 不回调 updateTimer
 */
public class DanmakuTimer {
}
