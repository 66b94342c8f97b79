package com.sheldonchen.itemdecorations.decorations;

// 代替 sheldonchen itemdecorations 库的 LinearLayoutDivider：竖直列表的行间距，即只有一列的 GridLayoutDivider
public class LinearLayoutDivider extends GridLayoutDivider {

    public static class Builder extends GridLayoutDivider.Builder {

        public Builder() {
            super(new LinearLayoutDivider());
        }

        public Builder drawFirstDivider(boolean draw) {
            mDivider.mDrawTop = draw;
            return this;
        }

        public Builder drawLastDivider(boolean draw) {
            mDivider.mDrawBottom = draw;
            return this;
        }
    }
}
