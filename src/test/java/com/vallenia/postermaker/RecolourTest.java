/*
 * Checks the colour line picker. It tints selected image stickers, recolours selected text and
 * leaves unselected items alone. A tap on the poster clears the selection and hides the picker,
 * and selecting items by touch shows it again. Each instance builds a fresh editor.
 * addStickerAndText adds the first sticker from the sticker popup and a text "Hi". Clicking the
 * poster between two such calls deselects the first pair, so only the second pair is selected at
 * the first pick.
 */
package com.vallenia.postermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.widget.stickerview.ResizableStickerView;
import com.vallenia.postermaker.widget.textsticker.AutofitTextRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The line picker recolours the selected items; taps deselect and select. */
@RunWith(RobolectricTestRunner.class)
public class RecolourTest {
    PosterActivityOld a = Robolectric.buildActivity(PosterActivityOld.class,
            new Intent(RuntimeEnvironment.getApplication(), PosterActivityOld.class).putExtra("typeStr", "backgrounds")
                    .putExtra("position", 0).putExtra("imgURL", "").putExtra("ratio", 1f)).setup().get();
    ViewGroup main = a.findViewById(R.id.main_relative);
    View picker = a.findViewById(R.id.picker);

    /**
     * A down and an up at the same point and time count as a tap. Idling then runs any work the
     * tap posted.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    View popup(int button) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Adds a sticker and a text "Hi"; both come selected. */
    void addStickerAndText() {
        ((RecyclerView) popup(R.id.add_sticker).findViewById(R.id.sticker_Rv)).getChildAt(0).performClick();
        View popup = popup(R.id.add_text);
        ((EditText) popup.findViewById(R.id.addtextET)).setText("Hi");
        popup.findViewById(R.id.doneTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colour(AutofitTextRel text) {
        // Child 1 of the text holder is the TextView whose colour is read.
        return ((TextView) text.getChildAt(1)).getCurrentTextColor();
    }

    @Test
    public void pickerRecoloursTheSelectedItemsAndTouchSelectsAgain() {
        addStickerAndText();
        main.performClick();
        addStickerAndText();
        // The first sticker and text sit at indexes 2 and 3, the second pair at 4 and 5. Indexes 0
        // and 1 are already present in the freshly built editor.
        ResizableStickerView sticker1 = (ResizableStickerView) main.getChildAt(2), sticker2 = (ResizableStickerView) main.getChildAt(4);
        AutofitTextRel text1 = (AutofitTextRel) main.getChildAt(3), text2 = (AutofitTextRel) main.getChildAt(5);
        // The text's starting colour, used to show that unselected text keeps it.
        int black = colour(text1);

        // The picker's 30 colours share its width; x = 0 picks white, the last segment #cc0033.
        tap(picker, picker.getWidth() - 1, 5);
        // A sticker takes the picked colour as a MULTIPLY colour filter, while text takes it as
        // its text colour.
        assertEquals(new PorterDuffColorFilter(0xffcc0033, PorterDuff.Mode.MULTIPLY), sticker2.main_iv.getColorFilter());
        assertEquals(0xffcc0033, colour(text2));
        assertNull(sticker1.main_iv.getColorFilter());
        assertEquals(black, colour(text1));

        // Tapping the poster deselects everything and hides the picker.
        main.performClick();
        assertEquals(View.GONE, picker.getVisibility());
        assertFalse(sticker1.getBorderVisbilty() || sticker2.getBorderVisbilty() || text1.getBorderVisibility() || text2.getBorderVisibility());

        // Points (70, 70) and (125, 70) lie inside the first sticker and text. Tapping both
        // selects them together, and the picker shows again.
        tap(sticker1, 70, 70);
        tap(text1, 125, 70);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // x = 0 picks white for both selected items. text2, no longer selected, keeps 0xffcc0033.
        tap(picker, 0, 5);
        assertEquals(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.MULTIPLY), sticker1.main_iv.getColorFilter());
        assertEquals(0xffffffff, colour(text1));
        assertEquals(0xffcc0033, colour(text2));
    }
}
