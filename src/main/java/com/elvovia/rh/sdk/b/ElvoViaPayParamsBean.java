/*
 * What the game pays for: its own order id, the product and the amount in fen.
 */
package com.elvovia.rh.sdk.b;

public class ElvoViaPayParamsBean {
    private final String cpOrderID;
    private final String productId;
    private final int amount;

    public ElvoViaPayParamsBean(String cpOrderID, String productId, int amount) {
        this.cpOrderID = cpOrderID;
        this.productId = productId;
        this.amount = amount;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }
}
