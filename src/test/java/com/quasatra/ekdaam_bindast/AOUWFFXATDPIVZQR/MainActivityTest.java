/*
 * Robolectric tests that drive MainActivity through its drawer menu, options menu and back button,
 * and check the shown chapter, banner, share intent, exit dialog and settings effects. launch
 * resets the static chapter name and builds a fresh activity for each test. The helpers pick a
 * drawer item, return the single chapter TextView, press a dialog button, or draw the window
 * repeatedly so the drawer can finish sliding.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void launch() throws Exception {
        // The chapter name is static, and outlives the last test's activity.
        Field chapter = MainActivity.class.getDeclaredField("CHAPTER_SETTINGS");
        chapter.setAccessible(true);
        // With "000" every test starts on Chapter 1, as the first test asserts.
        chapter.set(null, "000");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void launchShowsFirstChapterAndBannerOnceItsAdLoaded() {
        assertEquals("Chapter 1", shownChapter().getText().toString().trim());
        // The banner's state follows the stub AdView, whose load completes through a post to the
        // main looper.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void pickingAChapterShowsItAndClosesTheDrawer() {
        drawer.openDrawer(GravityCompat.START, false);
        // Ids run one below the chapter shown: nav_chap29 gives Chapter 30, as nav_chap4 gives
        // Chapter 5 further down.
        pick(R.id.nav_chap29);
        // Without drawing, the close started by the pick does not finish and isDrawerOpen stays
        // true.
        settleDrawer();
        assertEquals("Chapter 30", shownChapter().getText().toString().trim());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareOffersTheAppThroughAChooser() {
        pick(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertNotNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeClosing() {
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer; no exit question may appear yet.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRedrawTheSameChapterOnReturn() {
        pick(R.id.nav_chap4);
        // The redraw depends on settings being started for a result, which this assert checks.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());

        // These preferences write to the default SharedPreferences that MainActivity reads on
        // return, so no clicks are needed.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        ((ListPreference) settings.findPreference("text_size")).setValue("28");
        ((CheckBoxPreference) settings.findPreference("night_mode")).setChecked(true);
        // RESULT_CANCELED is what leaving by back gives, so the redraw must not depend on an OK
        // result.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);

        TextView text = shownChapter();
        assertEquals("Chapter 5", text.getText().toString().trim());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) ((View) text.getParent()).getBackground()).getColor());
        // Size is compared in pixels: 28 sp converted by the display's scaled density, within
        // 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                activity.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
    }

    private void pick(int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
    }

    private TextView shownChapter() {
        LinearLayout results = activity.findViewById(R.id.resultsLayout);
        // Exactly one child is required, so a redraw that appends instead of replacing fails here.
        assertEquals(1, results.getChildCount());
        return (TextView) results.getChildAt(0);
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Dialog button clicks are delivered through the main looper, so idling runs them before
        // the asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The drawer slides shut only while the window is drawn. */
    private void settleDrawer() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty rounds of 50 ms give the drawer up to a second of clock time to finish sliding.
        for (int i = 0; i < 20; i++) {
            decor.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
