/*
 * Stand-in for the mediba SDK's banner view (mediba.ad.sdk.android.openx), which no package
 * registry serves. It fetches no ad and never calls its listener.
 */
package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MasAdView extends View {

    public MasAdView(Context context) {
        super(context);
    }

    public MasAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is dropped, unlike the SDK, which calls it.
     */
    public void setAdListener(MasAdListener listener) {
    }

    public void setAuid(String auid) {
    }

    public void start() {
    }

    public void stop() {
    }
}
