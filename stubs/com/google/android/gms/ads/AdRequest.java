// Stand-in for a Mobile Ads request.
package com.google.android.gms.ads;

public class AdRequest {
}
