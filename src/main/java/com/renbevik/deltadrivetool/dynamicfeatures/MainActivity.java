/*
 * Hosts the navigation graph and sends the user to screens of on-demand feature modules. onCreate
 * sets up the shared AppPrefs, the external files folder and the append-mode log file of
 * AppLogger. onResume registers the split-install listener and navigates by the selected or last
 * installed module name, or to the app manager when none is set. The listener, registered in
 * onResume and removed in onPause, starts the confirmation flow with request code 1;
 * onActivityResult answers it by cancelling the session or showing a progress dialog, and
 * INSTALLED records the module and navigates. Static fields carry state shared with other screens,
 * some through ModuleHolder.
 */
package com.renbevik.deltadrivetool.dynamicfeatures;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.navigation.NavController;

import com.renbevik.deltadrivetool.R;
import com.google.android.play.core.splitcompat.SplitCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import app.data.entity.ErrorItem;
import app.data.entity.WarningItem;
import app.language.AppGlobals;
import app.language.LanguageActivity;
import app.model.AppPrefs;
import app.model.EventsModel;
import app.core.services.AppLogger;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivity extends LanguageActivity implements LifecycleObserver {
   /**
    * Created in onActivityResult after a confirmed install; the listener dismisses it and sets it
    * back to null. Its presence decides whether INSTALLED navigates.
    */
   public AlertDialog progressDialog;
   /**
    * Set in onCreate; each read checks for null and throws UninitializedPropertyAccessException,
    * so it must not be used before onCreate.
    */
   public NavController navController;
   /**
    * The first resume reads the saved selected feature from AppPrefs; later resumes use
    * AppGlobals.lastMessage, which the listener sets on INSTALLED.
    */
   public boolean isFirstResume = true;
   public static EventsModel installManager;
   /**
    * Gives other classes access to the static selectedModule and installManager.
    */
   public static final MainActivity.ModuleHolder moduleHolder = new MainActivity.ModuleHolder(null);
   public static ArrayList<ErrorItem> pendingDownloads = new ArrayList<>();
   public static ArrayList<WarningItem> installedModules = new ArrayList<>();
   public static boolean isModuleInstalling;

   public static int installProgress;

   public static boolean isDialogShowing;

   public static boolean isInstallPending;

   public static boolean isRegistered = false;
   /**
    * Set by onAppBackgrounded when the whole process stops, not when just this activity stops.
    */
   public static boolean wasBackgrounded = false;
   public static int downloadState = 1;
   public static String selectedModule = "";
   /** The orientation the trend screen was last built in, and whether it changed since (TrendFragment). */
   public static int orientation;
   public static boolean statusOrientation;
   /**
    * Session id kept from REQUIRES_USER_CONFIRMATION so that a cancelled confirmation can cancel
    * that same session.
    */
   public int installSessionId;
   /**
    * Built once in the constructor; the same instance must be passed to both registerListener and
    * unregisterListener.
    */
   public final SplitInstallStateUpdatedListener installStateListener;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Observes the process lifecycle rather than this activity's; removed again in onDestroy.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
      // Same double-checked setup as in SplashActivity; if the splash already created AppPrefs,
      // this block is skipped and the splash's preference file stays in use.
      if (AppPrefs.instance == null) {
         synchronized(AppPrefs.class) {
            if (AppPrefs.instance == null) {
               AppPrefs.instance = new AppPrefs();
               SharedPreferences preferences = this.getPreferences(MODE_PRIVATE);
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
         // getExternalFilesDir returns null when shared storage is unavailable, and that case
         // throws here before any layout is set.
         File externalFilesDir = this.getExternalFilesDir((String)null);
         if (externalFilesDir == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            AppGlobals.folderName = externalFilesDir;
            this.setTitle(R.string.app_name);
            this.setContentView(R.layout.activity_main_empty);
            // Must come after setContentView, since it looks up nav_host_fragment in the inflated
            // layout.
            this.navController = Navigation.findNavController(this, R.id.nav_host_fragment);
            AppLogger.Companion lock = AppLogger.lock;
            // Double-checked creation of the AppLogger singleton under AppLogger.lock, so
            // concurrent callers share one logger.
            AppLogger logger = AppLogger.instance;
            if (logger == null) {
               synchronized(lock) {
                  logger = AppLogger.instance;
                  if (logger == null) {
                     logger = new AppLogger();
                     AppLogger.instance = logger;
                  }
               }
            }

            AppGlobals.logger = logger;
            logger = AppGlobals.getLogger();
            String absolutePath = AppGlobals.getFolderName().getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "folderName.absolutePath");
            Objects.requireNonNull(logger);
            // The log lives in the external files folder set above, e.g. <folder>/app_logs.txt.
            AppLogger.logFilePath = absolutePath + "/app_logs.txt";
            AppLogger.maxLogSize = 1000000;
            String logFilePath = AppLogger.logFilePath;
            if (logFilePath == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            // Creates an empty log file if it is missing; a failure is only logged, and setup
            // continues.
            if (!(AppLogger.logFile = new File(logFilePath)).exists()) {
               try {
                  File logFile = AppLogger.logFile;
                  if (logFile == null) {
                     Intrinsics.throwNpe();
                     throw null;
                  }
                  logFile.createNewFile();
               } catch (IOException exception) {
                  Log.e("FileLog", Log.getStackTraceString((Throwable)exception));
               }
            }

            logger.prepare();

            try {
               File logFile = AppLogger.logFile;
               if (logFile == null) {
                  Intrinsics.throwNpe();
                  throw null;
               }
               // Opens in append mode, so earlier log contents survive each launch.
               FileWriter fileWriter = new FileWriter(logFile, true);
               AppLogger.writer = new BufferedWriter(fileWriter);
            } catch (IOException exception) {
               Log.e("FileLog", Log.getStackTraceString((Throwable)exception));
            }

         }
      }
   }

   @Override
   public void onResume() {
      String module;
      // Registered before navigation so install updates arriving while resumed reach the listener.
      this.getSplitManager().registerListener(this.installStateListener);
      if (this.isFirstResume) {
         this.isFirstResume = false;
         module = AppGlobals.getSharedRepository().getSelectedFeature();
      } else {
         module = AppGlobals.lastMessage;
      }

      NavController controller;
      // Example: on the first resume with the saved feature equal to module_elevator, the app
      // navigates to the elevator screen only if that name is in the installed list, and otherwise
      // stays put. An empty name goes to nav_appManager. Any other non-empty name takes the pump
      // route, but only if module_pump is installed.
      if (!Intrinsics.areEqual(module, "")) {
         if (Intrinsics.areEqual(module, this.getResources().getString(R.string.module_elevator))) {
            if (AppGlobals.getSharedRepository().getInstalledApps().contains(this.getResources().getString(R.string.module_elevator))) {
               controller = navController;
               if (navController == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("navController");
                  throw null;
               }

               controller.navigate(R.id.from_support_fragment_to_elevator, null, null, null);
            }
         } else if (Intrinsics.areEqual(module, this.getResources().getString(R.string.module_gp))) {
            if (AppGlobals.getSharedRepository().getInstalledApps().contains(this.getResources().getString(R.string.module_gp))) {
               controller = navController;
               if (navController == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("navController");
                  throw null;
               }

               controller.navigate(R.id.from_support_fragment_to_gp, null, null, null);
            }
         } else if (AppGlobals.getSharedRepository().getInstalledApps().contains(this.getResources().getString(R.string.module_pump))) {
            controller = navController;
            if (navController == null) {
               Intrinsics.throwUninitializedPropertyAccessException("navController");
               throw null;
            }

            controller.navigate(R.id.from_support_fragment_to_pump, null, null, null);
         }
      } else {
         controller = navController;
         if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
         }

         controller.navigate(R.id.nav_appManager, null, null, null);
      }

      super.onResume();
   }

   /**
    * Static accessor for the listener; it throws if onCreate has not yet set navController.
    */
   public static final NavController getNavController(MainActivity activity) {
      NavController controller = activity.navController;
      if (controller == null) {
         Intrinsics.throwUninitializedPropertyAccessException("navController");
         throw null;
      }
      return controller;
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   private final void onAppForegrounded() {
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   private final void onAppBackgrounded() {
      // Set to true on the process ON_STOP event.
      wasBackgrounded = true;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Request code 1 is the one passed along with the session in REQUIRES_USER_CONFIRMATION of
      // the install listener.
      if (requestCode != 1) {
         // Any other request code goes to the default handling.
         super.onActivityResult(requestCode, resultCode, data);
      } else {
         // On RESULT_CANCELED the stored session id goes to the split manager, and the user is sent
         // back to the app manager.
         if (resultCode == RESULT_CANCELED) {
            // Cancels the session saved when confirmation was requested.
            this.getSplitManager().cancelInstall(this.installSessionId);
            NavController controller = this.navController;
            if (controller == null) {
               Intrinsics.throwUninitializedPropertyAccessException("navController");
               throw null;
            }

            controller.navigate(R.id.nav_appManager, null, null, null);
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.DOWNLOAD_CANCELLED), Toast.LENGTH_SHORT).show();
         } else {
            // The dialog can't be cancelled by the user. Only the install listener dismisses it
            // and clears the field, on INSTALLED, FAILED or CANCELED.
            this.progressDialog = (new AlertDialog.Builder(this, R.style.CustomDialogTheme)).create();
            AlertDialog dialog = this.progressDialog;
            if (dialog == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            dialog.setTitle(this.getString(R.string.DOWNLOAD_PROGRESS));
            dialog = this.progressDialog;
            if (dialog == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            dialog.setMessage(this.getString(R.string.APPLICATION_INSTALLED));
            Dialog plainDialog = this.progressDialog;
            if (plainDialog == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            plainDialog.setCancelable(false);
            dialog = this.progressDialog;
            if (dialog == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            dialog.setCanceledOnTouchOutside(false);
            plainDialog = this.progressDialog;
            if (plainDialog == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            plainDialog.show();
         }

      }
   }

   @Override
   public void attachBaseContext(Context newBase) {
      super.attachBaseContext(newBase);
      // SplitCompat.install on the new base context makes the code and resources of installed
      // feature modules reachable from this activity.
      SplitCompat.install(newBase);
   }

   @Override
   public void onPause() {
      // Paired with the registration in onResume, so updates are received only while the activity
      // is in the foreground.
      this.getSplitManager().unregisterListener(this.installStateListener);
      super.onPause();
   }

   @Override
   public void onDestroy() {
      // Removes the process observer added in onCreate.
      ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
      super.onDestroy();
   }

   public MainActivity() {
      this.installStateListener = new SplitInstallStateUpdatedListener() {
         @Override
         public void onStateUpdate(SplitInstallSessionState sessionState) {
            // PENDING to INSTALLING and unknown statuses are ignored. REQUIRES_USER_CONFIRMATION returns
            // early and leaves progressDialog as is. INSTALLED, FAILED and CANCELED clear it below.
            switch (sessionState.status()) {
            case SplitInstallSessionStatus.PENDING:
            case SplitInstallSessionStatus.DOWNLOADING:
            case SplitInstallSessionStatus.DOWNLOADED:
            case SplitInstallSessionStatus.INSTALLING:
            default:
               return;
            case SplitInstallSessionStatus.INSTALLED:
               AppPrefs repository = AppGlobals.getSharedRepository();
               // Only the first module name of the session is recorded; a session with several
               // modules saves and navigates for the first one only.
               Object moduleName = sessionState.moduleNames().get(0);
               Intrinsics.checkNotNullExpressionValue(moduleName, "state.moduleNames()[0]");
               repository.saveSelectedFeature((String)moduleName);
               moduleName = sessionState.moduleNames().get(0);
               Intrinsics.checkNotNullExpressionValue(moduleName, "state.moduleNames()[0]");
               AppGlobals.lastMessage = (String)moduleName;
               Toast.makeText(MainActivity.this.getApplicationContext(), MainActivity.this.getString(R.string.MODULE_INSTALLED), Toast.LENGTH_SHORT).show();
               ArrayList<String> installedApps = AppGlobals.getSharedRepository().getInstalledApps();
               // Prevents duplicates in the installed list when a module installs again.
               if (!installedApps.contains(AppGlobals.lastMessage)) {
                  installedApps.add(AppGlobals.lastMessage);
               }

               AppGlobals.getSharedRepository().saveInstalledApps(installedApps);
               Dialog dialog = MainActivity.this.progressDialog;
               // Navigation happens only while a progress dialog exists, which is only after a
               // confirmed install in this activity. Otherwise the module is recorded and the
               // current screen stays.
               if (dialog != null) {
                  dialog.dismiss();
                  String installedModule = AppGlobals.lastMessage;
                  NavController controller;
                  if (Intrinsics.areEqual(installedModule, MainActivity.this.getResources().getString(R.string.module_elevator))) {
                     controller = MainActivity.getNavController(MainActivity.this);
                     controller.navigate(R.id.from_support_fragment_to_elevator, null, null, null);
                  } else if (Intrinsics.areEqual(installedModule, MainActivity.this.getResources().getString(R.string.module_gp))) {
                     controller = MainActivity.getNavController(MainActivity.this);
                     controller.navigate(R.id.from_support_fragment_to_gp, null, null, null);
                  } else {
                     controller = MainActivity.getNavController(MainActivity.this);
                     controller.navigate(R.id.from_support_fragment_to_pump, null, null, null);
                  }
               }
               break;
            case SplitInstallSessionStatus.FAILED:
               Toast.makeText(MainActivity.this.getApplicationContext(), MainActivity.this.getString(R.string.INSTALLATION_FAILED), Toast.LENGTH_SHORT).show();
               Dialog failedDialog = MainActivity.this.progressDialog;
               if (failedDialog != null) {
                  failedDialog.dismiss();
               }
               break;
            case SplitInstallSessionStatus.CANCELED:
               Dialog shownDialog = MainActivity.this.progressDialog;
               if (shownDialog != null) {
                  shownDialog.dismiss();
               }
               break;
            case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
               // Saved before the confirmation starts so onActivityResult can cancel this session.
               MainActivity.this.installSessionId = sessionState.sessionId();
               try {
                  // Request code 1 is the value onActivityResult checks. If the intent cannot be
                  // sent, the failure is only logged, and no dialog or navigation follows.
                  MainActivity.this.getSplitManager().startConfirmationDialogForResult(sessionState, MainActivity.this, 1);
               } catch (IntentSender.SendIntentException exception) {
                  Log.e("MainActivity", Log.getStackTraceString(exception));
               }
               return;
            }

            // Reached only through the break of INSTALLED, FAILED or CANCELED; every other status
            // returns earlier.
            MainActivity.this.progressDialog = null;
         }
      };
   }

   /**
    * Static-style holder; its constructor argument is ignored, and every member reads or writes
    * MainActivity's static fields.
    */
   public static final class ModuleHolder {
      public ModuleHolder(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
      }

      public final void setSelectedModule(String selectedModule) {
         // Writes the static field, so the value is shared by every MainActivity instance.
         MainActivity.selectedModule = selectedModule;
      }

      /** The current drive event (the static installManager), as the elevator classes read it. */
      public final EventsModel getInstallManager() {
         return MainActivity.installManager;
      }

      public final void setInstallManager(EventsModel event) {
         MainActivity.installManager = event;
      }
   }
}
