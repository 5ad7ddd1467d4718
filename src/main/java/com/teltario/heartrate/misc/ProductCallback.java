/*
 * Implements ProductListener with empty methods, so product items, errors and cancellations passed
 * to it are ignored; its constructor is package-private.
 */
package com.teltario.heartrate.misc;

import com.teltario.heartrate.billing.ProductItem;
import com.teltario.heartrate.billing.listener.ProductListener;

public final class ProductCallback implements ProductListener {
   
   ProductCallback() {
      
   }
   
   @Override
   public void onProductItem(ProductItem productItem) {
   }

   @Override
   public void onError() {
   }

   @Override
   public void onCancelled() {
   }

}
