package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * 弹幕库 DanmakuFlameMaster 弹幕解析器的替身
 */
public abstract class BaseDanmakuParser {

    protected abstract IDanmakus parse();
}
