/*
 * Empty model with no fields; an instance carries no parsed data.
 */
package com.rentebex.puzzle.entitys;

public class RedBagNumberEntity {
}
