package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * 弹幕库 DanmakuFlameMaster 弹幕集合的替身
 */
public class Danmakus implements IDanmakus {
}
