package service;

import app.location4.LocationFilter;

/** Shared state of the app's services: the location filter that the application hands on at start. */
public final class ServiceStatusUtils {
    public static LocationFilter locationValidator;

    private ServiceStatusUtils() {
    }
}
