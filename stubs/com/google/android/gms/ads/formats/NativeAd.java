// Stand-in for Google Mobile Ads (play-services-ads, not served): the AdMob native ad type, only tested with instanceof; none is ever made.
package com.google.android.gms.ads.formats;

public abstract class NativeAd {
}
