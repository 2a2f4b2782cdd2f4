/*
 * Hosts the app's preference screen, inflated from the preferences XML resource by the framework
 * PreferenceActivity.
 */
package com.quasatra.ekdaam_bindast.AOUWFFXATDPIVZQR;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Stores "text_size" and "night_mode" in the default SharedPreferences, from which MainActivity redraws
 * the chapter once this screen is left.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which creates the preference manager this inflation needs.
        addPreferencesFromResource(R.xml.preferences);
    }
}
