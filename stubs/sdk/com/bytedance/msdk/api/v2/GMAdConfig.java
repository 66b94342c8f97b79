package com.bytedance.msdk.api.v2;

// 代替 GroMore 聚合 SDK 的 GMAdConfig：初始化参数
public class GMAdConfig {
    String appId;
    String appName;
    String publisherDid;
    boolean debug;
    GMConfigUserInfoForSegment userInfo;

    public static class Builder {
        private final GMAdConfig mConfig = new GMAdConfig();

        public Builder setAppId(String appId) {
            mConfig.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            mConfig.appName = appName;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            mConfig.publisherDid = publisherDid;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mConfig.debug = debug;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            mConfig.userInfo = userInfo;
            return this;
        }

        /**
         * Returns the same instance each call, so later setter calls still change an already built
         * config.
         */
        public GMAdConfig build() {
            return mConfig;
        }
    }
}
