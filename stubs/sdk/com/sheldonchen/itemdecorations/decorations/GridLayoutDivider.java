package com.sheldonchen.itemdecorations.decorations;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// 代替 sheldonchen itemdecorations 库的 GridLayoutDivider：竖直网格的格间距（列宽相等）并涂上分割线颜色
// dividerThickness 为行列之间和上下边的间距，sideDividerThickness 为左右两边的间距
public class GridLayoutDivider extends RecyclerView.ItemDecoration {
    final Paint mPaint = new Paint();
    int mThickness;
    int mSideThickness;
    boolean mDrawTop = true;
    boolean mDrawBottom = true;
    private final Rect mBounds = new Rect();

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int column = position % span;
        int row = position / span;
        // 每格平分左右间距的总和，保证列宽相等
        int total = 2 * mSideThickness + (span - 1) * mThickness;
        int start = mSideThickness + column * mThickness;
        // With span 3, side 10 and thickness 6, total is 32 and left/right come to 10/0, 6/5 and
        // 1/10, so inner gaps stay 6.
        outRect.left = start - column * total / span;
        outRect.right = (column + 1) * total / span - start;
        outRect.top = row > 0 || mDrawTop ? mThickness : 0;
        // Only the last row, from the item count, gets a bottom gap: 7 items in 3 columns make row
        // 2 last.
        outRect.bottom = row == (state.getItemCount() - 1) / span && mDrawBottom ? mThickness : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            c.drawRect(mBounds.left, mBounds.top, mBounds.right, child.getTop(), mPaint);
            c.drawRect(mBounds.left, child.getBottom(), mBounds.right, mBounds.bottom, mPaint);
            c.drawRect(mBounds.left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), mBounds.right, child.getBottom(), mPaint);
        }
    }

    public static class Builder {
        final GridLayoutDivider mDivider;

        public Builder() {
            this(new GridLayoutDivider());
        }

        Builder(GridLayoutDivider divider) {
            mDivider = divider;
        }

        public Builder drawBottomEdgeDivider(boolean draw) {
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

        public Builder setSideDividerThickness(int thickness) {
            mDivider.mSideThickness = thickness;
            return this;
        }

        public void apply(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(mDivider);
        }
    }
}
