/*
 * Gson model of the mission settings nested in user info: one MissionBean for ordinary missions
 * and one for daily missions, each holding a task list and a red-dot count.
 */
package com.rentebex.puzzle.entitys;

import java.util.List;

public class MissionConfigBean {
    private MissionBean mission;
    private MissionBean mission_daily;

    public MissionBean getMission() {
        return mission;
    }

    public MissionBean getMission_daily() {
        return mission_daily;
    }

    public static class MissionBean {
        private List<TaskBean> taskList;
        /**
         * Badge count taken as delivered in the JSON, not counted from taskList.
         */
        private int redPointCount;

        public List<TaskBean> getTaskList() {
            return taskList;
        }

        public int getRedPointCount() {
            return redPointCount;
        }
    }

    public static class TaskBean {
        private String title;
        /**
         * The claim helper reads the score actually granted from the claim response, not from this
         * field.
         */
        private int reward;
        private int progress;
        private int total;
        // 任务类型 1 签到 2 转盘 3 闯关 4 白嫖红包
        private int type;
        // 0 未完成 1 可领取 2 已领取
        private int status;

        public String getTitle() {
            return title;
        }

        public int getReward() {
            return reward;
        }

        public int getProgress() {
            return progress;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
