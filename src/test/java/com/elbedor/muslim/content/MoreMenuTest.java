/*
 * Checks rows of the More menu, finding each row by its icon resource rather than a fixed
 * position. One test checks where the premium row sits and how many rows there are, then that the
 * dua row opens HisnulActivity. Another checks that, with storage granted by TestApp.prepare, the
 * Quran row leaves two adhan sound files on disk and then starts QuranActivity. The last checks
 * that the Qibla row asks for location and shows a toast when the request is refused.
 */
package com.elbedor.muslim.content;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elbedor.muslim.Entity.MoreEntity;
import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.config.ContentDownloader;
import com.elbedor.muslim.more.HisnulActivity;
import com.elbedor.muslim.more.MoreActivity;
import com.elbedor.muslim.quran.QuranActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * Returns the adapter position of the first row whose icon is the given drawable id, and fails
     * the test if there is none. The adapter is cast to BaseQuickAdapter to reach the list it is
     * bound from.
     */
    private static int rowOf(RecyclerView list, int icon) {
        @SuppressWarnings("unchecked")
        List<MoreEntity> rows = ((BaseQuickAdapter<MoreEntity, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getResId() == icon) return i;
        }
        throw new AssertionError("no row with icon " + icon);
    }

    @Test
    public void menuRowOpensItsScreen() {
        // With premium not bought and showPremium set to 1, the menu holds 21 rows, the premium
        // row first.
        AppPreferences.setPremium(false);
        AppPreferences.setShowPremium(1);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerview);
        // the premium row comes first for a user who has not bought premium
        assertEquals(0, rowOf(list, R.drawable.ic_go_premium));
        assertEquals(21, list.getAdapter().getItemCount());

        Screens.tapRow(list, rowOf(list, R.drawable.ic_dua));
        Screens.next(more, HisnulActivity.class);
    }

    @Test
    public void quranRowCopiesTheAdhanSoundsOnceStorageIsGranted() throws Exception {
        // prepare grants the storage permissions, so the tap can copy the sounds at once instead
        // of asking first.
        TestApp.prepare();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerview);

        Screens.tapRow(list, rowOf(list, R.drawable.ic_quran));

        assertTrue(new File(ContentDownloader.soundDir + "Adhan_Madina.mp3").isFile());
        assertTrue(new File(ContentDownloader.soundDir + "Adhan_Fajr.mp3").isFile());
        assertEquals(QuranActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qiblaWithoutLocationAsksForItAndSaysSoWhenDenied() {
        // Without TestApp.prepare no location permission is granted, so the tap has to request it.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerview);

        Screens.tapRow(list, rowOf(list, R.drawable.ic_kaaba));

        String[] asked = shadowOf(more).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        // Robolectric never answers a permission request itself, so the test calls back with the
        // same request code, the asked permissions and every result denied.
        more.onRequestPermissionsResult(shadowOf(more).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The toast uses its own layout, so its text is read from the R.id.msg view inside it.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.msg);
        assertEquals(more.getString(R.string.permission_location_denied), message.getText().toString());
    }
}
