package com.rentebex.puzzle.interfaces;

import com.rentebex.puzzle.entitys.MissionConfigBean;

/**
 * Adapter row actions; index is the row index in the adapter.
 */
public interface TaskAdapterAction {
    void goPerformTask(int missionType);
    void getCoin(int missionType,int index, MissionConfigBean.TaskBean taskBean);

}
