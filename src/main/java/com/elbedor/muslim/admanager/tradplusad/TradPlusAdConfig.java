/*
 * Carries the settings for one TradPlus ad request: listener, host activity, ad unit id, ad type
 * and origin, size and channel. Values are set on the nested Builder and copied into the config by
 * build(), after which the config exposes only getters. Two enums list the ad networks and ad
 * formats a config can name.
 */
package com.elbedor.muslim.admanager.tradplusad;

import android.app.Activity;

public class TradPlusAdConfig {
	private TradPlusAdListener listener;
	private Activity activity;
	private String adunitid;
	private AdType adType;
	private AdOrigin adOrigin;
	private int width;
	private int height;
	private String channel;

	/**
	 * Copies every builder field, so later changes to the builder don't reach a config that is
	 * already built.
	 */
	public TradPlusAdConfig(Builder builder) {
		listener = builder.listener;
		activity = builder.activity;
		adunitid = builder.adunitid;
		adType = builder.adType;
		adOrigin = builder.adOrigin;
		width = builder.width;
		height = builder.height;
		channel = builder.channel;
	}

	public Activity getActivity() {
		return activity;
	}

	public AdOrigin getAdOrigin() {
		return adOrigin;
	}

	public AdType getAdType() {
		return adType;
	}

	public String getAdunitid() {
		return adunitid;
	}

	public String getChannel() {
		return channel;
	}

	public int getHeight() {
		return height;
	}

	public TradPlusAdListener getListener() {
		return listener;
	}

	public int getWidth() {
		return width;
	}

	public static final class Builder {
		private TradPlusAdListener listener;
		private Activity activity;
		private String adunitid;
		private AdType adType;
		private AdOrigin adOrigin;
		private int width;
		private int height;
		private String channel;

		/**
		 * Each call yields a new config from the builder's current values; fields that were never
		 * set stay null or 0.
		 */
		public TradPlusAdConfig build() {
			return new TradPlusAdConfig(this);
		}

		public Builder setActivity(Activity activity) {
			this.activity = activity;
			return this;
		}

		public Builder setAdType(AdType adType) {
			this.adType = adType;
			return this;
		}

		public Builder setAdunitid(String adunitid) {
			this.adunitid = adunitid;
			return this;
		}

		public Builder setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Builder setListener(TradPlusAdListener listener) {
			this.listener = listener;
			return this;
		}
	}

	public enum AdOrigin {
		AD_GOOGLE, AD_FACEBOOK
	}

	public enum AdType {
		AD_BANNER, AD_INTERSTITIAL, AD_NATIVE, AD_REWARDVIDEO, AD_LISTNATIVEOPTION
	}

}
