// Stand-in for the billing wrapper's subscription callbacks (see BillingManager); every callback
// name the app's listeners implement, each a no-op by default.
package app.billing;

import java.util.List;

public interface SubscriptionListener {
    default void onSubscriptionsLoaded(List<SubscriptionItem> subscriptionItems) {}
    default void onLoaded(List<SubscriptionItem> subscriptionItems) {}
    default void onSubscriptionIdle() {}
    default void onSubscriptionStart() {}
    default void onSubscriptionFinish() {}
    default void onSubscriptionRetry() {}
    default void onSubscriptionPending() {}
    default void onSubscriptionCancel() {}
    default void onSubscriptionRestored() {}
    default void onSubscriptionError() {}
    default void onBillingUnavailable() {}
    default void onServiceDisconnected() {}
    default void onServiceUnavailable() {}
    default void onFeatureNotSupported() {}
    default void onItemUnavailable() {}
    default void onDeveloperError() {}
    default void onNetworkError() {}
    default void onError() {}
}
