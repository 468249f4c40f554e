/*
 * Base activity that shows the app in the language saved under "language_key" in the default
 * shared preferences, or "en" when nothing is saved. The locale is applied in two places.
 * attachBaseContext wraps the base context in a configuration with that locale, and
 * applyOverrideConfiguration sets it on any override configuration passed in. Both also make it
 * the process-wide default locale. onCreate then sets the title from the activity's manifest
 * label.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocaleActivity extends AppCompatActivity {

        @Override
        public void applyOverrideConfiguration(Configuration overrideConfiguration) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            String lang = sharedPref.getString("language_key", "en");

            Locale locale = new Locale(lang);
            // Locale.setDefault changes the default for the whole process, so formatting elsewhere
            // in the app follows the chosen language too.
            Locale.setDefault(locale);
            overrideConfiguration.setLocale(locale);
            super.applyOverrideConfiguration(overrideConfiguration);
        }

        @Override
        public void attachBaseContext(Context newBase) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(newBase);
            String lang = sharedPref.getString("language_key", "en");

            final Locale locale = new Locale(lang);
            Locale.setDefault(locale);

            final Resources res = newBase.getResources();
            final Configuration config = new Configuration(res.getConfiguration());

            config.setLocale(locale);
            final Context context = newBase.createConfigurationContext(config);

            super.attachBaseContext(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Set title if specified
            try {
                final ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
                // labelRes is 0 when the activity entry has no label of its own. Setting the title
                // by resource id resolves it against the resources of the locale-wrapped context.
                if (activityInfo.labelRes != 0) {
                    setTitle(activityInfo.labelRes);
                }
            } catch (NameNotFoundException exception) {
                exception.printStackTrace();
            }

        }
    }
