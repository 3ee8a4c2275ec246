/*
 * Stand-in for Google Play services' app indexing, which no registry serves. Plain: it indexes
 * nothing.
 */
package com.google.android.gms.appindexing;

public final class AppIndex {
    public static final Object API = new Object();
}
