// Stand-in for Facebook Audience Network (not rebuilt here): every load answers "no fill".
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
