/*
 * Checks the click throttle: a call right after a passing one returns false, and a call after
 * idleFor(1) passes again.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rentebex.puzzle.utils.ViewUtils;

import org.junit.Test;

public class ViewUtilsTest extends AppCase {

    @Test
    public void secondClickWithinIntervalIsIgnored() {
        assertTrue(ViewUtils.isNotRepeatClick());
        assertFalse(ViewUtils.isNotRepeatClick());
        idleFor(1);
        assertTrue(ViewUtils.isNotRepeatClick());
    }
}
