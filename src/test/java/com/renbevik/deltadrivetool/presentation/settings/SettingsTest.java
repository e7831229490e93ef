/*
 * Robolectric tests that drive the gp activity's Settings screens as a user would. Each test opens
 * the app, taps Settings in the drawer, picks a row, edits the views directly, and then checks
 * toasts, field errors, the activity's user field and the stored preferences. Saves finish on a
 * background pool, so checks on stored values poll the preferences with waitFor instead of reading
 * them once. A second openGp call is a restart, so any value read after it must have come back
 * from storage.
 */
package com.renbevik.deltadrivetool.presentation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;
import com.renbevik.deltadrivetool.generalpurposeapp.GPActivity;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.language.AppGlobals;
import app.model.AppPrefs;
import app.model.User;
import host.Program;
import standin.drive.DriveShadows;

/**
 * The settings jobs under the gp app as the program opens it (app manager -> GPActivity), drawer
 * -> Settings: user information, storage limits, language.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** From the launcher to the gp app; a second call is a restart of the program. */
    private GPActivity openGp() {
        // Installed before the activity is created, so the activity opened below already sees it;
        // each openGp call installs it again.
        DriveShadows.install((MyApplication) RuntimeEnvironment.getApplication());
        // openApp follows the launcher's navigation action to gp and returns a controller; get()
        // hands back the activity it built.
        GPActivity gp = Program.openApp(com.renbevik.deltadrivetool.R.id.from_support_fragment_to_gp, GPActivity.class).get();
        // Runs the main-looper tasks that are already due without moving the clock, so posted
        // fragment transactions finish before any view lookup.
        idle(0);
        return gp;
    }

    /** Drawer -> Settings, then the row at position. */
    private static Fragment openSetting(GPActivity gp, int position) {
        com.google.android.material.navigation.NavigationView drawer = gp.findViewById(R.id.nav_view_gp);
        // Fires the drawer's Settings item as if it were tapped; the idle after it lets the
        // navigation commit, so setting_list exists when it is looked up.
        drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idle(0);
        ListView list = gp.findViewById(R.id.setting_list);
        // getChildAt indexes the visible rows, so the child is clamped to the last one, while the
        // position passed on is still the one requested. With three visible rows, position 2
        // clicks child 2, and position 5 would click child 2 but report position 5 to the list's
        // listener.
        list.performItemClick(list.getChildAt(Math.min(position, list.getChildCount() - 1)), position, position);
        idle(0);
        return shown(gp);
    }

    private static Fragment shown(GPActivity gp) {
        // The screens reached by navigation live under this host; its child manager's primary
        // navigation fragment is the one on show.
        NavHostFragment host = (NavHostFragment) gp.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle(long millis) {
        // Moves the paused looper's clock forward by millis and runs every task due by then; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(GPActivity gp, int id) {
        return ((TextView) gp.findViewById(id)).getText().toString();
    }

    private static void fill(GPActivity gp, String name, String email, String phone, String company) {
        ((EditText) gp.findViewById(R.id.fullName)).setText(name);
        ((EditText) gp.findViewById(R.id.email)).setText(email);
        ((EditText) gp.findViewById(R.id.phone)).setText(phone);
        ((EditText) gp.findViewById(R.id.company)).setText(company);
    }

    /** Saves run on the thread pool: wait until the preference holds the value. */
    private static void waitFor(String key, String expected) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart (about 2 s), while the stored text does not contain
        // expected; a missing key reads as "null". The assertEquals after the loop needs an exact
        // match, so a timeout, or a value that only contains expected, fails there.
        for (int i = 0; i < 100 && !String.valueOf(AppPrefs.preferences.getAll().get(key)).contains(expected); i++) Thread.sleep(20);
        assertEquals(expected, String.valueOf(AppPrefs.preferences.getAll().get(key)));
    }

    @After
    public void backToEnglish() {
        // Puts the default locale back after each test so a language chosen in one test does not
        // carry into the next.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void userInformationIsSavedKeptOverARestartAndReadByTheReport() throws Exception {
        GPActivity gp = openGp();
        assertTrue(openSetting(gp, 0) instanceof UserInfoFragment);
        fill(gp, "Ada Lovelace", "ada@example.com", "+44 20 7946 0000", "Analytical Engines");
        gp.findViewById(R.id.submit).performClick();
        assertEquals(gp.getString(R.string.USER_INFO_UPDATED_SUCCESSFULLY), ShadowToast.getTextOfLatestToast());
        assertEquals("Ada Lovelace", gp.user.fullName);
        // The "User" key must hold exactly Gson's JSON of the activity's in-memory user, which
        // ties the stored form to that object.
        waitFor("User", new com.google.gson.Gson().toJson(gp.user));

        // Opening again is the restart; the fields filled below can only come from what was saved.
        gp = openGp();
        openSetting(gp, 0);
        assertEquals("Ada Lovelace", text(gp, R.id.fullName));
        assertEquals("ada@example.com", text(gp, R.id.email));
        assertEquals("+44 20 7946 0000", text(gp, R.id.phone));
        assertEquals("Analytical Engines", text(gp, R.id.company));
        User printed = AppGlobals.sharedRepository.getUser(); // what ReportFragment.writeToPdf prints
        assertEquals("Analytical Engines", printed.company);
    }

    @Test
    public void userInformationChecks() throws Exception {
        GPActivity gp = openGp();
        openSetting(gp, 0);
        EditText email = gp.findViewById(R.id.email);

        // a bad e-mail is refused: nothing is saved
        fill(gp, "Ada", "ada@", "123", "AE");
        gp.findViewById(R.id.submit).performClick();
        // The refused submit leaves gp.user null, which shows that nothing was taken from the
        // form.
        assertEquals(gp.getString(R.string.INCORRECT_EMAIL_FORMAT), email.getError().toString());
        assertNull(gp.user);

        // every empty field is flagged at once; an empty e-mail gets the mandatory message
        fill(gp, " ", "", "", "");
        // The name is a single space, and NAME_MANDATORY is still expected, so a blank name counts
        // as empty.
        gp.findViewById(R.id.submit).performClick();
        assertEquals(gp.getString(R.string.EMAIL_FIELD_MANDATORY), email.getError().toString());
        assertEquals(gp.getString(R.string.NAME_MANDATORY), ((EditText) gp.findViewById(R.id.fullName)).getError().toString());
        assertEquals(gp.getString(R.string.CONTACT_FIELDS_MANDATORY), ((EditText) gp.findViewById(R.id.phone)).getError().toString());
        assertEquals(gp.getString(R.string.COMPANY_FIELD_MANDATORY), ((EditText) gp.findViewById(R.id.company)).getError().toString());
        assertNull(gp.user);

        // Clear empties the form and stores the empty user
        fill(gp, "Ada", "ada@example.com", "123", "AE");
        // A valid save is made first, and waitFor makes sure it has landed before Clear, so a late
        // background save cannot overwrite the cleared value.
        gp.findViewById(R.id.submit).performClick();
        waitFor("User", new com.google.gson.Gson().toJson(gp.user));
        gp.findViewById(R.id.clear).performClick();
        // 20 ms lets the work the clear posted run before its toast and fields are read.
        idle(20);
        assertEquals(gp.getString(R.string.USER_INFO_CLEARD), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(gp, R.id.fullName));
        assertEquals(new User(), gp.user);
        waitFor("User", new com.google.gson.Gson().toJson(new User()));
    }

    @Test
    public void theParameterFileLimitIsSetAndNeverBelowTheFilesStored() throws Exception {
        GPActivity gp = openGp();
        // One file in ParameterBackup under the storage folder makes the stored-file count 1,
        // which is the minimum the limit editor shows.
        File backups = new File(gp.getStorageFolder(), "ParameterBackup");
        backups.mkdirs();
        new File(backups, "first.txt").createNewFile();
        openSetting(gp, 1);
        ExpandableListView list = gp.findViewById(R.id.settings_expand_list);
        // The expandable list is measured and laid out by hand so its rows exist as children and
        // switch1 can be found. It is laid out again after the switch so the editor's new rows
        // appear.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        gp.findViewById(R.id.switch1).performClick(); // the parameter-file limit on: its editor opens
        idle(0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("(Min. 1)", text(gp, R.id.minSize));
        EditText limit = gp.findViewById(R.id.fileLimit);
        // The limit is taken when the editor loses focus, so each value is written between
        // requestFocus and clearFocus.
        limit.requestFocus();
        limit.setText("2");
        limit.clearFocus();
        waitFor("ParamFileLimit", "2");
        waitFor("ParamFileStatus", "true");
        assertEquals(2, AppGlobals.getSharedRepository().getParamFileLimit());
        assertTrue(AppGlobals.getSharedRepository().getParamFileStatus());

        // below the files stored: the limit becomes that count
        limit.requestFocus();
        limit.setText("0");
        limit.clearFocus();
        // The entry of 0 is below the one stored file, so it comes back as 1, and 1 is saved.
        assertEquals("1", limit.getText().toString());
        waitFor("ParamFileLimit", "1");
    }

    @Test
    public void simplifiedChineseIsChosenAndHoldsOverARestart() throws Exception {
        GPActivity gp = openGp();
        assertTrue(openSetting(gp, 2) instanceof LanguageSettingFragment);
        Spinner spinner = gp.findViewById(R.id.spinner);
        assertEquals("English", spinner.getSelectedItem());
        // Position 1 is expected to be Simplified Chinese. The choice is stored twice: as "zh_CN"
        // under AppLanguage, and with a hyphen in the default shared preferences.
        spinner.setSelection(1);
        idle(0);
        waitFor("AppLanguage", "zh_CN");
        assertEquals("zh-CN", PreferenceManager.getDefaultSharedPreferences(gp).getString("Locale.Helper.Selected.Language", ""));

        // The default locale is reset before the restart, so a Chinese configuration on reopening
        // can only come from the stored choice.
        Locale.setDefault(Locale.US);
        gp = openGp();
        assertEquals(Locale.CHINA, gp.getResources().getConfiguration().getLocales().get(0));
        // The drawer's Settings title is read to show that the app's resources, not only the
        // locale object, switched language.
        assertEquals("设置", ((com.google.android.material.navigation.NavigationView) gp.findViewById(R.id.nav_view_gp)).getMenu().findItem(R.id.nav_settings).getTitle().toString());
        openSetting(gp, 2);
        assertEquals("Simplified Chinese", ((Spinner) gp.findViewById(R.id.spinner)).getSelectedItem());
    }
}
