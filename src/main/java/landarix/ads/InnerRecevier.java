package landarix.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalridex.classes.AppClass;

/**
 * Hears the system dialogs closing (ACTION_CLOSE_SYSTEM_DIALOGS): on the home or recent-apps key
 * the app is leaving the front, which is marked for the next resume.
 */
public class InnerRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            AppClass.onResumeFlag = true;
        }
    }
}
