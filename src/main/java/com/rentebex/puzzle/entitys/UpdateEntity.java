/*
 * Gson model of the update check; checkUpdate compares version_code with the installed one, and
 * the APK file name is built from app_version.
 */
package com.rentebex.puzzle.entitys;

public class UpdateEntity {
    private String app_version;
    private int version_code;
    private String download_url;

    public String getApp_version() {
        return app_version;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getDownload_url() {
        return download_url;
    }
}
