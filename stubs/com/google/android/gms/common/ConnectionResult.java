// Stand-in for Google Play services (common): there is no Play services app behind it.
package com.google.android.gms.common;

/**
 * Why a GoogleApiClient could not connect.
 */
public final class ConnectionResult {
    /** The Play services app is not on the device. */
    public static final int SERVICE_MISSING = 1;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + (statusCode == SERVICE_MISSING ? "SERVICE_MISSING" : statusCode) + "}";
    }
}
