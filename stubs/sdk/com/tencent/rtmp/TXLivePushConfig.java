package com.tencent.rtmp;

/**
 * 腾讯云推流配置 (Tencent LiteAV TXLivePushConfig) 的替身：使用默认配置
 */
public class TXLivePushConfig {
}
