/*
 * Makes the shared preference store ready before any screen runs and gives screens static
 * AlertDialog helpers built on the Context they pass; the logout popup joins the two by wiping
 * that store and restarting at the login screen.
 */
package com.example.rajgames.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.rajgames.activity.LogInActivity;

/**
 * Sets up the preferences when the app starts, and holds the popups that every screen shows.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first: getInstance returns null until init, so a preference read before this
        // would fail with a NullPointerException.
        SharedPreferenceUtility.init(this);
    }

    public static void alertDialog(Context context, String message, String title) {
        // OK has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void aleartPopUp(Context context, String message) {
        alertDialog(context, message, null);
    }

    /**
     * Shows the message; its OK clears the stored login and opens LogInActivity as a new task.
     */
    public static void aleartPopUpForLogOut(final Context context, String message) {
        // Not cancelable, so back or an outside tap cannot close it; only OK, which logs out, can.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferenceUtility.getInstance().clear();
                        Intent intent = new Intent(context, LogInActivity.class);
                        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TASK
                        // removes the screens below it so back cannot return to them.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
