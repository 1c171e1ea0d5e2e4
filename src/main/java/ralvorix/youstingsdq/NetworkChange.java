package ralvorix.youstingsdq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity watch of the tab host: with no connected network it shows the settings prompt.
 */
public class NetworkChange extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected. The cast holds only when MTabActivity
        // registered this receiver and is passed as its context.
        if (info == null || !info.isConnected()) {
            ((MTabActivity) context).showSettingsDialog(context);
        }
    }
}
