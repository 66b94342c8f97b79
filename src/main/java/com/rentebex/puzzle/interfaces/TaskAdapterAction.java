package com.rentebex.puzzle.interfaces;

import com.rentebex.puzzle.entitys.MissionConfigBean;

/**
 * Adapter row actions; position is the row index in the adapter.
 */
public interface TaskAdapterAction {
    void goPerformTask(int position);
    void getCoin(int position,int money, MissionConfigBean.TaskBean taskBean);

}
