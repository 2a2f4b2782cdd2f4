/*
 * Keeps three values in a private SharedPreferences file (the first-launch time, a launch count
 * and an opt-out flag) and asks for a store rating once they allow it. onStart must run on every
 * launch so that the count and time exist before showRateDialogIfNeeded reads them. The dialog's
 * buttons then either set the opt-out flag for good or restart the count and time.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Asks the reader to rate the app once it has been launched often enough over enough days, until the
 * reader rates it or declines for good.
 */
public class RateThisApp {
    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final int MIN_LAUNCH_TIMES = 10;
    private static final long MIN_DAYS = 7;

    /**
     * Records the date of the first launch once, and counts every launch.
     */
    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Only the first call stores a time; after that only the Later button rewrites it.
        if (!pref.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        // One apply writes the first-launch time, if any, together with the count, so a stored 9
        // becomes 10.
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /**
     * Shows the rate dialog once there have been 10 launches and 7 days since the first, unless the
     * reader opted out.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // toDays truncates: a first launch 6 days 23 hours ago gives 6 and fails the 7-day check.
        long days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - pref.getLong(KEY_FIRST_LAUNCH, 0));
        // All three checks must pass; 10 launches after 6 days, or 9 launches after 30 days, both
        // return here.
        if (pref.getBoolean(KEY_OPT_OUT, false) || pref.getInt(KEY_LAUNCH_TIMES, 0) < MIN_LAUNCH_TIMES || days < MIN_DAYS) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this eBook, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        // Rating is treated as final, as with No, thanks, so later calls return at
                        // the first check.
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The count of launches and days starts anew from now.
                        pref.edit().putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
