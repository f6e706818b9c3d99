/*
 * Stand-in for the nend SDK's banner view (net.nend.android), which no package registry serves.
 * It fetches no ad and shows only its background.
 */
package net.nend.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NendAdView extends View {

    public NendAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
