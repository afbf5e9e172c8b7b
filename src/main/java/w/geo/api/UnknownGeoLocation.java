package w.geo.api;

/**
 * The location of an address that could not be found.
 */
public enum UnknownGeoLocation implements GeoLocation {
    /**
     * The sole value, so callers can compare it by identity.
     */
    INSTANCE
}
