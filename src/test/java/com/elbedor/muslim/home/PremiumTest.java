/*
 * Robolectric tests of the premium purchase screen. Before each test no test purchase is set and
 * the user is non-premium, then the screen is built and idled. One test makes the billing helper
 * return a yearly subscription, picks the yearly plan and buys, expecting premium, RESULT_OK and a
 * closed screen. The other buys with no purchase and expects nothing to change.
 */
package com.elbedor.muslim.home;

import android.app.Activity;

import com.elbedor.muslim.R;
import com.elbedor.muslim.TestApp;
import com.elbedor.muslim.Utils.AppPreferences;
import com.elbedor.muslim.billing.IabHelper;
import com.elbedor.muslim.billing.PremiumActivity;
import com.elbedor.muslim.billing.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private PremiumActivity premium;

    @Before
    public void open() throws Exception {
        IabHelper.setTestPurchase(null);
        AppPreferences.setPremium(false);
        premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        TestApp.idle();
    }

    @Test
    public void buyingAPlanMakesTheUserPremium() throws Exception {
        // Set after the screen has opened, so only the buy flow sees this purchase.
        IabHelper.setTestPurchase(new Purchase("subs", "{\"productId\":\"12month_sub_v1\",\"purchaseState\":0}"));
        premium.findViewById(R.id.yearly).performClick();
        premium.findViewById(R.id.btn_buy).performClick();
        TestApp.idle();
        assertTrue(AppPreferences.isPremium());
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }

    @Test
    public void storeWithoutPurchaseLeavesTheUserUnpaid() throws Exception {
        // With no test purchase the store returns nothing, so premium stays off and the screen
        // stays open.
        premium.findViewById(R.id.monthly).performClick();
        premium.findViewById(R.id.btn_buy).performClick();
        TestApp.idle();
        assertFalse(AppPreferences.isPremium());
        assertFalse(premium.isFinishing());
    }
}
