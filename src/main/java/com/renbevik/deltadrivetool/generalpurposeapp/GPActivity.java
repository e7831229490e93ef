package com.renbevik.deltadrivetool.generalpurposeapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.renbevik.deltadrivetool.bleManager.BLEConnectionService;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MyApplication;
import com.renbevik.deltadrivetool.generalpurpose.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import app.callback.DeviceHost;
import app.callback.ScreenController;
import app.checksum.CrcFrame;
import app.gp.fault.BottomNavListener;
import app.gp.fault.DdfDownloadObserver;
import app.gp.fault.DisconnectDialogListener;
import app.gp.fault.DismissClickListener;
import app.gp.fault.FaultResponseTask;
import app.gp.fault.DownloadDdfTask;
import app.gp.fault.NavDestinationListener;
import app.gp.fault.ProcessAllPages;
import app.gp.fault.SendDriveLabelTask;
import app.language.AppGlobals;
import app.language.LanguageActivity;
import app.model.DdfDataConverter;
import app.model.DdfRepository;
import app.model.EventsModel;
import app.model.Parameter;
import app.model.User;
import app.ui.adapter.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

/**
 * Host of the general-purpose app: toolbar, drawer, the gp graph with its bottom tabs, and the
 * drive connection. Replies of the BLE service (ACTION_DATA_AVAILABLE) go to the screen whose tag
 * is the reply's requestClass; the host's own requests (drive label, alarm poll, fault reset) are
 * handled here.
 */
public class GPActivity extends LanguageActivity implements DeviceHost, ScreenController {

    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    /** Handler names the shared screens give their (data, requestAdd) reply method. */
    private static final String[] REPLY_HANDLERS = {"onDataReceived", "handleResponse", "showParameter",
            "onParameterUpdate", "handleWriteResponse", "parseResponse"};
    private static final long ALARM_POLL_MS = 1000;
    /** The drive's QIP code: 22 registers of ASCII from 0x2120 (one reply of up to 50 bytes). */
    private static final byte[] QIP_REGISTER = {0x21, 0x20};
    private static final byte[] QIP_COUNT = {0x00, 0x16};
    /** The DDF shipped with the app, used when none was downloaded for the drive. */
    public static final String DEFAULT_DDF = "ddf/default.xml";

    public final String tag = "GPActivity";
    public String connectionState = "Disconnected";
    public String deviceName;
    public boolean onlineCheckRunning;
    /** Drive model code (hi byte of 0x2110), -1 until the drive label was read. */
    public int driveModel = -1;
    public String fileName;
    public User user;
    public boolean scanning;
    /** QIP code read from the drive (null until read). */
    public String currentQip;
    /** True once the drive's DDF is in the database and its error and warning tables are loaded. */
    public volatile boolean ddfReady;

    private NavController navController;
    private DrawerLayout drawerLayout;
    private AlertDialog progressDialog;
    private final SparseArray<View> viewCache = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private byte[] lastAlarm;

    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_DATA_AVAILABLE.equals(action)) {
                dispatchReply(intent.getStringExtra("requestClass"), intent.getByteArrayExtra("data"),
                        intent.getByteArrayExtra("requestAdd"));
            } else if (ACTION_GATT_CONNECTED.equals(action)) {
                onConnected();
            } else if (ACTION_GATT_DISCONNECTED.equals(action)) {
                onDisconnected();
            }
        }
    };

    /** While connected: the drive label until it is known, then the alarm register, once a second. */
    private final Runnable alarmPoll = new Runnable() {
        @Override
        public void run() {
            if (!"Disconnected".equals(connectionState)) {
                if (((MyApplication) getApplicationContext()).bleService == null) {
                    Log.d(tag, "BLE service not bound yet");
                } else if (driveModel < 0) {
                    new SendDriveLabelTask(GPActivity.this).run();
                } else if (ddfReady) {
                    AppUtils.sendBytes(frame(3, new byte[]{0x21, 0x00}, new byte[]{0x00, 0x01}), getBleService(), tag);
                }
                handler.postDelayed(this, ALARM_POLL_MS);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gp);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.gp_drawer_open, R.string.gp_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_gp);
        ((BottomNavigationView) findCachedView(R.id.bottom_nav_view)).setOnNavigationItemSelectedListener(new BottomNavListener(this));
        navController.addOnDestinationChangedListener(new NavDestinationListener(this));
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            if (destination.getLabel() != null) toolbar.setTitle(destination.getLabel());
        });
        ((NavigationView) findViewById(R.id.nav_view_gp)).setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            NavDestination current = navController.getCurrentDestination();
            if (current == null || current.getId() != item.getItemId()) navController.navigate(item.getItemId());
            return true;
        });
        IntentFilter filter = new IntentFilter(ACTION_DATA_AVAILABLE);
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(bleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(bleReceiver, filter);
        deviceName = ((MyApplication) getApplicationContext()).deviceName;
        if (Boolean.TRUE.equals(AppGlobals.busyState.getValue())) onConnected();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(alarmPoll);
        unregisterReceiver(bleReceiver);
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            // left from its start page: the app manager opens next (MainActivity.onResume)
            if (isFinishing()) AppGlobals.lastMessage = "";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // one toolbar item: disconnect while connected, else open the connect screen
        boolean connected = !"Disconnected".equals(connectionState);
        menu.add(Menu.NONE, 1, Menu.NONE, getString(connected ? R.string.gp_disconnect : R.string.gp_connect))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != 1) return super.onOptionsItemSelected(item);
        if ("Disconnected".equals(connectionState)) {
            BluetoothOption(tag);
        } else {
            new AlertDialog.Builder(this, R.style.CustomDialogTheme).setTitle(R.string.gp_disconnect)
                    .setMessage(getString(R.string.gp_disconnect_from, deviceName))
                    .setPositiveButton(R.string.ok, new DisconnectDialogListener(this))
                    .setNegativeButton(R.string.CANCEL, DismissClickListener.INSTANCE).show();
        }
        return true;
    }

    // ---- connection -----------------------------------------------------------------------------

    private void onConnected() {
        deviceName = ((MyApplication) getApplicationContext()).deviceName;
        setConnectionState("Connected");
        // the screens handle replies again (the disconnect dialogs clear this)
        synchronized (MainActivity.moduleHolder) { MainActivity.isRegistered = true; }
        AppGlobals.busyState.setValue(true);
        handler.removeCallbacks(alarmPoll);
        handler.post(alarmPoll);
    }

    private void onDisconnected() {
        handler.removeCallbacks(alarmPoll);
        driveModel = -1;
        lastAlarm = null;
        ddfReady = false;
        onlineCheckRunning = false;
        setConnectionState("Disconnected");
        AppGlobals.busyState.setValue(false);
        hideProgress();
    }

    /**
     * Hands one reply to whoever asked: the host's own tags here, any other tag to the shown
     * fragment whose simple class name it is (the screens tag their requests that way).
     */
    public void dispatchReply(String requestClass, byte[] data, byte[] requestAdd) {
        if (requestClass == null || data == null) return;
        if ("DriveLabelRequest".equals(requestClass)) {
            if (data.length > 4 && data[1] == 0x03) {
                driveModel = data[3] & 0xFF;
                Log.d(tag, "Drive label " + driveModel);
                AppUtils.sendBytes(frame(3, QIP_REGISTER, QIP_COUNT), getBleService(), "QIPRequest");
            }
            return;
        }
        if ("QIPRequest".equals(requestClass)) {
            parseQIPResponse(data);
            return;
        }
        if (tag.equals(requestClass)) {
            if (data.length > 4 && data[1] == 0x03 && Arrays.equals(requestAdd, new byte[]{0x21, 0x00})) {
                // a new alarm word only: the fault dialog opens once per fault
                byte[] alarm = {data[3], data[4]};
                if (!Arrays.equals(alarm, lastAlarm)) {
                    lastAlarm = alarm;
                    new FaultResponseTask(this, data).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else if (data.length > 1 && data[1] == 0x06) {
                hideProgress();
                lastAlarm = null;
            }
            return;
        }
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_gp);
        if (host == null) return;
        for (Fragment screen : host.getChildFragmentManager().getFragments()) {
            if (!requestClass.equals(screen.getClass().getSimpleName())) continue;
            for (String name : REPLY_HANDLERS) {
                try {
                    Method method = screen.getClass().getMethod(name, byte[].class, byte[].class);
                    method.invoke(screen, data, requestAdd);
                    return;
                } catch (NoSuchMethodException ignored) {
                    // the screen names its handler otherwise
                } catch (ReflectiveOperationException e) {
                    Log.e(tag, "Reply handler of " + requestClass + " failed", e);
                    return;
                }
            }
        }
    }

    /** A request frame: function code, 2 register bytes, 2 count/value bytes, CRC. */
    public static byte[] frame(int function, byte[] register, byte[] param) {
        CrcFrame crcFrame = new CrcFrame();
        crcFrame.address = (byte) function;
        crcFrame.value = register;
        crcFrame.extra = param;
        return crcFrame.encodeLong();
    }

    /** Writes one register (function 0x06); the echo comes back to the host. */
    public final class WriteRegisterTask implements Runnable {
        public final byte[] address;
        public final byte[] data;

        public WriteRegisterTask(byte[] address, byte[] data) {
            this.address = address;
            this.data = data;
        }

        @Override
        public void run() {
            AppUtils.sendBytes(frame(6, address, data), getBleService(), tag);
        }
    }

    // ---- drive description (DDF) -----------------------------------------------------------------

    /** The QIP reply: FF 03 n, n bytes of ASCII (NUL padded), CRC. A failed read gives "". */
    public void parseQIPResponse(byte[] data) {
        String qip = "";
        if (data.length > 5 && data[1] == 0x03) {
            int length = Math.min(data[2] & 0xFF, data.length - 5);
            qip = new String(data, 3, length, StandardCharsets.US_ASCII).replace("\u0000", "").trim();
        }
        Log.d(tag, "QIP code " + qip);
        loadQip(qip);
    }

    /**
     * Saves the QIP code and asks for its DDF; DdfDownloadObserver then builds the database from
     * the new, the previous or the default DDF and calls fetchDdfData.
     */
    public void loadQip(String qip) {
        currentQip = qip;
        if (qip != null && !qip.isEmpty()) AppGlobals.getSharedRepository().saveQipCode(qip);
        Ref.BooleanRef previous = new Ref.BooleanRef();
        previous.element = deviceName != null && ddfFile(deviceName).exists();
        onlineCheckRunning = true;
        DownloadDdfTask task = new DownloadDdfTask(qip == null ? "" : qip, deviceName == null ? null : ddfFile(deviceName));
        task.getDownloaded().observe(this, new DdfDownloadObserver(this, getPreferences(MODE_PRIVATE).getString("LoadedDDF", null), previous));
        task.start();
    }

    /** Where the DDF last loaded for a drive is kept. */
    public File ddfFile(String name) {
        File folder = new File(getStorageFolder(), "DDF");
        folder.mkdirs();
        return new File(folder, name + ".xml");
    }

    /**
     * Imports the DDF kept under name (null, or none kept: the default DDF) into the database,
     * then keeps it as this drive's previous DDF. Runs off the main thread.
     */
    public void createDdfDatabase(String name) {
        byte[] ddf;
        try {
            if (name != null && ddfFile(name).exists()) {
                ddf = FilesKt.readBytes(ddfFile(name));
            } else {
                try (InputStream in = getAssets().open(DEFAULT_DDF)) {
                    ddf = ByteStreamsKt.readBytes(in);
                }
            }
            if (AppGlobals.databaseRepos == null) AppGlobals.setDatabaseRepos(new DdfRepository(getApplicationContext()));
            GpDdfImportCoroutine importer = new GpDdfImportCoroutine(new DdfDataConverter(), new ByteArrayInputStream(ddf));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> importer.invoke(scope, continuation));
            if (deviceName != null) {
                FilesKt.writeBytes(ddfFile(deviceName), ddf);
                getPreferences(MODE_PRIVATE).edit().putString("LoadedDDF", deviceName).apply();
            }
        } catch (IOException | InterruptedException e) {
            Log.e(tag, "DDF not imported", e);
        }
    }

    /** Loads the error and warning tables for the fault dialog, then starts the alarm poll. */
    public void fetchDdfData() {
        if (AppGlobals.databaseRepos == null) AppGlobals.setDatabaseRepos(new DdfRepository(getApplicationContext()));
        MainActivity.pendingDownloads.clear();
        MainActivity.installedModules.clear();
        Job job = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ProcessAllPages(this, null));
        job.invokeOnCompletion(cause -> {
            handler.post(() -> {
                onlineCheckRunning = false;
                if ("Disconnected".equals(connectionState)) return;
                ddfReady = cause == null;
                setConnectionState("Connected");
            });
            return Unit.INSTANCE;
        });
    }

    // ---- members the gp classes call ------------------------------------------------------------

    public static NavController getNavController(GPActivity activity) {
        return activity.navController;
    }

    public NavController getNavController() {
        return navController;
    }

    public static void setConnectionState(GPActivity activity, String state) {
        activity.setConnectionState(state);
    }

    public void setConnectionState(String state) {
        connectionState = state;
        invalidateOptionsMenu();
    }

    /** true: the drawer can be opened (tab and shared screens); false: closed and locked (connect screens). */
    public static void setDrawerLocked(GPActivity activity, boolean enabled) {
        activity.setDrawerLocked(enabled);
    }

    public void setDrawerLocked(boolean enabled) {
        drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** The BLE service the requests go through (SendDriveLabelTask hands it to AppUtils.sendBytes). */
    public BLEConnectionService getViewModel() {
        return getBleService();
    }

    /** The events tab shows a badge while a fault or warning is active. */
    public void setEventsBadge(EventsModel event) {
        BottomNavigationView bottomNav = (BottomNavigationView) findCachedView(R.id.bottom_nav_view);
        if (bottomNav.getMenu().findItem(R.id.nav_events) == null) return;
        if (event == null) {
            bottomNav.removeBadge(R.id.nav_events);
        } else {
            BadgeDrawable badge = bottomNav.getOrCreateBadge(R.id.nav_events);
            badge.setBackgroundColor("Error".equals(event.eventState) ? 0xFFFC2803 : 0xFFFFA000);
            badge.setVisible(true);
        }
    }

    // ---- DeviceHost -----------------------------------------------------------------------------

    /** The package whose R holds the ids the shared screens look up by name. */
    @Override
    public String getResourcePackage() {
        return getPackageName();
    }

    /** The screen named tag stopped its polls: drop its requests still queued in the service. */
    @Override
    public void onTasksStopped(String screenTag) {
        MyApplication app = (MyApplication) getApplicationContext();
        if (screenTag != null && app.bleService != null) {
            AppUtils.sendBytes(frame(3, new byte[]{0x00, 0x00}, new byte[]{(byte) 0xFF, (byte) 0xFF}), app.bleService, screenTag);
        }
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public BLEConnectionService getBleService() {
        return ((MyApplication) getApplicationContext()).getBleService();
    }

    @Override
    public ArrayList<String> getNameList() {
        ArrayList<String> names = new ArrayList<>();
        for (Parameter parameter : getParamList()) names.add(parameter.paramName);
        return names;
    }

    /** What the device-information screen polls on a GP drive. */
    @Override
    public ArrayList<Parameter> getParamList() {
        ArrayList<Parameter> list = new ArrayList<>();
        list.add(new Parameter(0, "Drive Model", "0x2110", 1.0d, "", "...", false));
        list.add(new Parameter(1, "Firmware Version", "0x0006", 0.01d, "", "...", false));
        list.add(new Parameter(5, "Active Alarm", "0x2100", 1.0d, "", "...", false));
        return list;
    }

    @Override
    public File getFile() {
        return fileName == null ? null : new File(getStorageFolder(), fileName);
    }

    @Override
    public void BluetoothOption(String screenTag) {
        navController.navigate(R.id.bluetoothFragment);
    }

    @Override
    public File getStorageFolder() {
        File folder = new File(getExternalFilesDir(null), "GP");
        folder.mkdirs();
        return folder;
    }

    // ---- ScreenController -----------------------------------------------------------------------

    /** Shows the current screen anew. */
    @Override
    public void refresh() {
        NavDestination current = navController.getCurrentDestination();
        if (current != null) {
            navController.navigate(current.getId(), null,
                    new NavOptions.Builder().setPopUpTo(current.getId(), true).build());
        }
    }

    @Override
    public void showDialog(String fileName, String content) {
        showProgress(fileName, content);
    }

    @Override
    public void bindParam(User user) {
        this.user = user;
    }

    @Override
    public void dismiss() {
        hideProgress();
    }

    @Override
    public void showMessage(String title, String message) {
        showProgress(title, message);
    }

    @Override
    public void showProgress(String title, String message) {
        hideProgress();
        progressDialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setTitle(title)
                .setMessage(message).setCancelable(false).show();
    }

    @Override
    public void updateProgress(String title, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            showProgress(title, message);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public void showLoader() {
        showProgress(getString(R.string.gp_connect), null);
    }

    @Override
    public void setScannerState(boolean scanning) {
        this.scanning = scanning;
        invalidateOptionsMenu();
    }
}
