package com.bratatia.miband6_watchface.model;

/**
 * One watch face of the API; link is the page that opening it shows.
 */
public class Product {
    public int id;
    public String title;
    public String link_thumb;
    public String id_album;
    public String link;

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink_thumb() {
        return link_thumb;
    }

    public String getId_album() {
        return id_album;
    }

    public String getLink() {
        return link;
    }
}
