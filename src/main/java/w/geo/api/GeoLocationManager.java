package w.geo.api;

import java.net.InetAddress;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Finds the location of an address.
 */
public interface GeoLocationManager {

    /**
     * May return null when no location is found for the address.
     */
    @Nullable GeoLocation lookup(@NotNull InetAddress address);
}
