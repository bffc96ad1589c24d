// Stand-in for Netroid (com.duowan.mobile.netroid): response cache; the app passes none, so it holds nothing.
package com.duowan.mobile.netroid.cache;

public class DiskCache {
}
