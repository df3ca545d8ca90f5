package com.custom.dialogs;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.helper.widget.WidgetSoundPlayReceiver;
import com.meowingsounds.R;

/**
 * Tells the user how to put the sound widget (WidgetSoundPlayReceiver) on the home screen. Where
 * the launcher supports it (Android 8 and later), it also offers to add the widget directly.
 */
public class DialogUseWidget extends DialogFragment {

    private static final String TITLE_KEY = "title";

    public static DialogUseWidget newInstance(String title) {
        DialogUseWidget instanceFragment = new DialogUseWidget();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        instanceFragment.setArguments(args);
        return instanceFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = requireContext();

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(R.string.use_widget_dialog_title)
                .setMessage(getString(R.string.use_widget_dialog_message, getString(R.string.app_name)))
                .setPositiveButton(android.R.string.ok, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                builder.setNeutralButton(R.string.use_widget_dialog_add, (dialog, which) ->
                        appWidgetManager.requestPinAppWidget(new ComponentName(context, WidgetSoundPlayReceiver.class), null, null));
            }
        }

        AlertDialog alertDialog = builder.create();

        // The caller's title names the dialog window for accessibility services; the visible
        // title is the app's own text.
        String title = requireArguments().getString(TITLE_KEY);
        if (title != null && alertDialog.getWindow() != null) {
            alertDialog.getWindow().setTitle(title);
        }
        return alertDialog;
    }
}
