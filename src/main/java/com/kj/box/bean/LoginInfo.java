package com.kj.box.bean;

/**
 * WeChat profile handed to the WeChat login call; every value is passed on as received
 * from the platform, null included.
 */
public class LoginInfo {

    private String appid;
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * A String, passed on unchanged rather than parsed to a number.
     */
    private String sex;
    private String language;
    private String city;
    private String province;
    private String country;

    /**
     * Note the order: sex comes before headimgurl here, while the login call takes headimgurl first.
     */
    public LoginInfo(String appid, String unionid, String openid, String nickname, String sex,
                     String headimgurl, String language, String city, String province, String country) {
        // All ten parameters are Strings, so the compiler cannot catch two swapped arguments;
        // match by name, not position.
        this.appid = appid;
        this.unionid = unionid;
        this.openid = openid;
        this.nickname = nickname;
        // Assigned in parameter order, sex before headimgurl, which differs from the login call's
        // order.
        this.sex = sex;
        this.headimgurl = headimgurl;
        this.language = language;
        this.city = city;
        this.province = province;
        this.country = country;
    }

    public String getAppid() {
        return appid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }
}
