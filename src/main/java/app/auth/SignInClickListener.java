/*
 * Starts an interactive MSAL token request when the sign-in button is pressed and sends the
 * outcome to a new AuthCallback for the fragment.
 */
package app.auth;

import android.view.View;

import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.Prompt;

import java.util.Arrays;

public class SignInClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public SignInClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The client is created asynchronously, so clicks made before it exists are ignored.
        if (this.fragment.authService == null) {
            return;
        }

        AcquireTokenParameters.Builder builder = new AcquireTokenParameters.Builder();
        // The token request launches its UI from the fragment's current activity.
        builder.startAuthorizationFromActivity(this.fragment.getActivity());
        builder.fromAuthority("https://login.example/tfp/tenant.example/" + "B2C_1_SampleSignInUp" + "/");
        AcquireTokenParameters.Builder scopedBuilder = builder.withScopes(
                Arrays.asList(new String[]{"https://tenant.example/SampleApp/Demo.Read/Read"})
        );
        // Prompt.LOGIN asks the user for credentials each time, even if a session already exists.
        scopedBuilder.withPrompt(Prompt.LOGIN);
        scopedBuilder.withCallback(new AuthCallback(fragment));

        AcquireTokenParameters request = scopedBuilder.build();
        this.fragment.authService.acquireToken(request);
    }
}
