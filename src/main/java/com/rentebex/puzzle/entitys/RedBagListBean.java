/*
 * Gson model of the red bag list data, parsed at start-up and again when the turntable is
 * refreshed; lp maps each wheel sector to its reward.
 */
package com.rentebex.puzzle.entitys;

import com.google.gson.annotations.SerializedName;

public class RedBagListBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private LpBean lp;

        public LpBean getLp() {
            return lp;
        }
    }

    /**
     * 轮盘各扇区的奖励
     */
    public static class LpBean {
        /**
         * SerializedName maps the numeric JSON keys "1" to "5" onto these fields, because such
         * keys are not valid Java names; boxed Integer leaves a missing sector null rather than 0.
         */
        @SerializedName("1")
        private Integer _$1;
        @SerializedName("2")
        private Integer _$2;
        @SerializedName("3")
        private Integer _$3;
        @SerializedName("4")
        private Integer _$4;
        @SerializedName("5")
        private Integer _$5;

        public Integer get_$1() {
            return _$1;
        }

        public Integer get_$2() {
            return _$2;
        }

        public Integer get_$3() {
            return _$3;
        }

        public Integer get_$4() {
            return _$4;
        }

        public Integer get_$5() {
            return _$5;
        }
    }
}
