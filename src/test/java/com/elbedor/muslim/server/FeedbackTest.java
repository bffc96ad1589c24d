/*
 * Robolectric tests of the feedback screen. Sending non-blank text closes the screen with a
 * success toast, and that text heads the list the next time the screen opens. Whitespace-only text
 * keeps the screen open and shows a different toast. Each test starts from TestApp.prepare() and
 * calls TestApp.idle() after every step whose result it then checks.
 */
package com.elbedor.muslim.server;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.setting.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        TestApp.prepare();
    }

    @Test
    public void sentFeedbackIsListedFirst() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestApp.idle();
        // Counting the rows before sending lets the end of the test expect exactly one more,
        // whatever the list already held.
        int before = ((RecyclerView) screen.findViewById(R.id.rv_feedback)).getAdapter().getItemCount();

        ((EditText) screen.findViewById(R.id.et_feedback_input)).setText("Please add a tafsir");
        // The counter shows typed length over the limit: "Please add a tafsir" is 19 characters,
        // so it reads 19/200.
        assertEquals("19/200", ((TextView) screen.findViewById(R.id.tv_feedback_counter)).getText().toString());
        screen.findViewById(R.id.title_more_button).performClick();
        TestApp.idle();
        assertTrue(screen.isFinishing());
        assertTrue(PrayerRequestTest.toasted(R.string.feedback_toast_sub_success));

        // A second, fresh activity has to load the list again, so a new first row shows the
        // feedback outlived the screen that sent it.
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestApp.idle();
        RecyclerView list = again.findViewById(R.id.rv_feedback);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        PrayerRequestTest.layOut(list);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_ask_me);
        assertEquals("Please add a tafsir", first.getText().toString());
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TestApp.idle();
        ((EditText) screen.findViewById(R.id.et_feedback_input)).setText("   ");
        screen.findViewById(R.id.title_more_button).performClick();
        TestApp.idle();
        assertFalse(screen.isFinishing());
        assertTrue(PrayerRequestTest.toasted(R.string.feedback_toast_sub_log_null));
    }
}
