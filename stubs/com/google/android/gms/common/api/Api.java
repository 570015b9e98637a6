// Stand-in for Google Play services (common): there is no Play services app behind it.
package com.google.android.gms.common.api;

/**
 * An API a GoogleApiClient asks Play services for, such as LocationServices.API. Without the
 * Play services app no API is ever served, so it names nothing more.
 */
public final class Api {
}
