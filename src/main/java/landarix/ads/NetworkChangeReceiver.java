package landarix.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.helper.util.Utils;

/**
 * When the connection comes back, the ads that are missing are loaded again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Utils.isOnline(context)) {
            AdManager.getInstance().onResume();
        }
    }
}
