/*
 * Shows the end-user agreement from a bundled HTML asset and gates the continue button on the
 * agreement checkbox. Unchecking the box disables the button and saves a declined status, while
 * pressing continue saves an accepted status, opens MainActivity and closes this screen. Both
 * saves run on a background thread pool and are not waited on. View lookups go through a small
 * per-activity cache.
 */
package com.renbevik.deltadrivetool.dynamicfeatures;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.renbevik.deltadrivetool.R;

import java.util.HashMap;
import java.util.Objects;

import app.language.AppGlobals;
import app.model.SaveUserAgreementStatusTask;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgreement extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any lookup, since the cached finder depends on findViewById against this
        // layout.
        setContentView(R.layout.user_agreement);
        ((WebView) _$_findCachedViewById(R.id.eula_webView)).loadUrl("file:///android_asset/eulaDDT.html");
        ((CheckBox) _$_findCachedViewById(R.id.checkBoxAgreement)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    Button continueButton = (Button) UserAgreement.this._$_findCachedViewById(R.id.user_agreement_continue);
                    Intrinsics.checkExpressionValueIsNotNull(continueButton, "user_agreement_continue");
                    continueButton.setEnabled(true);
                } else {
                    Button continueButton = (Button) UserAgreement.this._$_findCachedViewById(R.id.user_agreement_continue);
                    Intrinsics.checkExpressionValueIsNotNull(continueButton, "user_agreement_continue");
                    continueButton.setEnabled(false);
                    // Store that the agreement is no longer accepted
                    Objects.requireNonNull(AppGlobals.getInstance());
                    // The thread-pool executor lets this save run in parallel with other
                    // AsyncTasks instead of queuing behind them.
                    new SaveUserAgreementStatusTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
        });
        ((Button) _$_findCachedViewById(R.id.user_agreement_continue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Store that the agreement was accepted, then go on to the main screen
                Objects.requireNonNull(AppGlobals.getInstance());
                // The save is not awaited, so MainActivity may start before the accepted status is
                // written.
                new SaveUserAgreementStatusTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                Intent intent = new Intent(UserAgreement.this.getApplicationContext(), MainActivity.class);
                UserAgreement.this.startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return here.
                UserAgreement.this.finish();
            }
        });
    }

    /**
     * Creates the map on first use, then returns a cached view or looks one up and stores it. A
     * lookup that finds nothing stores null, and since a null hit counts as a miss, that id is
     * searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
