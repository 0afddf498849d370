/*
 * Stores the signed-in account as strings, from the login token through membership status; several
 * fields have setters but no getters in this class.
 */
package com.obtato.timecalculator.bean;

/**
 * 登录用户信息，以 Gson JSON 保存在 "data"/"userinfo"，字段名即服务器返回的键名
 */
public class UserInfoBean {
    private String id;  // 用户ID
    /**
     * Kept as the raw string from the server, with no expiry or format check here.
     */
    private String token;  // 登录令牌
    private String userName;  // 账号
    private String nickName;  // 昵称
    private String emailNum;  // 邮箱
    private String headImageUrl;  // 头像地址
    private String createTime;  // 注册时间
    /**
     * A string, not a boolean, so its "yes" value is whatever text the server sends; nothing here
     * converts it.
     */
    private String isVip;  // 是否会员
    /**
     * Also text, so any date comparison needs parsing by the caller.
     */
    private String memberTime;  // 会员到期时间

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmailNum() {
        return emailNum;
    }

    public void setEmailNum(String emailNum) {
        this.emailNum = emailNum;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getMemberTime() {
        return memberTime;
    }

    public void setMemberTime(String memberTime) {
        this.memberTime = memberTime;
    }
}
