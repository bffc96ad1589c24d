/*
 * Robolectric tests that drive the story list and chapter screens as a user would. Tapping a title
 * opens the chapter screen through Screens.next, and the next button moves the text and the window
 * title on one chapter at a time. For a non-premium user, a chapter counter kept in AppPreferences
 * decides which next tap opens a wait dialog for an interstitial. Each ad test sets the premium
 * flag and the counter before building the activity, so it starts from a known count.
 */
package com.elbedor.muslim.content;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.elbedor.muslim.R;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.ConstantsConfig;
import com.elbedor.muslim.more.StoryActivity;
import com.elbedor.muslim.more.StoryItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryTest {

    @Test
    public void storyIsReadChapterByChapter() {
        StoryActivity stories = Robolectric.buildActivity(StoryActivity.class).setup().get();
        ListView titles = stories.findViewById(R.id.listview);
        // The list is expected to hold exactly one row for each entry of
        // ConstantsConfig.hisnullist.
        assertEquals(ConstantsConfig.hisnullist.length, titles.getAdapter().getCount());

        shadowOf(titles).performItemClick(0);
        StoryItemActivity story = Screens.next(stories, StoryItemActivity.class);
        TextView text = story.findViewById(R.id.text_view);
        // The chapter text is expected to begin with that chapter's title.
        assertTrue(text.getText().toString().startsWith(ConstantsConfig.hisnullist[0]));

        story.findViewById(R.id.button_next).performClick();
        assertTrue(text.getText().toString().startsWith(ConstantsConfig.hisnullist[1]));
        // The next tap also renames the window, so both the text and the title follow the chapter.
        assertEquals(ConstantsConfig.hisnullist[1], story.getTitle().toString());
    }

    @Test
    public void everyThirdChapterTriesAnInterstitial() throws Exception {
        AppPreferences.setPremium(false);
        // Starting from 0, two next taps leave the counter at 3, and only the second tap ends in
        // the timeout toast.
        AppPreferences.setStoryCount(org.robolectric.RuntimeEnvironment.getApplication(), 0);
        StoryItemActivity story = Robolectric.buildActivity(StoryItemActivity.class).setup().get();
        story.findViewById(R.id.button_next).performClick();
        // Moves the main looper clock on 4 s, long enough for any ad wait to end; a missing toast
        // shows the first tap asked for no ad.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(ShadowToast.getLatestToast());

        // the third chapter asks for an ad; the stand-in has none, so the wait ends with a message
        story.findViewById(R.id.button_next).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // The toast uses its own layout, so its text is read from the R.id.msg view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        assertEquals(story.getString(R.string.request_timeout), message.getText().toString());
        assertEquals(3, AppPreferences.getStoryCount(story));
        // an ad that comes after the wait ended is kept for later, not shown
        Dialog wait = ShadowDialog.getLatestDialog();
        assertFalse(wait.isShowing());
        // Fires the ad's loaded callback by hand after the wait has already closed; the wait
        // dialog must stay hidden.
        Screens.adLoadsLate(story.interstitialAd);
        assertFalse(wait.isShowing());
    }

    @Test
    public void aScreenClosedWhileWaitingForAnAdClosesTheWait() {
        AppPreferences.setPremium(false);
        // Starting from 1, a single next tap is enough to open the wait dialog.
        AppPreferences.setStoryCount(org.robolectric.RuntimeEnvironment.getApplication(), 1);
        ActivityController<StoryItemActivity> controller = Robolectric.buildActivity(StoryItemActivity.class).setup();
        controller.get().findViewById(R.id.button_next).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // Destroying the activity while it is still waiting must dismiss the dialog, so that it
        // does not outlive its window.
        controller.destroy();
        assertFalse(wait.isShowing());
    }
}
