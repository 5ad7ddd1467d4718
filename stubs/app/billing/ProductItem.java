// Stand-in for the billing wrapper's product (see BillingManager).
package app.billing;

public class ProductItem {
    private final String productId;
    private final String displayName;

    public ProductItem(String productId, String displayName) {
        this.productId = productId;
        this.displayName = displayName;
    }

    public String productId() {
        return productId;
    }

    public String displayName() {
        return displayName;
    }
}
