package com.qiniu.android.storage;

/**
 * 七牛上传 SDK (QiNiu) 配置的替身：只用超时（秒）；文件一次整体发送，分片设置不起作用
 */
public class Configuration {

    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        connectTimeout = builder.mConnectTimeout;
        responseTimeout = builder.mResponseTimeout;
    }

    public static class Builder {

        private int mConnectTimeout = 10;
        private int mResponseTimeout = 60;

        /**
         * Ignored here; Qiniu uploads files above the put threshold in resumable blocks of this
         * size.
         */
        public Builder chunkSize(int size) {
            return this;
        }

        public Builder putThreshhold(int size) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            mConnectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            mResponseTimeout = seconds;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
