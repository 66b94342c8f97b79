/*
 * Single setter through which a host receives the currently selected BackHandledFragment.
 */
package com.rentebex.puzzle.interfaces;

import com.rentebex.puzzle.fragments.BackHandledFragment;

public interface BackHandledInterface {
    /**
     * 设置选中的 Fragment
     */
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
