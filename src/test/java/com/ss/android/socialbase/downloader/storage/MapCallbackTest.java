/*
 * Checks MapCallback's stub and proxy pair. Maps handed to a proxy built around a local stub must
 * arrive at the stub's saveMaps with equal contents. asInterface must return a local stub itself
 * and give null for null.
 */
package com.ss.android.socialbase.downloader.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapCallbackTest {
    @Test
    public void mapsSentThroughTheProxyArriveAtTheStub() throws Exception {
        // Raw Map, to match saveMaps' raw parameters.
        List<Map> received = new ArrayList<>();
        MapCallback.MapCallbackStub stub = new MapCallback.MapCallbackStub() {
            @Override
            public void saveMaps(Map names, Map keys) {
                received.add(names);
                received.add(keys);
            }
        };
        Map<String, String> names = new HashMap<>();
        names.put("file.apk", "a1");
        Map<String, Integer> keys = new HashMap<>();
        keys.put("a1", 3);

        new MapCallback.MapCallbackStub.MapCallbackProxy(stub).saveMaps(names, keys);

        // Compares map contents in order: names first, then keys.
        assertEquals(Arrays.asList(names, keys), received);
        assertSame(stub, MapCallback.MapCallbackStub.asInterface(stub));
        assertNull(MapCallback.MapCallbackStub.asInterface(null));
    }
}
