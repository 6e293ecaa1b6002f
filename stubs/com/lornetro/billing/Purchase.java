// Stand-in for the in-app billing helper's purchase (com.lornetro.billing): there is no store to consume it with.
package com.lornetro.billing;

public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public void consume() {
    }

    @Override
    public String toString() {
        return sku;
    }
}
