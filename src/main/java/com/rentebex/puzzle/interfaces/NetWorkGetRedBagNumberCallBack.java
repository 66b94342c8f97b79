/*
 * Delivers the RedBagNumberEntity produced by a red bag number request.
 */
package com.rentebex.puzzle.interfaces;

import com.rentebex.puzzle.entitys.RedBagNumberEntity;

public interface NetWorkGetRedBagNumberCallBack {
    void callBack(RedBagNumberEntity entity);
}
