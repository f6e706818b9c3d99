/*
 * Stand-in for the AdMob SDK's ad request (com.google.ads), which no package registry serves.
 * No ad is fetched with it.
 */
package com.google.ads;

public class AdRequest {
}
