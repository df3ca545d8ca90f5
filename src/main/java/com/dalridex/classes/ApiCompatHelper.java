/*
 * Static pass-throughs to framework calls that need newer API levels: notification channel
 * creation, self-permission checks, receiver registration with flags, and system service lookup by
 * class. The helper makes no version check of its own, so the callers in this document test
 * SDK_INT before they use it.
 */
package com.dalridex.classes;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

// Wrappers around framework calls that exist only on newer API levels.
public final class ApiCompatHelper {
  /**
   * The private constructor stops instantiation, since every member is static.
   */
  private ApiCompatHelper() {}

  public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }

  public static int checkPermission(FragmentActivity activity, String permission) {
    return activity.checkSelfPermission(permission);
  }

  public static Intent registerReceiver(
      FragmentActivity context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
    return context.registerReceiver(receiver, filter, flags);
  }

  public static Object getSystemService(GlavnaActivity context, Class serviceClass) {
    return context.getSystemService(serviceClass);
  }
}
