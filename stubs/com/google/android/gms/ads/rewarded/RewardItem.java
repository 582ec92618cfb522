// Stand-in for a rewarded ad's reward.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
