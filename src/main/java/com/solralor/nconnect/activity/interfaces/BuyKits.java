/*
 * Single-method callback taking a product id, a kit material type and a KitWiseModelClass item.
 */
package com.solralor.nconnect.activity.interfaces;

import com.solralor.nconnect.model.KitWiseModelClass;

public interface BuyKits {
    void buyKit(int productId, int kitMaterialType, KitWiseModelClass item);
}
