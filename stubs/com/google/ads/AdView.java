/*
 * Stand-in for the AdMob SDK's banner view (com.google.ads), which no package registry serves.
 * It fetches no ad: it only takes the calls that ActivityAPI makes and shows its background.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches nothing, unlike the SDK's loadAd.
     */
    public void loadAd(AdRequest request) {
    }

    public void stopLoading() {
    }

    public void destroy() {
    }
}
