/*
 * Delivers the WithdrawListEntity produced by a withdraw list request.
 */
package com.rentebex.puzzle.interfaces;

import com.rentebex.puzzle.entitys.WithdrawListEntity;

public interface NetWorkGetWithdrawListCallBack {
    void result(WithdrawListEntity entity);
}
