/*
 * Forwards a press of the skip button to the fragment's LoginListener.onSkip, bypassing sign-in
 * entirely.
 */
package app.auth;

import android.view.View;

public class SkipClickListener implements View.OnClickListener {
    public final LoginFragment fragment;
    public SkipClickListener(LoginFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.listener.onSkip();
    }
}
