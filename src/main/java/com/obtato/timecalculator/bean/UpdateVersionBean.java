/*
 * Holds one version's data: an integer versionNum for ordering, a version name for display, plus
 * update notes, a force flag and a release time.
 */
package com.obtato.timecalculator.bean;

/**
 * APP版本信息
 */
public class UpdateVersionBean {
    private int id;
    /**
     * An int, so builds compare numerically: 12 > 9 holds, whereas the strings "12" and "9" would
     * sort the other way.
     */
    private int versionNum;  // 版本号
    private String version;  // 版本名称
    private String updateContent;  // 更新内容
    private String isForce;  // 是否强制更新，"1"为强制
    private String releaseTime;  // 发布时间

    public void setId(int id) {
        this.id = id;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
}
