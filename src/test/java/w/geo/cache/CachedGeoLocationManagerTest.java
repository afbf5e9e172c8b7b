/*
 * Checks the caching lookup wrapper against a stub delegate that records, in a shared list, every
 * address it is asked about. Each test looks up the same address twice and then counts the
 * delegate calls. One call means the second answer came from the cache, and two mean it did not. A
 * null answer from the delegate must come back as the unknown location and must not be kept.
 */
package w.geo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import w.geo.api.GeoLocation;
import w.geo.api.GeoLocationManager;
import w.geo.api.UnknownGeoLocation;

public class CachedGeoLocationManagerTest {

    private final GeoLocation location = new GeoLocation() {
    };
    /**
     * JUnit creates a new test instance per method, so each test starts with an empty list.
     */
    private final List<InetAddress> asked = new ArrayList<>();

    private GeoLocationManager delegate(GeoLocation answer) {
        return address -> {
            asked.add(address);
            return answer;
        };
    }

    /**
     * Returns a new object on each call, so cache hits rely on address equality rather than
     * identity.
     */
    private static InetAddress address() throws Exception {
        return InetAddress.getByAddress(new byte[] {(byte) 192, 0, 2, 1});
    }

    @Test
    public void repeatedLookupIsAnsweredFromCache() throws Exception {
        GeoLocationManager manager = CachedGeoLocationManager.create(delegate(location));
        assertSame(location, manager.lookup(address()));
        assertSame(location, manager.lookup(address()));
        assertEquals(List.of(address()), asked);
    }

    @Test
    public void initializerRulesApplyToCache() throws Exception {
        GeoLocationManager manager = CachedGeoLocationManager.create(delegate(location),
                builder -> builder.executor(Runnable::run).maximumSize(0));
        assertSame(location, manager.lookup(address()));
        assertSame(location, manager.lookup(address()));
        assertEquals(2, asked.size());
    }

    @Test
    public void failedLookupIsUnknownAndRetried() throws Exception {
        GeoLocationManager manager = CachedGeoLocationManager.create(delegate(null));
        assertSame(UnknownGeoLocation.INSTANCE, manager.lookup(address()));
        assertSame(UnknownGeoLocation.INSTANCE, manager.lookup(address()));
        assertEquals(2, asked.size());
    }
}
