package app.ui.adapter;

import android.view.View;

import com.renbevik.deltadrivetool.R;

/**
 * The uninstall button of one installed-app row: index 0 is the pump module, 1 elevator, 2 gp.
 * Asks the app manager to confirm the uninstall of that module.
 */
public final class UninstallClickListener implements View.OnClickListener {
    private static final int[] MODULE_NAMES = {R.string.module_pump, R.string.module_elevator, R.string.module_gp};

    public final int index;
    public final InstalledAppAdapter adapter;

    public UninstallClickListener(int index, InstalledAppAdapter adapter) {
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showUninstallDialog(adapter.fragment.getString(MODULE_NAMES[index]));
    }
}
