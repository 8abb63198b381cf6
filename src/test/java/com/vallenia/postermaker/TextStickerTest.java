/*
 * Covers text stickers: adding text with a chosen font, colour and shadow, and closing the shadow
 * panel when the keyboard panel opens or the field is touched. It also covers editing the selected
 * text by double tap, and the auto-fit that picks the largest size whose layout fits the box. Each
 * instance builds a fresh editor. click presses a view found inside a given root and returns the
 * latest popup after idling, so it serves both for opening the text popup and for buttons within
 * it. Fonts are compared by the width of "Hello" at size 100, which needs native graphics to
 * measure real glyphs.
 */
package com.vallenia.postermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.widget.textsticker.AutofitTextRel;
import com.vallenia.postermaker.widget.textsticker.TextInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Adding and editing text; native graphics to measure fonts and fitting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    PosterActivityOld a = Robolectric.buildActivity(PosterActivityOld.class,
            new Intent(RuntimeEnvironment.getApplication(), PosterActivityOld.class).putExtra("typeStr", "backgrounds")
                    .putExtra("position", 0).putExtra("imgURL", "").putExtra("ratio", 1f)).setup().get();
    ViewGroup main = a.findViewById(R.id.main_relative);

    View click(View v, int id) {
        v.findViewById(id).performClick();
        // Returns the latest popup's content even when the click opened none, so callers may
        // ignore the result.
        return popup();
    }

    View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Items are found by adapter position, so the list must already be laid out.
     */
    void pick(View popup, int list, int position) {
        ((RecyclerView) popup.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    AutofitTextRel addText(String text) {
        View popup = click(a.getWindow().getDecorView(), R.id.add_text);
        ((EditText) popup.findViewById(R.id.addtextET)).setText(text);
        click(popup, R.id.doneTv);
        // The new text is the last child of the poster view.
        return (AutofitTextRel) main.getChildAt(main.getChildCount() - 1);
    }

    static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(100);
        paint.setTypeface(typeface);
        // Two typefaces count as equal here when "Hello" at size 100 measures the same width in
        // both.
        return paint.measureText("Hello");
    }

    @Test
    public void doneAddsTheTypedTextInTheChosenFontColourAndShadow() {
        View popup = click(a.getWindow().getDecorView(), R.id.add_text);
        ((EditText) popup.findViewById(R.id.addtextET)).setText("Hello");
        // Position 2 in the font list is expected to load fonts/font3.ttf. Colour 3 and shadow 5
        // are checked against colorPickerColors at those indexes.
        pick(click(popup, R.id.textFont_layout), R.id.fontStyleRv, 2);
        pick(click(popup, R.id.textColor_layout), R.id.fontColorRv, 3);
        pick(click(popup, R.id.textShadow_layout), R.id.textshoadowRv, 5);
        click(popup, R.id.keyboard_layout);
        // Opening the keyboard panel hides the shadow panel. The shadow panel is then reopened to
        // show that a touch-up on the field hides it too.
        assertEquals(View.GONE, popup.findViewById(R.id.textShadowInLayout).getVisibility());
        click(popup, R.id.textShadow_layout);
        long t = SystemClock.uptimeMillis();
        popup.findViewById(R.id.addtextET).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.GONE, popup.findViewById(R.id.textShadowInLayout).getVisibility());
        click(popup, R.id.doneTv);

        // The editor's two starting children plus the new text.
        assertEquals(3, main.getChildCount());
        AutofitTextRel text = (AutofitTextRel) main.getChildAt(2);
        TextView shown = (TextView) text.getChildAt(1);
        assertEquals("Hello", shown.getText().toString());
        assertEquals(width(Typeface.createFromAsset(a.getAssets(), "fonts/font3.ttf")), width(shown.getTypeface()), 0);
        assertEquals((int) a.colorPickerColors.get(3), shown.getCurrentTextColor());
        assertEquals((int) a.colorPickerColors.get(5), shown.getShadowColor());
        // Shadow item 5 gives a shadow radius of 30.
        assertEquals(30, shown.getShadowRadius(), 0);
        assertTrue(text.getBorderVisibility());
    }

    @Test
    public void doubleTapOnTheSelectedTextEditsItAndNoOther() {
        addText("Keep");
        // Clicking the poster deselects "Keep", so only "Old" is selected when the double tap
        // arrives.
        main.performClick();
        AutofitTextRel text = addText("Old");
        long t0 = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Four events 60 ms apart alternate action i % 2, where 0 is ACTION_DOWN and 1 is
            // ACTION_UP. This gives down, up, down, up at one point: a double tap on the selected
            // text.
            text.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 60 * i, i % 2, 125, 70, 0));
        }
        View popup = popup();
        EditText field = popup.findViewById(R.id.addtextET);
        assertEquals("Old", field.getText().toString());
        field.setText("New");
        click(popup, R.id.doneTv);

        // Editing replaces the text in place: no child is added and "Keep" is unchanged.
        assertEquals(4, main.getChildCount());
        assertEquals("Keep", ((AutofitTextRel) main.getChildAt(2)).getText());
        assertEquals("New", text.getText());
    }

    @Test
    public void textTakesTheLargestSizeThatFitsItsBox() {
        TextView short_ = fitted("Hi"), long_ = fitted("A poster line that needs several rows");
        // The longer text must be fitted at a smaller size than the short one.
        assertTrue(long_.getTextSize() < short_.getTextSize());
        for (TextView tv : new TextView[]{short_, long_}) {
            assertTrue(tv.getLayout().getHeight() <= tv.getHeight());
            // Two pixels above the fitted size must overflow, so the fitted size is the largest
            // that fits within 2 px.
            tv.setTextSize(0, tv.getTextSize() + 2);
            // Height spec 0 is UNSPECIFIED, so this only rebuilds the text layout at width 240.
            // getHeight still reports the laid-out height.
            tv.measure(exactly(240), 0);
            assertTrue(tv.getLayout().getHeight() > tv.getHeight());
        }
    }

    static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    TextView fitted(String s) {
        TextInfo info = new TextInfo();
        info.setWIDTH(250);
        info.setHEIGHT(140);
        info.setTEXT(s);
        info.setFONT_NAME("fonts/font1.ttf");
        AutofitTextRel rel = new AutofitTextRel(a);
        rel.setTextInfo(info);
        // Measuring and laying out the 250x140 holder runs the fitting. Its child 1 is the
        // TextView, whose 130 px height is the space the text must fit in.
        rel.measure(exactly(250), exactly(140));
        rel.layout(0, 0, 250, 140);
        assertEquals(130, rel.getChildAt(1).getHeight());
        return (TextView) rel.getChildAt(1);
    }
}
