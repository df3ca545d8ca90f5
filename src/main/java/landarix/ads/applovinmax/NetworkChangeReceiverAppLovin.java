package landarix.ads.applovinmax;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.helper.util.Utils;

/**
 * When the connection comes back, the AppLovin banner is loaded again.
 */
public class NetworkChangeReceiverAppLovin extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Utils.isOnline(context)) {
            AppLovinAdManager.getInstance().loadBanner();
        }
    }
}
