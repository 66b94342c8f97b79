package com.taobao.accs;

// 代替阿里 ACCS 长连接的配置 AccsClientConfig
public class AccsClientConfig {
    String appKey;
    String appSecret;
    String tag;

    public static class Builder {
        private final AccsClientConfig mConfig = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            mConfig.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            mConfig.appSecret = appSecret;
            return this;
        }

        public Builder setTag(String tag) {
            mConfig.tag = tag;
            return this;
        }

        /**
         * Returns the builder's single instance, so later setters change it.
         */
        public AccsClientConfig build() {
            return mConfig;
        }
    }
}
