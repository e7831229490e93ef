/*
 * Shows the sign-in screen, wires its two buttons and creates the MSAL single-account client from
 * the R.raw.b2c configuration. The client arrives asynchronously and is stored in authService,
 * which SignInClickListener and AuthCallback read. Until it arrives, authService is null and the
 * sign-in button does nothing. When the hosting activity implements LoginListener, it receives
 * either the sign-in result or the skip choice.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.renbevik.deltadrivetool.R;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

public class LoginFragment extends Fragment {
    /**
     * Log tag also used by AuthCallback and LoginCallback.
     */
    public final static String TAG = LoginFragment.class.getSimpleName();
    //UI
    public Button runUserFlowButton;
    public Button skipButton;

    /**
     * Set in onCreate; stays null unless the hosting activity implements LoginListener.
     */
    public LoginListener listener;
    /**
     * Null until the client-creation callback in onCreateView succeeds.
     */
    public ISingleAccountPublicClientApplication authService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() instanceof LoginListener) {
            listener = (LoginListener) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_b2c_mode, container, false);

        //Initialize UI variables.
        runUserFlowButton = view.findViewById(R.id.btn_runUserFlow);
        skipButton = view.findViewById(R.id.skipOption);
        // Each listener keeps a reference to this fragment and reads its fields when clicked, not
        // when created.
        skipButton.setOnClickListener(new SkipClickListener(this));
        runUserFlowButton.setOnClickListener(new SignInClickListener(this));

        Context context = getContext();
        IPublicClientApplication.ISingleAccountApplicationCreatedListener authFinishCallback = new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(ISingleAccountPublicClientApplication application) {
                authService = application;
            }

            @Override
            public void onError(MsalException exception) {
                // On failure authService stays null, so the sign-in button keeps doing nothing.
                Log.d(TAG, "Sign-in client not created: " + exception.toString());
            }
        };

        // Load the app configuration (R.raw.b2c) and create the single-account client; it is handed
        // over to authFinishCallback.
        PublicClientApplication.createSingleAccountPublicClientApplication(context, R.raw.b2c, authFinishCallback);
        return view;
    }

    public interface LoginListener{
        void onLogin(LoginResult result);
        void onSkip();
    }


}
