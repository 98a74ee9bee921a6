/*
 * Turns lists of categories, products or tag names into a single int fingerprint that does not
 * depend on element order. Each method hashes a string built from each usable element, sorts those
 * ints, and returns the hashCode of the sorted list. Null or empty input yields -1. Elements that
 * are null, or that lack the fields a method needs, are skipped rather than failing the whole
 * call. Access goes through one lazily created shared instance.
 */
package com.bratatia.miband6_watchface.ultils;

import android.text.TextUtils;

import com.bratatia.miband6_watchface.db.table.LangTable;
import com.bratatia.miband6_watchface.db.table.PropertyTable;
import com.bratatia.miband6_watchface.model.Categories;
import com.bratatia.miband6_watchface.model.Product;
import com.bratatia.miband6_watchface.model.Tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HashcodeUtils {

    private static HashcodeUtils hashcodeUtils;

    /**
     * Lazily creates the single shared instance; the method-level lock ensures only one is ever
     * built.
     */
    public static synchronized HashcodeUtils getInstance() {
        if (hashcodeUtils == null) {
            synchronized (HashcodeUtils.class) {
                if (hashcodeUtils == null) {
                    hashcodeUtils = new HashcodeUtils();
                }
            }
        }
        return hashcodeUtils;
    }

    /**
     * Returns -1 for null or empty input. A non-empty list holding only nulls instead yields the
     * hash of an empty list, which is 1.
     */
    public int hashCodeDataCategory(List<Categories> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return -1;
        }
        List<Integer> hashCodeTemp = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Categories mCategories = arrayList.get(i);
            if (mCategories != null) {
                // Key per category is album id text followed by thumbnail text, so two categories
                // differing only in how characters split between the fields can collide.
                int hashcode = (CommonUtils.getStringData(mCategories.getId_album()) +
                        CommonUtils.getStringData(mCategories.getLink_thumb())).hashCode();
                hashCodeTemp.add(hashcode);
            }
        }

        // Sorting makes [a, b] and [b, a] give the same result; duplicates are kept and still
        // change the value.
        Collections.sort(hashCodeTemp);
        // List.hashCode starts at 1 and folds each element as 31*h + e.
        return hashCodeTemp.hashCode();
    }


    /**
     * Products with an empty thumbnail or album id are skipped. The key joins id plus a space,
     * thumbnail and album id.
     */
    public synchronized int hashCodeDataHome(List<Product> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return -1;
        }
        List<Integer> hashCodeTemp = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Product product = arrayList.get(i);
            if (product == null || product.getLink_thumb() == null || TextUtils.isEmpty(product.getLink_thumb())
                    || TextUtils.isEmpty(product.getId_album())) {
                continue;
            }
            int hashcode = (CommonUtils.getStringData(product.getId() + " ") +
                    CommonUtils.getStringData(product.getLink_thumb()) + CommonUtils.getStringData(product.getId_album() + ""))
                    .hashCode();
            hashCodeTemp.add(hashcode);
        }
        Collections.sort(hashCodeTemp);
        return hashCodeTemp.hashCode();
    }

    /**
     * Same filtering and key as hashCodeDataHome, applied to the trending list.
     */
    public synchronized int hashCodeDataTrending(List<Product> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return -1;
        }
        List<Integer> hashCodeTemp = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            Product product = arrayList.get(i);
            if (product == null || product.getLink_thumb() == null || TextUtils.isEmpty(product.getLink_thumb())
                    || TextUtils.isEmpty(product.getId_album())) {
                continue;
            }
            int hashcode = (CommonUtils.getStringData(product.getId() + " ") +
                    CommonUtils.getStringData(product.getLink_thumb()) + CommonUtils.getStringData(product.getId_album() + ""))
                    .hashCode();
            hashCodeTemp.add(hashcode);
        }
        Collections.sort(hashCodeTemp);
        return hashCodeTemp.hashCode();
    }

    /**
     * Returns -1 unless both the property list and the language list are non-empty.
     */
    public synchronized int hashCodeDataTag(Tags tags) {
        if (tags == null || tags.getArrLang() == null || tags.getArrLang().size() == 0
                || tags.getArrProperty() == null || tags.getArrProperty().size() == 0) {
            return -1;
        }
        List<Integer> hashCodeTemp = new ArrayList<>();
        for (int i = 0; i < tags.getArrProperty().size(); i++) {
            PropertyTable mTag = tags.getArrProperty().get(i);
            if (mTag == null || TextUtils.isEmpty(mTag.getName())) {
                continue;
            }
            int hashcode = CommonUtils.getStringData(mTag.getName()).hashCode();
            hashCodeTemp.add(hashcode);
        }
        // Language names go into the same list as property names. After sorting, moving a name
        // from one list to the other leaves the result unchanged.
        for (int i = 0; i < tags.getArrLang().size(); i++) {
            LangTable mTag = tags.getArrLang().get(i);
            if (mTag == null || TextUtils.isEmpty(mTag.getName())) {
                continue;
            }
            int hashcode = CommonUtils.getStringData(mTag.getName()).hashCode();
            hashCodeTemp.add(hashcode);
        }

        Collections.sort(hashCodeTemp);
        return hashCodeTemp.hashCode();
    }
}
