package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.renbevik.deltadrivetool.R;

import o.f.a.a.a0_2;
import o.f.a.a.h0.d.g;
import o.f.a.a.h0.d.i;
import o.f.a.a.m;
import o.f.a.a.n;
import o.f.a.a.u_2;
import o.f.a.a.v;
import o.f.a.a.z_2;
import o.f.a.b.e.a.h_2;
import o.f.a.b.e.a.j;
import o.f.a.b.e.a.l;
import o.f.a.b.e.c.k;
import o.f.a.b.e.c.o_2;

public class LoginFragment extends Fragment {
    public final static String TAG = LoginFragment.class.getSimpleName();
    //UI
    public Button runUserFlowButton;
    public Button skipButton;

    public LoginListener listener;
    public m authService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host activity does not implement LoginListener, listener stays null. The skip and
        // sign-in callbacks then fail when they call it.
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
        skipButton.setOnClickListener(new SkipClickListener(this));
        runUserFlowButton.setOnClickListener(new SignInClickListener(this));

        Context context = getContext();
        n.b authFinishCallback = new n.b() {
        };

        o.f.a.a.h0.b.c(context, "context");
        o.f.a.a.h0.b.c(authFinishCallback, "listener");

        // Load the app configuration and the default one, then merge the app values over the defaults.
        z_2 appConfig = a0_2.a(context, R.raw.b2c);
        o.f.a.a.h0.b.c(context, "context");
        o.f.a.b.e.g.d.h(a0_2.a_4 + ":loadDefaultConfiguration", "Loading default configuration");
        z_2 config = a0_2.a(context, R.raw.msal_default_config);
        config.n = context;
        if (appConfig != null) {
            config.b = appConfig.b == null ? config.b : appConfig.b;
            config.c = appConfig.c == null ? config.c : appConfig.c;
            config.d = appConfig.d == null ? config.d : appConfig.d;
            config.e = appConfig.e == null ? config.e : appConfig.e;
            config.h = appConfig.h == 0 ? config.h : appConfig.h;
            config.f = appConfig.f == null ? config.f : appConfig.f;
            config.g = appConfig.g == null ? config.g : appConfig.g;
            config.i = appConfig.i == null ? config.i : appConfig.i;
            // If both lists are present, duplicates are kept.
            if (config.j == null) {
                config.j = appConfig.j;
            } else if (appConfig.j != null) {
                config.j.addAll(appConfig.j);
            }
            config.k = appConfig.k == 2 ? config.k : appConfig.k;
            config.l = appConfig.l == null ? config.l : appConfig.l;
            config.o_3 = appConfig.o_3 ? config.o_3 : appConfig.o_3;

            // Validate the merged configuration.
            config.b("redirect_uri", config.c);
            config.b("client_id", config.b);
            // A single authority needs no default flag. With two or more, exactly one must be
            // marked default, or creation throws.
            if (config.d != null && config.d.size() > 1) {
                int defaultAuthorityCount = 0;
                for (o.f.a.b.e.a.f authority : config.d) {
                    if (authority.d_3) {
                        defaultAuthorityCount++;
                    }
                }
                if (defaultAuthorityCount == 0) {
                    throw new IllegalArgumentException("One authority in your configuration must be marked as default.");
                }
                if (defaultAuthorityCount > 1) {
                    throw new IllegalArgumentException("More than one authority in your configuration is marked as default.  Only one authority may be default.");
                }
            }
            // Any mode other than WEBVIEW requires a non-empty j list.
            if (!config.e.equals(o.f.a.b.e.n.a.WEBVIEW)) {
                if (config.j == null || config.j.isEmpty()) {
                    throw new IllegalArgumentException("Null browser safe list configured.");
                }
            }
            for (o.f.a.b.e.a.f authority : config.d) {
                if (authority instanceof o.f.a.b.e.a.m) {
                    throw new IllegalArgumentException("Unrecognized authority type -- null, invalid or unknown type specified.");
                }
                if (authority instanceof j) {
                    h_2 audience = ((j) authority).h;
                    if (audience != null && audience instanceof l) {
                        throw new IllegalArgumentException("Unrecognized audience type for AzureActiveDirectoryAuthority -- null, invalid, or unknown type specified");
                    }
                }
            }
        }

        // Set up the token cache and start creating the client application.
        o.f.a.b.e.g.d.h(o.f.a.b.e.c.l.a_4 + ":create", "Creating MsalOAuth2TokenCache");
        o.f.a.b.e.c.c cacheDelegate = new o.f.a.b.e.c.c();
        o.f.a.b.c.a.d.b storageManager = new o.f.a.b.c.a.d.b(context);
        o_2 cacheStore = new o_2(context, "com.microsoft.identity.client.account_credential_cache", storageManager);
        o.f.a.b.e.c.n credentialCache = new o.f.a.b.e.c.n(cacheDelegate, cacheStore);
        k credentialAdapter = new k();
        // The same cache object is kept locally and stored on config.m before the command
        // parameters are built.
        o.f.a.b.e.c.l tokenCache = (o.f.a.b.e.c.l) (config.m = new o.f.a.b.e.c.l<>(context, credentialCache, credentialAdapter));
        v resultListener = new v(authFinishCallback);
        o.f.a.b.e.k.e commandParameters = i.b(config, tokenCache);
        o.f.a.b.e.d.b controller;
        try {
            if (false) {
                throw (o.f.a.a.g0.b) null;
            }
            // On failure the error goes to resultListener, and the view is returned without
            // starting the command.
            controller = o.f.a.a.h0.d.h_2.a(config.n, commandParameters.i, config) ? new o.f.a.a.h0.d.f() : new g();
        } catch (o.f.a.a.g0.b e) {
            resultListener.b(e);
            return view;
        }
        // The command is handed off here; its outcome is reported through authFinishCallback via
        // resultListener.
        o.f.a.b.e.d.d.d(new o.f.a.b.e.d.j(commandParameters, controller, new u_2(resultListener, config)));
        return view;
    }

    public interface LoginListener{
        void onLogin(LoginResult result);
        void onSkip();
    }


}
