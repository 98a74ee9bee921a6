/*
 * Checks the fingerprints HashcodeUtils computes over categories, product lists and tag names. The
 * fingerprints ignore order, skip entries with missing fields and change with the data. They
 * return -1 for null or empty input, as each case below shows.
 */
package com.bratatia.miband6_watchface.ultils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.bratatia.miband6_watchface.model.Categories;
import com.bratatia.miband6_watchface.model.Product;
import com.bratatia.miband6_watchface.model.Tags;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class HashcodeUtilsTest {
    private final HashcodeUtils utils = HashcodeUtils.getInstance();

    private static <T> T json(String json, TypeToken<T> type) {
        // Single quotes become double quotes so the JSON literals need no escaping, which means a
        // test string can hold no apostrophe.
        return new Gson().fromJson(json.replace('\'', '"'), type.getType());
    }

    private static List<Product> products(String json) {
        return json(json, new TypeToken<List<Product>>() {
        });
    }

    private static Tags tags(String json) {
        return json(json, new TypeToken<Tags>() {
        });
    }

    @Test
    public void fingerprintsIgnoreOrderAndSkipIncompleteEntries() {
        List<Categories> categories = json("[{'id_album':'1','link_thumb':'a'},{'id_album':'2','link_thumb':'b'}]",
                new TypeToken<List<Categories>>() {
                });
        int categoryHash = utils.hashCodeDataCategory(categories);
        Collections.reverse(categories);
        assertEquals(categoryHash, utils.hashCodeDataCategory(categories));
        assertNotEquals(categoryHash, utils.hashCodeDataCategory(categories.subList(0, 1)));
        assertEquals(-1, utils.hashCodeDataCategory(null));

        List<Product> products = products("[{'id':1,'link_thumb':'a','id_album':'x'},{'id':2,'link_thumb':'b','id_album':'x'}]");
        int home = utils.hashCodeDataHome(products);
        assertEquals(home, utils.hashCodeDataTrending(products));
        // The same two complete products in reverse order; the entries with an empty thumbnail or
        // no album id are skipped, so the hash is unchanged.
        assertEquals(home, utils.hashCodeDataHome(products("[{'id':2,'link_thumb':'b','id_album':'x'},{'id':3,'link_thumb':''},"
                + "{'id':4,'link_thumb':'c'},{'id':1,'link_thumb':'a','id_album':'x'}]")));
        assertNotEquals(home, utils.hashCodeDataHome(products("[{'id':1,'link_thumb':'a','id_album':'x'},{'id':2,'link_thumb':'c','id_album':'x'}]")));
        // A non-empty list whose entries are all skipped gives 1, unlike the -1 of an empty list.
        assertEquals(1, utils.hashCodeDataTrending(products("[{'id':3}]")));
        assertEquals(-1, utils.hashCodeDataHome(Collections.<Product>emptyList()));

        int tagHash = utils.hashCodeDataTag(tags("{'arrProperty':[{'name':'round'},{}],'arrLang':[{'name':'en'},{'name':'vi'}]}"));
        // Names from both lists are pooled, order is ignored and the nameless entry is skipped, so
        // round, en and vi match round, vi and en.
        assertEquals(tagHash, utils.hashCodeDataTag(tags("{'arrProperty':[{'name':'vi'},{'name':'round'}],'arrLang':[{'name':'en'}]}")));
        assertNotEquals(tagHash, utils.hashCodeDataTag(tags("{'arrProperty':[{'name':'square'}],'arrLang':[{'name':'en'},{'name':'vi'}]}")));
        // An empty language list gives -1 even when properties are present.
        assertEquals(-1, utils.hashCodeDataTag(tags("{'arrProperty':[{'name':'round'}],'arrLang':[]}")));
    }
}
