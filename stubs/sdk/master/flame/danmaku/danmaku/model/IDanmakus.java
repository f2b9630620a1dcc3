package master.flame.danmaku.danmaku.model;

/**
 * 弹幕库 DanmakuFlameMaster 弹幕集合接口的替身
 */
public interface IDanmakus {
}
