/*
 * Stand-in for the mediba SDK's listener (mediba.ad.sdk.android.openx), which no package registry
 * serves.
 */
package mediba.ad.sdk.android.openx;

public interface MasAdListener {

    void onReceiveAd();

    void onFailedToReceiveAd();

    void onReceiveRefreshedAd();

    void onFailedToReceiveRefreshedAd();
}
