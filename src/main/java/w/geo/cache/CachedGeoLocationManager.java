/*
 * Wraps another GeoLocationManager so that each address is resolved by the delegate and then
 * served from a Caffeine loading cache whose loader is the delegate's lookup. Instances come only
 * from the static factories, and lookup turns a null result into UnknownGeoLocation.INSTANCE.
 */
package w.geo.cache;

import com.github.benmanes.caffeine.cache.Caffeine;
import com.github.benmanes.caffeine.cache.LoadingCache;

import java.net.InetAddress;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

import w.geo.api.GeoLocation;
import w.geo.api.GeoLocationManager;
import w.geo.api.UnknownGeoLocation;

public final class CachedGeoLocationManager implements GeoLocationManager {

    private final LoadingCache<InetAddress, GeoLocation> cache;

    public static @NotNull GeoLocationManager create(@NotNull GeoLocationManager delegate) {
        // Soft values let the garbage collector drop entries under memory pressure, and entries
        // unread for 24 hours expire.
        LoadingCache<InetAddress, GeoLocation> cache = Caffeine
                .newBuilder()
                .softValues()
                .expireAfterAccess(24L, TimeUnit.HOURS)
                .build(delegate::lookup);
        return new CachedGeoLocationManager(cache);
    }

    public static @NotNull GeoLocationManager create(
            @NotNull GeoLocationManager delegate,
            @NotNull Consumer<@NotNull Caffeine<?, ?>> builderInitializer
    ) {
        Caffeine<Object, Object> builder = Caffeine.newBuilder();
        // The initializer configures the builder before build, so it chooses every size and expiry
        // policy.
        builderInitializer.accept(builder);
        Objects.requireNonNull(delegate);
        LoadingCache<InetAddress, GeoLocation> cache = builder.build(delegate::lookup);
        return new CachedGeoLocationManager(cache);
    }

    @Override
    public @NotNull GeoLocation lookup(@NotNull InetAddress address) {
        GeoLocation geoLocation = cache.get(address);
        // When the loader returns null, Caffeine stores nothing, so that address is looked up
        // again next time.
        return geoLocation == null ? UnknownGeoLocation.INSTANCE : geoLocation;
    }

    private CachedGeoLocationManager(LoadingCache<InetAddress, GeoLocation> cache) {
        this.cache = cache;
    }
}
