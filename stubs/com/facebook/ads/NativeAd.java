// Stand-in for Facebook Audience Network (audience-network-sdk, not served): its native ad type, only tested with instanceof; none is ever made.
package com.facebook.ads;

public abstract class NativeAd {
}
