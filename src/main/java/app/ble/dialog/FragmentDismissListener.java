package app.ble.dialog;

import android.content.DialogInterface;

import com.renbevik.deltadrivetool.bleManager.DeviceScanFragment;

public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final DeviceScanFragment fragment;

    public FragmentDismissListener(DeviceScanFragment deviceScanFragment) {
        fragment = deviceScanFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs after the dialog closes and hands the fine-location permission with request code 1
        // to the fragment's host. A null host means the fragment is detached, and that throws.
        Object host = fragment.getHost();
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
        if (host != null) {
            fragment.requestPermissions(permissions, 1);
        } else {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
    }
}
