// Stand-in for the TradPlus ad SDK (not served): an empty banner/native ad view; loadAd reports no fill on the main thread through onAdViewFailed.
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TradPlusView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private FSAdViewListener adViewListener;

    public TradPlusView(Context context) {
        super(context);
    }

    public TradPlusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getChannelName() {
        return "";
    }

    public void setAdViewListener(FSAdViewListener listener) {
        adViewListener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adViewListener != null) {
                    adViewListener.onAdViewFailed(TradPlusView.this, TradPlusErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adViewListener = null;
    }

    public interface FSAdViewListener {
        void onAdViewLoaded(TradPlusView view);

        void onAdViewFailed(TradPlusView view, TradPlusErrorCode errorCode);

        void onAdViewClicked(TradPlusView view);

        void onAdViewExpanded(TradPlusView view);

        void onAdViewCollapsed(TradPlusView view);

        void onAdsSourceLoaded(Object adSource);
    }
}
