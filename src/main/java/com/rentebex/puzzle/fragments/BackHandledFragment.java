/*
 * Base fragment that registers itself at creation with a host activity implementing
 * BackHandledInterface, so that the activity can offer back presses to it first.
 */
package com.rentebex.puzzle.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rentebex.puzzle.interfaces.BackHandledInterface;

/**
 * 可先处理返回键的 Fragment
 */
public abstract class BackHandledFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Under any other host activity the registration is skipped.
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }

    /**
     * @return true 表示已处理返回键
     */
    public abstract boolean onBackPressed();
}
