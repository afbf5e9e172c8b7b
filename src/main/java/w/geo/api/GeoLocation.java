package w.geo.api;

/**
 * Where an address is.
 */
public interface GeoLocation {
}
