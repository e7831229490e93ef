/*
 * Holds the process-wide Bluetooth LE state that screens share: the bound BLEConnectionService,
 * the default adapter, and device and connection fields. At attach time it reads the stored
 * language, sets it as the default locale and builds a localized base context before calling
 * SplitCompat.install. onCreate captures the adapter, and bindBleService starts a bind whose
 * BleServiceConnection callbacks fill bleService and flip serviceBound. The getters throw while
 * their field is null, so getBleService is only usable after onServiceConnected has run.
 */
package com.renbevik.deltadrivetool.dynamicfeatures;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.renbevik.deltadrivetool.bleManager.BLEConnectionService;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.ixvevio.charting.visuals.IxveVioSurface;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends Application {
    /**
     * Assigned only by BleServiceConnection.onServiceConnected; read it through getBleService,
     * which throws while it is null.
     */
    public BLEConnectionService bleService;

    /**
     * This class never assigns it, so getBleDevice throws until another class sets it.
     */
    public BluetoothDevice bleDevice;

    public BluetoothGatt bluetoothGatt;

    public BluetoothAdapter bluetoothAdapter;

    /**
     * True after onServiceConnected and false after onServiceDisconnected; false before any bind
     * completes.
     */
    public boolean serviceBound;

    public String deviceName = "";

    public String deviceAddress;

    public final BleServiceConnection serviceConnection = new BleServiceConnection(this);

    public int connectionState;

    @Override
    public void attachBaseContext(Context base) {
        // Throws at once if the platform passes a null base context.
        Intrinsics.checkParameterIsNotNull(base, "base");

        // Get selected language from sharePref database
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(base);
        Intrinsics.checkExpressionValueIsNotNull(preferences, "PreferenceManager.getDef…haredPreferences(context)");

        // Used when nothing is stored yet, so a first launch runs in English.
        String defaultLanguage = "en";
        String selectedLanguage = preferences.getString("Locale.Helper.Selected.Language", defaultLanguage);
        Intrinsics.checkExpressionValueIsNotNull(selectedLanguage, "preferences.getString(SE…ANGUAGE, defaultLanguage)");

        // Save selected language
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(base);
        Intrinsics.checkExpressionValueIsNotNull(pref, "PreferenceManager.getDef…haredPreferences(context)");

        SharedPreferences.Editor editor = pref.edit();
        // Writes back the value just read, so after a first launch the key holds "en" explicitly;
        // apply writes asynchronously.
        editor.putString("Locale.Helper.Selected.Language", selectedLanguage);
        editor.apply();

        // A language tag: a language code, or language and country ("zh-CN").
        Locale defaultLocale = Locale.forLanguageTag(selectedLanguage);
        // Changes the process-wide default locale, which also affects locale-sensitive formatting
        // outside the resources.
        Locale.setDefault(defaultLocale);

        Resources res = base.getResources();
        Intrinsics.checkExpressionValueIsNotNull(res, "context.resources");

        Configuration config = res.getConfiguration();
        config.setLocale(defaultLocale);
        // Sets the layout direction from the locale, so right-to-left languages mirror the
        // layouts.
        config.setLayoutDirection(defaultLocale);
        // The returned context carries the localized configuration; handing it to super makes it
        // the application's base context.
        Context context = base.createConfigurationContext(config);
        Intrinsics.checkExpressionValueIsNotNull(context, "context.createConfigurationContext(configuration)");

        super.attachBaseContext(context);
        // Runs after super.attachBaseContext so SplitCompat works on an application that already
        // has its base context.
        SplitCompat.install(this);
    }

    public final BLEConnectionService getBleService() {
        BLEConnectionService service = this.bleService;
        if (service != null) {
            return service;
        } else {
            // Throws an UninitializedPropertyAccessException whose message names "BLEService".
            Intrinsics.throwUninitializedPropertyAccessException("BLEService");
            // Unreachable, because the call above always throws; it ends the branch without a
            // return value.
            throw null;
        }
    }

    public final BluetoothDevice getBleDevice() {
        BluetoothDevice bluetoothDevice = this.bleDevice;
        if (bluetoothDevice != null) {
            return bluetoothDevice;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bleDevice");
            throw null;
        }
    }

    public final BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
        if (bluetoothAdapter != null) {
            return bluetoothAdapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mBluetoothAdapter");
            throw null;
        }
    }

    public final void bindBleService() {
        // The service is created if it is not running. serviceBound
        // changes only through the callbacks, not from this call's return value.
        bindService(new Intent(this, BLEConnectionService.class), this.serviceConnection, BIND_AUTO_CREATE);
    }

    public void onCreate() {
        super.onCreate();

        // On a device without Bluetooth the adapter is null, so bluetoothAdapter stays unset.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            Intrinsics.checkExpressionValueIsNotNull(defaultAdapter, "BluetoothAdapter.getDefaultAdapter()");
            bluetoothAdapter = defaultAdapter;
        }
        IxveVioSurface.setRuntimeLicenseKey("YOUR_IXVEVIO_LICENSE_KEY");
    }

    /**
     * Bridges the bind callbacks to the owning application by writing its bleService and
     * serviceBound fields.
     */
    public static final class BleServiceConnection implements ServiceConnection {
        private final MyApplication myApplication;

        public void onServiceDisconnected(ComponentName componentName) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");

            // bleService keeps its last value here; only serviceBound records that the connection
            // was lost.
            this.myApplication.serviceBound = false;
        }

        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Intrinsics.checkParameterIsNotNull(componentName, "componentName");

            Intrinsics.checkParameterIsNotNull(service, "service");

            MyApplication myApplication = this.myApplication;
            // The cast works only for a BLEConnectionService.LocalBinder; a binder of any other
            // type throws ClassCastException.
            BLEConnectionService connectedService = ((BLEConnectionService.LocalBinder) service).getService();
            Intrinsics.checkParameterIsNotNull(connectedService, "<set-?>");
            myApplication.bleService = connectedService;
            this.myApplication.serviceBound = true;
        }

        public BleServiceConnection(MyApplication application) {
            myApplication = application;
        }
    }
}
