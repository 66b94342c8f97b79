/*
 * Gson model of the ad configuration JSON; loadStartData parses it from the raw ad response and
 * passes the platform list to the ad holder's init.
 */
package com.rentebex.puzzle.entitys;

import java.util.List;

public class AdInfoEntity {
    private List<PlatformDataBean> platform_data;

    public List<PlatformDataBean> getPlatform_data() {
        return platform_data;
    }

    public static class PlatformDataBean {
        private String platform;
        private String app_id;
        private String app_key;

        public String getPlatform() {
            return platform;
        }

        public String getApp_id() {
            return app_id;
        }

        public String getApp_key() {
            return app_key;
        }
    }
}
