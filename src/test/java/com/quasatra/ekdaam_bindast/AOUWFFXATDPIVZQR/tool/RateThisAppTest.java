/*
 * Robolectric tests that launch MainActivity, which drives RateThisApp, and count shown dialogs to
 * see when the rate prompt appears and what each answer does to the next launch. A due state is
 * seeded straight into RateThisApp's preferences file before launching.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate prompt as MainActivity's launches bring it up.
 */
@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest {

    @Test
    public void firstLaunchDoesNotAsk() {
        launch();
        // A first launch has a count of one and no days behind it, so nothing is shown.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsAsking() {
        MainActivity activity = launchWhenDueAndAnswer(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        launch();
        // Still one, the dialog from the due launch, since opting out holds on relaunch.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noThanksStopsAsking() {
        launchWhenDueAndAnswer(DialogInterface.BUTTON_NEGATIVE);
        launch();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void laterWaitsForANewRound() {
        launchWhenDueAndAnswer(DialogInterface.BUTTON_NEUTRAL);
        launch();
        // Later resets the count to zero, so the next launch starts a new round and shows nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Launches for the tenth time, seven days after the first launch, and answers the prompt. */
    private MainActivity launchWhenDueAndAnswer(int button) {
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("first_launch", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7))
                .putInt("launch_times", 9).commit();
        MainActivity activity = launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the button's posted click so its preference write lands before the caller
        // relaunches.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
