// Stand-in for the billing wrapper's purchase callbacks (see BillingManager); each a no-op by default.
package app.billing;

public interface PurchaseListener {
    default void onProductPurchased(ProductItem productItem) {}
    default void onPurchased(ProductItem productItem) {}
    default void onPurchaseFailed() {}
    default void onPurchaseCancelled() {}
    default void onPurchaseCanceled() {}
    /** The user picked a product in a purchase dialog. */
    default void onPurchaseSelected(String productId) {}
}
