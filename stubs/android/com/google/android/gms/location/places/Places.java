/* Stand-in for the Places API (com.google.android.gms.location.places), which no registry here serves:
 * the picker returns the place picked, its position and address. */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

/**
 * The two APIs the app adds to its GoogleApiClient. Their client is local (the picker needs no
 * service), so it connects at once without Google Play services.
 */
public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = new Api<>("Places.GEO_DATA_API", new Builder(), new Api.ClientKey<LocalClient>());
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = new Api<>("Places.PLACE_DETECTION_API", new Builder(), new Api.ClientKey<LocalClient>());

    private Places() {}

    private static final class Builder extends Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                       GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
            return new LocalClient(looper);
        }
    }

    private static final class LocalClient implements Api.Client {
        private final Handler handler;
        private boolean connected;

        LocalClient(Looper looper) {
            handler = new Handler(looper);
        }

        /** Reports success on the client's own thread, as the library asks. */
        @Override public void connect(BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            // Marks the client connected and reports success without binding any service, unlike
            // the Places API, whose clients connect through Google Play services.
            connected = true;
            handler.post(() -> callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS)));
        }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {}
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {}
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {}
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "local"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
