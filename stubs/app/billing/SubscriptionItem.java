// Stand-in for the billing wrapper's subscription offer (see BillingManager).
package app.billing;

public class SubscriptionItem {
    private final ProductItem product;
    private final PricingPhase pricingPhase;
    private final boolean eligible;

    public SubscriptionItem(ProductItem product, String formattedPrice, boolean eligible) {
        this.product = product;
        this.pricingPhase = new PricingPhase(formattedPrice);
        this.eligible = eligible;
    }

    /** The product offered. */
    public ProductItem product() {
        return product;
    }

    /** The purchased product; null while the subscription is not owned (always, here). */
    public ProductItem productItem() {
        return null;
    }

    /** Whether the free-trial offer applies. */
    public Boolean isEligible() {
        return eligible;
    }

    public PricingPhase pricingPhase() {
        return pricingPhase;
    }

    public static class PricingPhase {
        private final String formattedPrice;

        PricingPhase(String formattedPrice) {
            this.formattedPrice = formattedPrice;
        }

        /** The formatted price. */
        public String c() {
            return formattedPrice;
        }
    }
}
