/*
 * Flags the active network as abnormal when it carries VPN transport or when the JVM has an HTTP
 * proxy host set. Either condition alone is enough.
 */
package mdsdk.lib.device.network.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

public class NetworkChecker {

    /** A network the SDK should not trust: a VPN, or a proxy, in use. */
    public static boolean isNetworkAbnormal(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        // With no active network there are no capabilities, so the VPN check is false and only the
        // proxy property decides.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        boolean vpn = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        return vpn || !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
