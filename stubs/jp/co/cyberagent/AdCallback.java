/*
 * Stand-in for the AMoAd SDK's callback (jp.co.cyberagent), which no package registry serves.
 */
package jp.co.cyberagent;

public interface AdCallback {

    void didReceiveAd();

    void didReceiveEmptyAd();

    void didFailToReceiveAdWithError();
}
