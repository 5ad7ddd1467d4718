// Stand-in for the Google Mobile Ads SDK (not usable offline here): only the members the app calls.
// Full-screen ads load at once and, when shown, report shown, then the reward (rewarded ads), then
// dismissed; banner and native ads report no fill.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() { return amount; }
    public String getType() { return type; }
}
