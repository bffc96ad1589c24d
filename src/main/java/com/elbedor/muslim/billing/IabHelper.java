/*
 * Stands in for store billing but keeps the same asynchronous shape. Each answer is posted to a
 * main-looper Handler and arrives on a later loop turn, never inside the call itself.
 * queryInventoryAsync and launchPurchaseFlow share the single asyncOperation slot: it is set when
 * one starts and cleared when its posted task runs, so a second call before the first answer
 * throws. startSetup does not use the slot. dispose drops pending answers and blocks new ones.
 */
package com.elbedor.muslim.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * In-app billing helper. The store behind it is not part of this build: setup succeeds, the
 * inventory holds only the purchase set with setTestPurchase (none by default, so the user is
 * unpaid), and a purchase flow fails with "Billing Unavailable" unless that purchase is for the
 * requested sku. Every answer comes on the main thread, as from the store.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Indexed by response code, so code 3 reads "Billing Unavailable", matching
     * BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE.
     */
    private static final String[] RESPONSE_DESCRIPTIONS = {"OK", "User Canceled", "Unknown",
            "Billing Unavailable", "Item unavailable", "Developer Error", "Error",
            "Item Already Owned", "Item not owned"};

    /**
     * Static, so every helper instance in the process sees the same purchase.
     */
    private static Purchase testPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    private String asyncOperation;

    public IabHelper(Context context) {
    }

    /**
     * For tests only: the purchase the store holds, or null for none.
     */
    public static void setTestPurchase(Purchase purchase) {
        testPurchase = purchase;
    }

    /**
     * Codes outside 0 to 8 fall through, so -1 gives "-1:Unknown" and 9 gives "9:Unknown".
     */
    public static String getResponseDescription(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return code + ":Unknown";
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * The listener is called later, and isSubscriptionSupported stays false until that posted task
     * has run.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                setupDone = true;
                logDebug("Setup successful.");
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public boolean isSubscriptionSupported() {
        return setupDone;
    }

    /**
     * A new Inventory is built for each query, so a purchase set or cleared with setTestPurchase
     * shows up in the next answer.
     */
    public void queryInventoryAsync(final OnInventoryLoadedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        post(new Runnable() {
            @Override
            public void run() {
                // The slot is cleared before the listener runs, so the listener can start the next
                // operation itself.
                asyncOperation = null;
                Inventory inventory = new Inventory();
                if (testPurchase != null) {
                    inventory.addPurchase(testPurchase);
                }
                listener.onInventoryLoaded(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * Only sku is read; the activity, itemType, oldSkus, requestCode and payload are ignored.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, String itemType, List<String> oldSkus,
            int requestCode, final OnIabPurchaseFinishedListener listener, String payload)
            throws IabAsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        post(new Runnable() {
            @Override
            public void run() {
                asyncOperation = null;
                if (testPurchase != null && testPurchase.getSku().equals(sku)) {
                    logDebug("Purchase successful: " + sku);
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), testPurchase);
                } else {
                    // On this path both the result message and the purchase are null.
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null), null);
                }
            }
        });
    }

    /**
     * No store screen is started for a purchase, so no result belongs to this helper.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Once this is called no listener is called again, including for operations already started.
     */
    public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Keeps the operation's name only so the exception can say what is still running.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    /**
     * After dispose the runnable is silently dropped.
     */
    private void post(Runnable runnable) {
        if (!disposed) {
            handler.post(runnable);
        }
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }

    public interface OnSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnInventoryLoadedListener {
        void onInventoryLoaded(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
