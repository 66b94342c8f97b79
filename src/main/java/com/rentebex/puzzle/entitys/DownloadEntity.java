/*
 * Gson model of the download info, stored in a shared field at start-up; package_name is sent back
 * when a finished download is reported.
 */
package com.rentebex.puzzle.entitys;

/**
 * 试玩红包的应用，hadInstall 记录是否已安装
 */
public class DownloadEntity {
    private String package_name;
    private String download_url;
    private boolean hadInstall;

    public String getPackage_name() {
        return package_name;
    }

    public String getDownload_url() {
        return download_url;
    }

    public boolean isHadInstall() {
        return hadInstall;
    }

    public void setHadInstall(boolean hadInstall) {
        this.hadInstall = hadInstall;
    }
}
