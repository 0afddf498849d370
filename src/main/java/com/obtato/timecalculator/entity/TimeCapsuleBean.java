/*
 * One time capsule: sender, recipient, days left until it opens, open and creation times, and its
 * content, all held as strings.
 */
package com.obtato.timecalculator.entity;

/**
 * 时间胶囊
 */
public class TimeCapsuleBean {
    private String id;
    private String userName;  // 寄件人
    private String otherUserName;  // 收件人
    /**
     * Days remaining arrive as ready text that the bean does not derive from openTime; the field
     * has a setter but no getter.
     */
    private String stillHowManyDay;  // 距开启天数
    /**
     * Text time with no pattern enforced here.
     */
    private String openTime;  // 开启时间
    private String createTime;  // 创建时间
    private String detailInfo;  // 内容

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public void setStillHowManyDay(String stillHowManyDay) {
        this.stillHowManyDay = stillHowManyDay;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
