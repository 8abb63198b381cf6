/*
 * Starts the main screen and clicks its start button. It then checks, from the intents the shadow
 * records, that the next activity started is the poster list.
 */
package com.vallenia.postermaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startButtonOpensTheBackgroundList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.start_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterListActivity.class.getName(), next.getComponent().getClassName());
    }
}
