// Stand-in for the ad listener of Google's ads library, which is not served here. Since no ad is
// ever shown, this stand-in never calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
