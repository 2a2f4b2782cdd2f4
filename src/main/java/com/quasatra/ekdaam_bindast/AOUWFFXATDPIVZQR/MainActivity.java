/*
 * Shows one chapter of a book at a time, read from an app asset whose name is a zero-padded
 * three-digit number, inside a scrolling layout with a banner ad and an interstitial ad. onCreate
 * sets up the toolbar, the ads, the rating prompt and the navigation drawer, then renders the
 * current chapter through loadChapter. Picking a chapter in the drawer changes the static chapter
 * name and re-renders. Returning from the settings screen re-renders the same chapter so a new
 * text size or night mode takes effect. The back key closes the drawer first and otherwise asks
 * before finishing.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.tool.GoogleAdListener;
import com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR.tool.RateThisApp;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code for the settings screen; onActivityResult matches it to know when to re-render.
     */
    private static final int RESULT_SETTINGS = 1;
    /**
     * Asset name of the chapter being shown, starting at the first one. It is static, so it lives
     * as long as the process, and an activity recreated in that process reopens the last chapter
     * picked.
     */
    private static String CHAPTER_SETTINGS = "000";
    InputStream is;
    /**
     * Text of the last chapter read successfully; if opening a later asset fails, this old text is
     * shown again.
     */
    String txtData = "";
    /**
     * Created in onCreate and checked by every loadChapter call, so it must exist before the first
     * chapter loads.
     */
    private InterstitialAd interstitial;

    private AdView _adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The listener hides the banner now and reveals it once an ad loads.
        _adView = findViewById(R.id.adView);
        _adView.setAdListener(new GoogleAdListener(this, _adView));
        AdRequest adRequest = new AdRequest.Builder().build();
        _adView.loadAd(adRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);

        RateThisApp.onStart(MainActivity.this);
        RateThisApp.showRateDialogIfNeeded(MainActivity.this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to opening and closing the drawer; syncState
        // makes the icon match the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Taps on drawer items go to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);



        // Must run after interstitial is assigned, since loadChapter calls isLoaded on it.
        loadChapter(CHAPTER_SETTINGS);

    }


    /**
     * Builds a fresh TextView for the asset named chap and swaps it in as the only child of the
     * results layout, using the bundled font plus the text size and night mode from default shared
     * preferences. The asset is treated as HTML, so tags such as <b> render as styling rather than
     * showing as text. Every caller passes CHAPTER_SETTINGS, so the chapter on screen matches that
     * field.
     */
    private void loadChapter(String chap){
        TextView chapterText = new TextView(this);
        LinearLayout resLayout = findViewById(R.id.resultsLayout);
        ScrollView scrollView = findViewById(R.id.resultScroll);
        RelativeLayout relLayout = findViewById(R.id.relativeLayout);
        Typeface tf = Typeface.createFromAsset(getAssets(), "Eczar-Medium.ttf");
        // The interstitial shows on a chapter load only if its single requested ad has finished
        // loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
        try {
            is = getAssets().open(chap);
            // The buffer is sized from available(), and the bytes are decoded with the platform
            // default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            txtData = new String(buffer);

        } catch (IOException ex) {
            // On failure txtData is left unchanged, so the previous chapter's text, or empty text
            // on the first load, is displayed.
            ex.printStackTrace();
        }
        SharedPreferences sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
        // Text size is stored as a string preference. The default "20" gives 20 scaled pixels,
        // because setTextSize without a unit uses sp.
        float textSize =Float.parseFloat(sharedPrefs.getString("text_size","20"));
        boolean night_mode=sharedPrefs.getBoolean("night_mode", false);
        chapterText.setTypeface(tf);
        chapterText.setPadding(10, 10, 10, 0);
        chapterText.setTextSize(textSize);
        chapterText.setText(Html.fromHtml(txtData));
        // Clearing first leaves exactly one chapter view, so repeated loads don't stack chapters.
        resLayout.removeAllViews();
        // Night mode paints white text on black for both layouts; otherwise the text is black on
        // white.
        if(night_mode) {
            chapterText.setTextColor(Color.WHITE);
            resLayout.setBackgroundColor(Color.BLACK);
            relLayout.setBackgroundColor(Color.BLACK);
        }else{
            chapterText.setTextColor(Color.BLACK);
            resLayout.setBackgroundColor(Color.WHITE);
            relLayout.setBackgroundColor(Color.WHITE);
        }
        resLayout.addView(chapterText, 0);
        // Returns to the top so a newly picked chapter starts at its beginning instead of at the
        // old scroll position.
        scrollView.smoothScrollTo(0, 0);

    }

    /**
     * Back closes an open drawer first. Only when the drawer is shut does it ask whether to
     * finish, and "No" just dismisses the dialog because its listener is null.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }else {
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("Closing eBook")
                    .setMessage("You want to close this eBook?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens through startActivityForResult so that onActivityResult can re-render;
        // other items go to the superclass, whose result is returned.
        boolean result=true;
        if(item.getItemId()==R.id.action_settings){
            Intent intent =new Intent(this,SettingsActivity.class);
            startActivityForResult(intent, RESULT_SETTINGS);
        } else
        {
            result=super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for this request, a cancel included, triggers a reload, so preference
        // changes saved in settings apply to the current chapter.
        switch(requestCode){
            case RESULT_SETTINGS:
                loadChapter(CHAPTER_SETTINGS);
                break;

        }

    }


    /**
     * Each chapter item maps to a three-digit asset name, e.g. nav_chap12 sets "012". The name is
     * stored in CHAPTER_SETTINGS before loadChapter, so later reloads from settings reuse it. The
     * share item sends a plain-text message through a chooser. Any other id does nothing, but the
     * drawer still closes and true is returned, which marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_chap0) {
            CHAPTER_SETTINGS = "000";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap1) {
            CHAPTER_SETTINGS = "001";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap2) {
            CHAPTER_SETTINGS = "002";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap3) {
            CHAPTER_SETTINGS = "003";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap4) {
            CHAPTER_SETTINGS = "004";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap5) {
            CHAPTER_SETTINGS = "005";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap6) {
            CHAPTER_SETTINGS = "006";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap7) {
            CHAPTER_SETTINGS = "007";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap8) {
            CHAPTER_SETTINGS = "008";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap9) {
            CHAPTER_SETTINGS = "009";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap10) {
            CHAPTER_SETTINGS = "010";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap11) {
            CHAPTER_SETTINGS = "011";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap12) {
            CHAPTER_SETTINGS = "012";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap13) {
            CHAPTER_SETTINGS = "013";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap14) {
            CHAPTER_SETTINGS = "014";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap15) {
            CHAPTER_SETTINGS = "015";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap16) {
            CHAPTER_SETTINGS = "016";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap17) {
            CHAPTER_SETTINGS = "017";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap18) {
            CHAPTER_SETTINGS = "018";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap19) {
            CHAPTER_SETTINGS = "019";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap20) {
            CHAPTER_SETTINGS = "020";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap21) {
            CHAPTER_SETTINGS = "021";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap22) {
            CHAPTER_SETTINGS = "022";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap23) {
            CHAPTER_SETTINGS = "023";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap24) {
            CHAPTER_SETTINGS = "024";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap25) {
            CHAPTER_SETTINGS = "025";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap26) {
            CHAPTER_SETTINGS = "026";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap27) {
            CHAPTER_SETTINGS = "027";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap28) {
            CHAPTER_SETTINGS = "028";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_chap29) {
            CHAPTER_SETTINGS = "029";
            loadChapter(CHAPTER_SETTINGS);
        } else if (id == R.id.nav_share) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Get Chanakya Niti App @ https://play.google.com/store/apps/details?id=com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "I am Reading Chanakya Niti");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }



        // Runs for every item, share included, so the drawer never stays open after a pick.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
