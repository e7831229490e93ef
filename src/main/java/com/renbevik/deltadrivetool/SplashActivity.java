/*
 * Splash screen that creates the shared AppPrefs, publishes it through AppGlobals, and after a
 * two-second delay opens either the user agreement screen or MainActivity, depending on the stored
 * "UserAgreementStatus" flag. The delayed navigation runs through handler and navigateRunnable,
 * and onDestroy removes it so that it cannot fire after the activity is gone.
 */
package com.renbevik.deltadrivetool;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.UserAgreement;

import java.util.Objects;

import app.language.AppGlobals;
import app.model.AppPrefs;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
   public Handler handler;
   public boolean userAgreementAccepted;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_splash);
      // Double-checked creation: only the first activity to arrive builds AppPrefs.
      // Activity.getPreferences(0) is a private file tied to this activity's class, so whichever
      // activity creates AppPrefs first decides which preference file every later reader uses.
      if (AppPrefs.instance == null) {
         synchronized(AppPrefs.class) {
            if (AppPrefs.instance == null) {
               AppPrefs.instance = new AppPrefs();
               SharedPreferences preferences = this.getPreferences(0);
               AppPrefs.preferences = preferences;
               if (preferences == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               AppPrefs.editor = preferences.edit();
            }
         }
      }

      AppPrefs prefs = AppPrefs.instance;
      if (prefs == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         AppGlobals.setSharedRepository(prefs);
         this.handler = new Handler();
         // The delay is 2000 ms; navigation happens only from navigateRunnable.
         this.handler.postDelayed(this.navigateRunnable, 2000L);
      }
   }

   public final Runnable navigateRunnable = (Runnable)(new Runnable() {
      @Override
      public final void run() {
         // Skips navigation if the activity is already finishing, for example after the user
         // backed out during the delay.
         if (!SplashActivity.this.isFinishing()) {
            SplashActivity activity = SplashActivity.this;
            Objects.requireNonNull(AppGlobals.getSharedRepository());
            SharedPreferences preferences = AppPrefs.preferences;
            Boolean accepted;
            if (preferences != null) {
               // Defaults to false, so a fresh install with no saved flag is sent to
               // UserAgreement.
               accepted = preferences.getBoolean("UserAgreementStatus", false);
            } else {
               accepted = null;
            }
            // accepted is null only when AppPrefs.preferences was never set, and that case throws
            // a NullPointerException.
            if (accepted == null) {
               Intrinsics.throwNpe();
               throw null;
            }
            activity.userAgreementAccepted = accepted;
            Intent intent;
            if (!SplashActivity.this.userAgreementAccepted) {
               intent = new Intent(SplashActivity.this.getApplicationContext(), UserAgreement.class);
            } else {
               intent = new Intent(SplashActivity.this.getApplicationContext(), MainActivity.class);
            }

            SplashActivity.this.startActivity(intent);
            // Finishing removes the splash from the back stack, so Back on the next screen does
            // not return here.
            SplashActivity.this.finish();
         }

      }
   });

   @Override
   public void onDestroy() {
      Handler handler = this.handler;
      if (handler != null) {
         if (handler == null) {
            Intrinsics.throwNpe();
            throw null;
         }

         // Cancels a navigation still pending when the activity is destroyed within the two
         // seconds.
         handler.removeCallbacks(this.navigateRunnable);
      }

      super.onDestroy();
   }
}
