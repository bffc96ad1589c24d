package com.elbedor.muslim.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moves through the app as a user does: taps a list row or a view, then opens the activity that
 * the tap started, with the intent the app built.
 */
final class Screens {
    private Screens() {
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the activity that {@code from} started last, checking its class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** An ad network that answers after the screen stopped waiting: the ad's own loaded event. */
    static void adLoadsLate(TradPlusInterstitialExt ad) throws Exception {
        Field listener = TradPlusInterstitialExt.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        ((TradPlusInterstitial.InterstitialAdListener) listener.get(ad)).onInterstitialLoaded(ad);
    }
}
