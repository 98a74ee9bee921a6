/*
 * Album entry read by Gson, exposing only its album id and its thumbnail link.
 */
package com.bratatia.miband6_watchface.model;

public class Categories {
    private String id_album;
    private String link_thumb;

    public String getId_album() {
        return id_album;
    }

    public String getLink_thumb() {
        return link_thumb;
    }
}
