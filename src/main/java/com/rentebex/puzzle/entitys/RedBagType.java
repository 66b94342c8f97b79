/*
 * The claim requests send the lower-cased constant name as the type parameter, so MISSION is sent
 * as "mission".
 */
package com.rentebex.puzzle.entitys;

/**
 * 红包类型：白嫖、任务、轮盘
 */
public enum RedBagType {
    FREE, MISSION, LP
}
