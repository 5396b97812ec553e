/*
 * Describes an available app update: whether it is forced, whether to update, the update notes,
 * version number and name, download address and update time. The fields are package-private, so
 * classes in this package can read them directly as well as through the accessors.
 */
package com.tallevo.driver.bean;

public class UpdateParam {

    String forced;

    String update;//是否更新
    String updateContent;//更新内容
    /**
     * The only numeric field; it defaults to 0 when never set, while the string fields stay null.
     */
    int versionCode;//版本号
    String versionName;//版本名
    String updateApkUrl;//下载地址
    String updateTime;

    /**
     * Builds a debug string of every field except forced, so the forced flag does not appear
     * wherever this object is printed.
     */
    @Override
    public String toString() {
        return "UpdateParam{" +
                "update='" + update + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", updateApkUrl='" + updateApkUrl + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    public String getForced() {
        return forced;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }


    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateApkUrl() {
        return updateApkUrl;
    }

    public void setUpdateApkUrl(String updateApkUrl) {
        this.updateApkUrl = updateApkUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


}
