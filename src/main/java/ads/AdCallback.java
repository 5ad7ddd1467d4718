package ads;

/**
 * Callback that the ad loaders report to. onResult(done) is what AdManager.loadCollapsibleBanner
 * calls (true once the banner request has finished, loaded or not); onAdLoaded() is what the older
 * native-ad loaders call. Both default to doing nothing, so a caller overrides the one it uses.
 */
public interface AdCallback {

    default void onResult(boolean result) {
    }

    default void onAdLoaded() {
    }
}
