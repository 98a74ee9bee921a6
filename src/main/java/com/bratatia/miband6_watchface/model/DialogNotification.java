package com.bratatia.miband6_watchface.model;

/**
 * A notice from remote config; one with a higher id than the last shown is shown once.
 */
public class DialogNotification {
    private int id;
    private String title;
    private String message;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
