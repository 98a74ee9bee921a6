/*
 * Body of one filter page; products stays null when the JSON has no such key.
 */
package com.bratatia.miband6_watchface.model;

import java.util.List;

public class DetailAlbumResponse {
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }
}
