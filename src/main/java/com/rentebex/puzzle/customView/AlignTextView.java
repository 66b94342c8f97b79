/*
 * Draws text justified to both edges by placing each character itself instead of letting TextView
 * draw whole lines. onDraw reuses the line breaks TextView already computed, and drawScaledText
 * spreads each full line's leftover width evenly between its characters. The last line is drawn
 * left-aligned unless alignOnlyOneLine is set and the text fits on one line. Only plain String
 * text is drawn this way; any other CharSequence falls back to normal drawing.
 */
package com.rentebex.puzzle.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.rentebex.puzzle.R;

/**
 * 两端对齐TextView
 */
public class AlignTextView extends AppCompatTextView {

    /**
     * Read from the alignOnlyOneLine attribute and defaults to false.
     */
    private boolean alignOnlyOneLine; //如果文字少于一行，是否也要拉开对齐

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = ta.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        ta.recycle();

        // Re-applying the current color sends it through the override below, so the paint used by
        // onDraw's own drawText calls carries it from the start.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // onDraw draws with getPaint() directly, so the paint color must follow every text color
        // change.
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Only String text can be cut with substring below; any other CharSequence is left to the
        // superclass.
        if (!(text instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        String content = (String) text;
        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are measured inside the text area, so the top padding is added to
            // get canvas coordinates.
            int lineBaseLine = layout.getLineBaseline(i) + getPaddingTop();

            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            //如果只有一行字，根据属性判断是否拉开对齐
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String line = content.substring(lineStart, lineEnd);
                float width = StaticLayout.getDesiredWidth(content, lineStart, lineEnd, getPaint());
                drawScaledText(canvas, line, lineBaseLine, width);
                continue;
            }

            //判断是否是最后一行，如果是，不拉开单词间的距离，不拉开从左开始画
            if (i == layout.getLineCount() - 1) {
                String lastLine = content.substring(lineStart);
                canvas.drawText(lastLine, getPaddingLeft(), lineBaseLine, getPaint());
                break;
            }

            //如果不是最后一行，拉开距离显示
            String line = content.substring(lineStart, lineEnd);
            float width = StaticLayout.getDesiredWidth(content, lineStart, lineEnd, getPaint());
            drawScaledText(canvas, line, lineBaseLine, width);
        }
    }

    private void drawScaledText(Canvas canvas, String line, float lineBaseLine, float lineWidth) {
        // An empty line has nothing to draw, and the charAt call below would fail on it.
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();

        // A line ending in a newline closes a paragraph and is drawn unstretched, like the last
        // line.
        boolean isParagraphEnd = line.charAt(line.length() - 1) == '\n';
        // 获取空白数量
        int numSpaces = line.length() - 1;
        // 如果是段落结尾，或者只有一个字就没必要这样显示
        if (isParagraphEnd || numSpaces == 0) {
            canvas.drawText(line, x, lineBaseLine, getPaint());
            return;
        }

        //尝试将标点符号和英文等未缩在最底端
        float d = (getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight()) / numSpaces;
        for (int i = 0; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());

            // These punctuation marks are drawn 10 pixels below the baseline; their advance is
            // still their own width plus the gap.
            if (c.equals("，") || c.equals("。") || c.equals(".") || c.equals("、")
                    || c.equals(",") || c.equals("_")) {
                canvas.drawText(c, x, lineBaseLine + 10, getPaint());
            } else {
                canvas.drawText(c, x, lineBaseLine, getPaint());
            }

            // Each character advances by its own width plus the shared gap, so the last character
            // ends near the right padding edge.
            x += cw + d;
        }
    }
}
