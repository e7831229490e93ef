/*
 * Base activity that applies the user's chosen language before any resources load, and prepares
 * split-install support for dynamic feature modules. attachBaseContext reads the saved language
 * tag from default shared preferences, falling back to the device language, and writes it back so
 * a first launch stores that fallback. It then makes that language the process default locale and
 * wraps the incoming context in a configuration carrying that locale and its layout direction. The
 * superclass attaches the wrapped context, so this activity's resources resolve in that language.
 * getSplitManager throws until attachBaseContext has created the manager.
 */
package app.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;

public abstract class LanguageActivity extends AppCompatActivity {
    /**
     * Null until attachBaseContext runs; read it through getSplitManager.
     */
    public SplitInstallManager splitManager;

    @Override
    public void attachBaseContext(Context newBase) {
        // Get the user's selected language or set default
        final Context context = newBase;
        String defaultLanguage = Locale.getDefault().getLanguage();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // If the stored value were a tag like "fr", the new locale becomes French. With nothing
        // stored, the device's language code is used instead.
        String language = preferences.getString("Locale.Helper.Selected.Language", defaultLanguage);

        // Save the selected language
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();

        // Set the new locale
        Locale newLocale = Locale.forLanguageTag(language);
        // Locale.setDefault changes the default for the whole process, so formatting that relies
        // on the default locale follows the chosen language outside this activity too.
        Locale.setDefault(newLocale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(newLocale);
        // The layout direction is taken from the locale, so right-to-left languages also mirror
        // the layout.
        config.setLayoutDirection(newLocale);

        // Update the base context
        Context updatedContext = context.createConfigurationContext(config);
        // The superclass must receive the localized context. Passing newBase here would keep the
        // system locale for this activity's resources.
        super.attachBaseContext(updatedContext);

        // Install SplitCompat and initialize the manager for dynamic feature modules
        SplitCompat.install(newBase);
        SplitInstallManager manager = SplitInstallManagerFactory.create(newBase);
        Intrinsics.checkNotNullExpressionValue(manager, "SplitInstallManagerFactory.create(newBase)");
        splitManager = manager;
    }

    /**
     * Returns the SplitInstallManager instance
     */
    public final SplitInstallManager getSplitManager() {
        SplitInstallManager manager = splitManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("manager");
            throw null;
        }
        return manager;
    }
}
