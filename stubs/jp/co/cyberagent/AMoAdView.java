/*
 * Stand-in for the AMoAd SDK's banner view (jp.co.cyberagent), which no package registry serves.
 * No ad is fetched: no ad server is reachable, so every request fails as the real SDK reports it.
 */
package jp.co.cyberagent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AMoAdView extends View {

    private AdCallback mCallback = null;

    public AMoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSid(String sid) {
    }

    public void setInterval(int interval) {
    }

    public void setCallback(AdCallback callback) {
        mCallback = callback;
    }

    public void startRotation() {
    }

    public void stopRotation() {
    }

    /**
     * Always fails at once, unlike the SDK, which requests an ad.
     */
    public void requestFreshAd() {
        if (mCallback != null) {
            mCallback.didFailToReceiveAdWithError();
        }
    }
}
