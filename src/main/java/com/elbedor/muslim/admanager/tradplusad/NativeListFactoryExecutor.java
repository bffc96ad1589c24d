/*
 * Keeps a process-wide pool of TradPlus native feed ads for the find list. creatTradPlusView loads
 * a batch only when the preloaded list is empty, wraps each returned view in an XLLWarpper and
 * appends it to preAds. Once a wrapper is flagged as inserted, clearPreAds moves it into usedAds.
 * destory empties both lists, while testDestory empties only the used one. Requests, fill results
 * and clicks are reported through Baton and Firebase Analytics.
 */
package com.elbedor.muslim.admanager.tradplusad;

import android.content.Context;

import com.elbedor.muslim.Base.AppLog;
import com.elbedor.muslim.Entity.XLLWarpper;
import com.elbedor.muslim.Net.sup.Baton;
import com.elbedor.muslim.Net.sup.FBRecordEvent;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tradplus.ads.common.util.LogUtil;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusSlot;
import com.tradplus.ads.mobileads.TradPlusView;
import com.tradplus.ads.mobileads.TradPlusViewExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeListFactoryExecutor {
	private static NativeListFactoryExecutor executor;
	/**
	 * Number of ads asked for per load; it is also the base from which the fill shortfall is
	 * computed.
	 */
	private static int pre_native_count=2;

	/**
	 * Created on the first call and then shared.
	 */
	public static NativeListFactoryExecutor getInstance() {
		if (executor == null) {
			executor = new NativeListFactoryExecutor();
		}
		return executor;
	}

	private NativeListFactoryExecutor() {
		preAds = new ArrayList<>();
		usedAds = new ArrayList<>();
	}

	private List<XLLWarpper> preAds;
	private List<XLLWarpper> usedAds;

	public void clearPreAds() {
		// Inserted wrappers are gathered into tempAds and removed afterwards, because removing
		// from preAds while iterating over it would throw ConcurrentModificationException.
		// Wrappers not yet inserted stay in the pool.
		if (preAds != null && preAds.size() > 0) {
			List<XLLWarpper> tempAds=new ArrayList<>();
			for (XLLWarpper xllWarpper : preAds) {
				if (xllWarpper.isInsert()) {
					usedAds.add(xllWarpper);
					tempAds.add(xllWarpper);
				}
			}
			preAds.removeAll(tempAds);
		}
	}

	public void creatTradPlusView(final Context context) {
		// A non-empty pool means earlier ads are still waiting, so no new request is made. The
		// next load happens only once clearPreAds has drained the pool.
		if (preAds.size() != 0) {
			AppLog.debug("存在预加载广告-PreAds:" + preAds.size());
			return;
		}
		AppLog.debug("不存在预加载广告-PreAds:开始加载广告" + preAds.size());
		TradPlusViewExt tradPlusViewExt;
		TradPlusSlot tradPlusSlotExt = new TradPlusSlot.Builder().setUnitId("YOUR_TRADPLUS_UNIT_ID")
				.setLayoutName("native_ad_list_item")
				.setLayoutNameEx("video_ad_list_item")
				.setAdCount(pre_native_count)
				.build();
		AppLog.debug("loadListAd:");
		tradPlusViewExt = new TradPlusViewExt();
		Baton.addFINDAD("request",context);
		Map<String,String> params=new HashMap<>();
		params.put("ad_list","find_list");
		FBRecordEvent.record(context, FirebaseAnalytics.getInstance(context),"find_ad_request", params);
		tradPlusViewExt.loadFeedAd(context, tradPlusSlotExt, new TradPlusViewExt.TradPlusFeedListener() {
			@Override
			public void onAdsSourceLoad(List<Object> adsSource) {
				AppLog.debug("onAdsSourceLoad:");
				LogUtil.ownShow("TradPlusViews adsSource size = " + adsSource.size());
				for (Object o : adsSource) {
					LogUtil.ownShow("TradPlusViewSource networkname = " + o);
					LogUtil.ownShow("TradPlusViewSource networkname = " + compareAdSources(o));
					AppLog.debug("onAdsSourceLoad:"+compareAdSources(o));
				}
			}

			@Override
			public void onFeedAdLoad(List<TradPlusView> tradPlusViews) {
				// A null or empty result adds nothing and records no fill event, leaving preAds
				// empty so the next call requests again.
				if (tradPlusViews == null || tradPlusViews.size() == 0) {
					return;
				}
				for (TradPlusView tradPlusView : tradPlusViews) {
					// add tradpluadview to entity
					XLLWarpper warpper=new XLLWarpper();
					// New wrappers start as not inserted with status 0, so they stay in preAds
					// until they are marked inserted.
					warpper.setDataType(1);
					warpper.setInsert(false);
					warpper.setStatu(0);
					warpper.setTradPlusView(tradPlusView);
					preAds.add(warpper);
				}
				// The shortfall is the requested count minus the returned count: with 2 requested
				// and 1 view loaded, success is "1" and fail is "1".
				Baton.addFINDADFill(""+tradPlusViews.size(),""+(pre_native_count-tradPlusViews.size()),context);
				Map<String,String> params=new HashMap<>();
				params.put("ad_list","find_list");
				params.put("ad_list_fail_count",""+(pre_native_count-tradPlusViews.size()));
				params.put("ad_list_success_count",""+tradPlusViews.size());
				FBRecordEvent.record(context, FirebaseAnalytics.getInstance(context),"find_ad_preload_resutls", params);
			}

			@Override
			public void onClicked(String msg, String extra) {
				AppLog.debug("onClicked:"+msg);
				Baton.addFINDAD("adClick",context);
				Map<String,String> params=new HashMap<>();
				params.put("ad_list","find_list");
				FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
				FBRecordEvent.record(context, instance,"find_ad_click", params);
			}

			@Override
			public void onError(TradPlusErrorCode error) {
				// Errors are only logged. preAds is left untouched, so a later call can request
				// again.
				AppLog.debug("onError:"+error.toString());
			}

		});
	}

	public void testDestory(){
		if (usedAds.size()>0) {
			usedAds.clear();
		}
	}
	public void destory() {
		if (preAds.size() > 0) {
			preAds.clear();
		}
		if (usedAds.size() > 0) {
			usedAds.clear();
		}
	}
	private String compareAdSources(Object adSource) {
		// Tells Google's native ad class from Facebook's by type; any other source reports
		// "unknown".
		if (adSource instanceof NativeAd) {
			return "admob";
		} else if (adSource instanceof com.facebook.ads.NativeAd) {
			return "facebook";
		} else {
			return "unknown";
		}
	}

	/**
	 * Returns the live list, not a copy, so changes made by callers affect the pool.
	 */
	public List<XLLWarpper> getPreAds() {
		return preAds;
	}

	public List<XLLWarpper> getUsedAds() {
		return usedAds;
	}

	public void setPreAds(List<XLLWarpper> preAds) {
		this.preAds = preAds;
	}

	public void setUsedAds(List<XLLWarpper> usedAds) {
		this.usedAds = usedAds;
	}
}
