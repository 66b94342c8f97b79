/*
 * Builds MainActivity so the privacy consent dialog shows, follows its first link to XyActivity,
 * and checks that the agreement text is justified. The first two lines must end at the right
 * padding edge and the last line must end short of it. The text is drawn onto a Canvas subclass
 * that records the furthest x reached on each baseline.
 */
package com.rentebex.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.rentebex.puzzle.activitys.XyActivity;
import com.rentebex.puzzle.dialogs.YszcDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.TreeMap;

public class XyActivityTest extends AppCase {

    @Test
    public void consentLinkOpensAgreementWithJustifiedText() {
        // The activity is built by hand and stored in the shared controller and activity fields,
        // so helpers such as dialog() work on it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        TextView consent = view(dialog(YszcDialog.class), R.id.content_tv);
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first link passes type 2, which the title check below shows opens the service
        // agreement.
        links[0].onClick(consent);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("type", 0));

        XyActivity xy = Robolectric.buildActivity(XyActivity.class, intent).setup().get();
        assertEquals("服务协议", ((TextView) xy.findViewById(R.id.title_tv)).getText().toString());
        TextView content = xy.findViewById(R.id.content_tv);
        // A fixed 600 px width makes the line breaks, and so the right edges, the same whatever
        // the device screen.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        content.layout(0, 0, 600, content.getMeasuredHeight());
        // right edge of the text drawn on each baseline
        TreeMap<Float, Float> lineEnds = new TreeMap<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, content.getMeasuredHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // punctuation is drawn 10 px below its line's baseline
                float baseline = text.length() == 1 && "，。.、,_".contains(text) ? y - 10 : y;
                // merge keeps the largest end per baseline, so a line drawn in several pieces
                // reports the end of its rightmost piece.
                lineEnds.merge(baseline, x + paint.measureText(text), Math::max);
            }
        };
        content.draw(canvas);
        // More than two lines are needed so the two checked full lines and a separate last line
        // all exist.
        assertTrue(lineEnds.size() > 2);
        // Full lines must end within 2 px of 600 minus the right padding; the last line is left
        // ragged and must end at least 10 px short.
        float right = 600 - content.getPaddingRight();
        assertEquals(right, lineEnds.firstEntry().getValue(), 2f);
        assertEquals(right, lineEnds.higherEntry(lineEnds.firstKey()).getValue(), 2f);
        assertTrue(lineEnds.lastEntry().getValue() < right - 10);
    }
}
