/*
 * Gson model of the user info; refreshUserInfo replaces the shared copy as a whole and then posts
 * a refresh event, and wx_bind decides whether sign-in opens the WeChat login dialog.
 */
package com.rentebex.puzzle.entitys;

public class UserInfoBean {
    private MissionConfigBean mission_config;
    private boolean withdraw_su_able;
    /**
     * Boxed Integer, so a lp_count missing from the JSON stays null instead of 0.
     */
    private Integer lp_count;
    private boolean wx_bind;
    private int video_coin;
    private int score;

    public MissionConfigBean getMission_config() {
        return mission_config;
    }

    public boolean isWithdraw_su_able() {
        return withdraw_su_able;
    }

    public Integer getLp_count() {
        return lp_count;
    }

    public void setLp_count(Integer lp_count) {
        this.lp_count = lp_count;
    }

    public boolean isWx_bind() {
        return wx_bind;
    }

    public int getVideo_coin() {
        return video_coin;
    }

    public int getScore() {
        return score;
    }
}
