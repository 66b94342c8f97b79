/*
 * WeChat user profile; its three fields are forwarded unchanged as the openid, nickname and
 * headimgurl parameters of the game bind request.
 */
package com.rentebex.puzzle.entitys;

public class WxUserInfoEntity {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
