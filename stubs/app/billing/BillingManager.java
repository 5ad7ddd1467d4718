// Stand-in for the Play Billing wrapper: it answers unpaid. The app's subscriptions are listed,
// none is owned, and a purchase never completes.
package app.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingManager {

    private PurchaseListener purchaseListener;

    /** The subscriptions the store offers; none is owned (productItem() is null). */
    private static List<SubscriptionItem> catalogue() {
        List<SubscriptionItem> items = new ArrayList<>();
        items.add(new SubscriptionItem(new ProductItem("item_1w", "Weekly"), "$1.99", false));
        items.add(new SubscriptionItem(new ProductItem("item_1m", "Monthly"), "$4.99", false));
        return items;
    }

    public void queryProduct(Context context, String productId, SubscriptionListener subscriptionListener,
                             PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        subscriptionListener.onSubscriptionsLoaded(catalogue());
    }

    public void loadSubscriptions(Activity activity, String productId, SubscriptionListener subscriptionListener,
                                  PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        subscriptionListener.onLoaded(catalogue());
    }

    /** The purchase flow cannot run: it ends cancelled, nothing is bought. */
    public void launchPurchase(Activity activity, SubscriptionItem item) {
        if (purchaseListener != null) purchaseListener.onPurchaseCanceled();
    }

    /* One shared instance, and one-time purchases and subscriptions by product id. */
    private static BillingManager instance;

    public BillingManager() {
    }

    public BillingManager(Activity activity) {
    }

    public static synchronized BillingManager getInstance() {
        if (instance == null) instance = new BillingManager();
        return instance;
    }

    /** Result of a one-time purchase or a subscription: never success here. */
    public interface PurchaseCallback {
        void onResult(boolean success);
    }

    public void connect() {
    }

    /** A one-time purchase: the flow cannot run, so it reports not bought. */
    public void purchase(Activity activity, String productId, PurchaseCallback callback) {
        callback.onResult(false);
    }

    /** A subscription: the flow cannot run, so it reports not bought. */
    public void subscribe(Activity activity, String productId, PurchaseCallback callback) {
        callback.onResult(false);
    }

    /** The purchase flow for a product id cannot run: nothing is bought. */
    public void launchPurchase(String productId, int requestCode, String payload) {
        if (purchaseListener != null) purchaseListener.onPurchaseCanceled();
    }

    /** No billing flow was started, so no activity result belongs to billing. */
    public boolean handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        return false;
    }
}
