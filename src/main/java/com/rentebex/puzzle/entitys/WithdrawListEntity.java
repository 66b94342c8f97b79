/*
 * Gson model of the withdraw options; getWithdrawList passes it to the caller, or passes null when
 * the request fails.
 */
package com.rentebex.puzzle.entitys;

import java.util.List;

public class WithdrawListEntity {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        // 提现金额（元）
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
