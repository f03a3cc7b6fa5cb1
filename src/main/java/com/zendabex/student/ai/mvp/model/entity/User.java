/*
 * Plain login result holder with no logic. userInfo may be null when the profile is absent, so
 * callers should check it before reading profile fields.
 */
package com.zendabex.student.ai.mvp.model.entity;

/**
 * The result of a login: the user's id and mobile number, and the profile when the server
 * includes it.
 */
public class User {

    private String userId;
    private String mobile;
    private UserInfo userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
