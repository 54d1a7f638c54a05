package com.google.android.gms.common.api;

/**
 * Stand-in for Play Games' client (a sign-in service, not served by any registry): holds nothing.
 */
public class GoogleApiClient {
}
