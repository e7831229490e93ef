/*
 * Reads the app's own version name from the package manager once, when the model is built, and
 * keeps it in versionName. The application context is taken in a field initializer. That
 * initializer runs right after super(application), so getApplication() already returns the given
 * application.
 */
package app.ui.appinfo;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoViewModel extends AndroidViewModel {

    public final Context appContext = getApplication().getApplicationContext();
    public String versionName;

    public AppInfoViewModel(Application application) {
        super(application);
        if (application == null) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            throw null;
        }

        // This fallback is kept when the package lookup fails with NameNotFoundException. Only
        // that exception is caught, so a null versionName still makes the not-null check below
        // throw.
        String str = "0.6.1";
        try {
            PackageInfo pInfo = null;
            Intrinsics.checkExpressionValueIsNotNull(this.appContext, "context");
            PackageManager manager = this.appContext.getPackageManager();
            Intrinsics.checkExpressionValueIsNotNull(this.appContext, "context");
            pInfo = manager.getPackageInfo(this.appContext.getPackageName(), 0);
            Intrinsics.checkExpressionValueIsNotNull(pInfo, "context.packageManager.g\u2026o(context.packageName, 0)");
            str = pInfo.versionName;
            Intrinsics.checkExpressionValueIsNotNull(str, "pInfo.versionName");
        } catch (PackageManager.NameNotFoundException exp) {
            exp.printStackTrace();
        }
        this.versionName = str;
    }
}
