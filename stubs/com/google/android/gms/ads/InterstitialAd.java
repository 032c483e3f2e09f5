// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which is not rebuilt here: the game
// screens only declare a field of this type, so it has no members.
package com.google.android.gms.ads;

public class InterstitialAd {
}
