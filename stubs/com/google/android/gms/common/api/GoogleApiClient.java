/*
 * Stand-in for Google Play services' GoogleApiClient, which Register builds only with the API of
 * app indexing, and that no registry serves. Plain: it connects to nothing.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
