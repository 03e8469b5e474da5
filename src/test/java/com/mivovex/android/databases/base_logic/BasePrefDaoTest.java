/*
 * Checks that BasePrefDao keeps keyed and unkeyed entries under one name across new instances
 * built with the same version, and that a different version number finds nothing stored earlier.
 * Values are written as JSON made by json(), so reading one back shows Gson round-trips the Item.
 * The last steps show that onUpgrade removes what the upgraded instance itself had just stored.
 */
package com.mivovex.android.databases.base_logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivovex.android.network_helper.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePrefDaoTest {

    /**
     * Minimal Gson payload; its one field is what the assertions compare.
     */
    static class Item {
        String name;
    }

    private static String json(String name) {
        Item item = new Item();
        item.name = name;
        return GsonUtils.parseToString(item);
    }

    @Test
    public void keepsValuesAcrossInstancesUntilTheVersionChanges() {
        BasePrefDao<Item> dao = new BasePrefDao<>("cache_test", 3, Item.class);
        dao.setCacheWithKey("k", json("kept"));
        dao.setCacheWithoutKey(json("single"));

        // A fresh instance with the same name and version must see what the first one wrote.
        BasePrefDao<Item> again = new BasePrefDao<>("cache_test", 3, Item.class);
        assertEquals("kept", again.getFromCacheWithKey("k").name);
        assertEquals("single", again.getFromCacheWithoutKey().name);
        assertNull(again.getFromCacheWithKey("missing"));

        // Only the version changes from 3 to 4, and the old keyed value is already gone.
        BasePrefDao<Item> upgraded = new BasePrefDao<>("cache_test", 4, Item.class);
        assertNull(upgraded.getFromCacheWithKey("k"));
        upgraded.setCacheWithKey("k", json("new"));
        upgraded.onUpgrade();
        // A new instance after onUpgrade proves the clearing reached storage, not just one object.
        assertNull(new BasePrefDao<>("cache_test", 4, Item.class).getFromCacheWithKey("k"));
    }
}
