/*
 * Robolectric tests for the prayer request screen, which has an "all" tab and a "mine" tab of
 * requests loaded through Api. setUp signs out of FirebaseAuth, so each test chooses its own
 * sign-in state. The main test posts a request through AddPrayerRequestActivity and checks that it
 * appears in both tabs. It then prays for the request, checks that a second prayer is refused, and
 * reports it; each step confirms a yes dialog and waits for toasts. The paging test lowers the
 * static page size to 1 and lays the list out repeatedly, so every page is loaded in order and
 * compared with one direct Api fetch.
 */
package com.elbedor.muslim.server;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elbedor.muslim.Entity.PrayerRequestEntity;
import com.elbedor.muslim.Net.Api;
import com.elbedor.muslim.Net.NetUtils;
import com.elbedor.muslim.PrayerRequest.AddPrayerRequestActivity;
import com.elbedor.muslim.PrayerRequest.PrayerRequestActivity;
import com.elbedor.muslim.PrayerRequest.PrayerRequestAllFragment;
import com.elbedor.muslim.PrayerRequest.PrayerRequestMeFragment;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.Utils.PreferenceUitl;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayerRequestTest {

    @Before
    public void setUp() throws Exception {
        TestApp.prepare();
        FirebaseAuth.getInstance().signOut();
        // Runs anything posted by the sign-out before the test begins.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void postedRequestShowsInBothTabsAndIsPrayedForAndReported() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(FacebookAuthProvider.getCredential("prayer-user"));
        AppPreferences.setCityNameNew("Bandung");
        PreferenceUitl.getInstance(TestApp.context()).putString(PreferenceUitl.choiceG, "1");
        // recreated as on a rotation, which restores both tabs
        PrayerRequestActivity screen = Robolectric.buildActivity(PrayerRequestActivity.class).setup().recreate().get();
        TestApp.idle();

        screen.findViewById(R.id.add_button).performClick();
        // The add screen is started for a result; that same intent is fed back to the screen once
        // the post succeeds.
        Intent add = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddPrayerRequestActivity post = Robolectric.buildActivity(AddPrayerRequestActivity.class, add).setup().get();
        ((EditText) post.findViewById(R.id.text)).setText("Pray for rain in Bandung");
        post.findViewById(R.id.submit_button).performClick();
        TestApp.idle();
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        // The result is delivered with no data, so the screen has only RESULT_OK to go on.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, null);
        TestApp.idle();

        RecyclerView all = list(screen, PrayerRequestAllFragment.class);
        List<PrayerRequestEntity.EntityEntity> allItems = ((PrayerRequestAllFragment.PrayerRequestAllFragmentAdapter) all.getAdapter()).getItems();
        int row = indexOf(allItems, "Pray for rain in Bandung");
        // The posted request's title in the "all" list is expected to be the stored city name.
        assertEquals("Bandung", allItems.get(row).getTitle());
        RecyclerView mine = list(screen, PrayerRequestMeFragment.class);
        List<PrayerRequestEntity.EntityEntity> myItems = ((PrayerRequestMeFragment.PrayerRequestMeAdapter) mine.getAdapter()).getItems();
        assertEquals(1, myItems.size());
        assertEquals("Pray for rain in Bandung", myItems.get(0).getPrayercontent());

        // The stored prayer count is recorded first, so the check afterwards can expect exactly
        // one more.
        int prayed = AppPreferences.getPrayNum();
        // The holders are not laid out until the list is measured, so the row view is only
        // available after this call.
        layOut(all);
        View rowView = all.findViewHolderForAdapterPosition(row).itemView;
        rowView.findViewById(R.id.pray_action_view).performClick();
        clickYes();
        TestApp.idle();
        // After two seconds of looper time, the count shown for the request should be "1" and the
        // user's stored count one higher.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("1", allItems.get(row).getPrayqty());
        assertEquals(prayed + 1, AppPreferences.getPrayNum());

        // A second prayer for the same request within a minute is refused.
        rowView.findViewById(R.id.pray_action_view).performClick();
        clickYes();
        TestApp.idle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(toasted(R.string.WaitBeforeSamePrayer));
        assertEquals("1", allItems.get(row).getPrayqty());

        rowView.findViewById(R.id.report_icon).performClick();
        clickYes();
        TestApp.idle();
        assertTrue(toasted(R.string.FacebookLikeUnlockedTitle));
    }

    @Test
    public void signedOutUserCannotOpenTheAddScreen() throws Exception {
        PrayerRequestActivity screen = Robolectric.buildActivity(PrayerRequestActivity.class).setup().get();
        TestApp.idle();
        screen.findViewById(R.id.add_button).performClick();
        // When signed out, tapping add starts nothing and shows a toast instead, and the "mine"
        // tab stays empty.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(toasted(R.string.appmain_user_unlogin_name));
        RecyclerView mine = list(screen, PrayerRequestMeFragment.class);
        assertEquals(0, mine.getAdapter().getItemCount());
    }

    @Test
    public void pagesLoadInTurnToTheEndAndARefreshedListScrolls() throws Exception {
        List<String> expected = new ArrayList<>();
        // Fetches the non-top requests directly, passing 0 and 100, to get the order the paged
        // list should reproduce. More than two are required, so paging really spans several pages.
        Api.getNonTopPrayerRequest(TestApp.context(), 0, 100, new NetUtils.NetCallBack<PrayerRequestEntity>() {
            @Override
            public void success(PrayerRequestEntity all) {
                for (PrayerRequestEntity.EntityEntity e : all.getEntity()) {
                    expected.add(e.getId());
                }
            }

            @Override
            public void failed(String error) {
            }
        }, PrayerRequestEntity.class);
        TestApp.idle();
        assertTrue(expected.size() > 2);
        int pageSize = PrayerRequestAllFragment.pageSize;
        // Setting the static page size to 1 makes each load bring in one request. The finally
        // block restores it because the static value would otherwise leak into later tests.
        PrayerRequestAllFragment.pageSize = 1;
        try {
            PrayerRequestActivity screen = Robolectric.buildActivity(PrayerRequestActivity.class).setup().get();
            TestApp.idle();
            RecyclerView all = list(screen, PrayerRequestAllFragment.class);
            List<PrayerRequestEntity.EntityEntity> items = ((PrayerRequestAllFragment.PrayerRequestAllFragmentAdapter) all.getAdapter()).getItems();
            // the list fits on the screen, so each page laid out asks for the next
            for (int i = 0; i < expected.size() + 2; i++) {
                layOut(all);
                TestApp.idle();
            }
            // The comparison uses only non-top, non-ad rows, because the list also holds top
            // requests and ads that the paged fetch does not return.
            assertEquals(expected, nonTopIds(items));

            // pulled down, then scrolled before the first page is back
            layOut(all, 600);
            fragment(screen, PrayerRequestAllFragment.class).refresh();
            all.scrollBy(0, 400);
            TestApp.idle();
            assertEquals(expected.get(0), nonTopIds(items).get(0));
        } finally {
            PrayerRequestAllFragment.pageSize = pageSize;
        }
    }

    /**
     * Keeps the ids of rows that are neither ads nor top requests, in list order; a toptype of "1"
     * marks a top request.
     */
    private static List<String> nonTopIds(List<PrayerRequestEntity.EntityEntity> items) {
        List<String> ids = new ArrayList<>();
        for (PrayerRequestEntity.EntityEntity e : items) {
            if (!e.isAdType() && !"1".equals(e.getToptype())) {
                ids.add(e.getId());
            }
        }
        return ids;
    }

    /**
     * Returns the first attached fragment of the given type, or fails the test if that tab was
     * never added.
     */
    private static <T extends Fragment> T fragment(PrayerRequestActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static RecyclerView list(PrayerRequestActivity screen, Class<? extends Fragment> type) {
        // Both tabs use the same R.id.request_list id, so the fragment's own view is searched
        // rather than the activity's.
        return fragment(screen, type).getView().findViewById(R.id.request_list);
    }

    /**
     * Returns the first row whose content matches, or fails the test if none does.
     */
    private static int indexOf(List<PrayerRequestEntity.EntityEntity> items, String content) {
        for (int i = 0; i < items.size(); i++) {
            if (content.equals(items.get(i).getPrayercontent())) {
                return i;
            }
        }
        throw new AssertionError(content + " not listed");
    }

    static void layOut(RecyclerView list) {
        // Uses a height of 20000 px, enough for every loaded row to get a view holder.
        layOut(list, 20000);
    }

    private static void layOut(RecyclerView list, int height) {
        // Measures with exact specs and then lays out at 1080 px wide, which creates view holders
        // for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    private static void clickYes() {
        // Confirms the most recent AlertDialog by clicking its positive button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static boolean toasted(int text) {
        String message = TestApp.context().getString(text);
        // Matches either a plain toast or a custom toast whose R.id.msg text equals the resource
        // string.
        return ShadowToast.showedToast(message) || ShadowToast.showedCustomToast(message, R.id.msg);
    }
}
