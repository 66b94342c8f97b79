package com.sheldonchen.itemdecorations.decorations;

import androidx.recyclerview.widget.RecyclerView;

// 代替 sheldonchen itemdecorations 库的 LinearLayoutDivider：竖直列表的行间距，即只有一列的 GridLayoutDivider
public class LinearLayoutDivider extends GridLayoutDivider {

    public static class Builder {
        private final LinearLayoutDivider mDivider = new LinearLayoutDivider();

        public Builder drawFirstDivider(boolean draw) {
            mDivider.mDrawTop = draw;
            return this;
        }

        public Builder drawLastDivider(boolean draw) {
            mDivider.mDrawBottom = draw;
            return this;
        }

        public Builder setDividerColor(int color) {
            mDivider.mPaint.setColor(color);
            return this;
        }

        public Builder setDividerThickness(int thickness) {
            mDivider.mThickness = thickness;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(mDivider);
        }
    }
}
