/*
 * Tag lists read by Gson: properties and languages, each entry carrying a name, and either list is
 * null when its key is absent.
 */
package com.bratatia.miband6_watchface.model;

import com.bratatia.miband6_watchface.db.table.LangTable;
import com.bratatia.miband6_watchface.db.table.PropertyTable;

import java.util.List;

public class Tags {
    private List<PropertyTable> arrProperty;
    private List<LangTable> arrLang;

    public List<PropertyTable> getArrProperty() {
        return arrProperty;
    }

    public List<LangTable> getArrLang() {
        return arrLang;
    }
}
