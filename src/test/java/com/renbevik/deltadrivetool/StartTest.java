/*
 * Walks the start path on a fresh AppPrefs: the splash hands over to UserAgreement, whose continue
 * button stays disabled until the box is checked. The button then opens MainActivity with
 * SupportedAppFragment as the nav host's shown fragment. Once the agreement is stored, a second
 * splash goes straight to MainActivity. splashThen builds the splash, gives it 2000 ms of looper
 * time and returns the intent it started.
 */
package com.renbevik.deltadrivetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.UserAgreement;
import com.renbevik.deltadrivetool.presentation.SupportedAppFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.AppPrefs;

/** The start job: splash, the user agreement on a first run, then the app manager. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent splashThen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity consumes the intent, so each splash's hand-over is read once.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunAsksForTheAgreementThenOpensTheAppManager() throws Exception {
        AppPrefs.instance = null;
        Intent next = splashThen();
        assertEquals(UserAgreement.class.getName(), next.getComponent().getClassName());

        UserAgreement agreement = Robolectric.buildActivity(UserAgreement.class, next).setup().get();
        Button proceed = agreement.findViewById(R.id.user_agreement_continue);
        assertFalse(proceed.isEnabled());
        ((CheckBox) agreement.findViewById(R.id.checkBoxAgreement)).setChecked(true);
        assertTrue(proceed.isEnabled());
        proceed.performClick();
        next = shadowOf(agreement).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs pending main-thread tasks so the navigation host has shown its start destination
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(shown instanceof SupportedAppFragment);

        // the agreement is stored in the background; a second start goes straight to MainActivity
        for (int i = 0; i < 100 && !AppPrefs.preferences.getBoolean("UserAgreementStatus", false); i++) {
            Thread.sleep(20);
        }
        assertEquals(MainActivity.class.getName(), splashThen().getComponent().getClassName());
    }
}
