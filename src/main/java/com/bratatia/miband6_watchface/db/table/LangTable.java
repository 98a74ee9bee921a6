/*
 * Language entry of the tag JSON; Gson fills name, which has no setter.
 */
package com.bratatia.miband6_watchface.db.table;

public class LangTable {
    private String name;

    public String getName() {
        return name;
    }
}
