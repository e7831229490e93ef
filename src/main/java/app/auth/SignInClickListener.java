package app.auth;

import android.view.View;

import java.util.Arrays;

public class SignInClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public SignInClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // No request is sent while authService is null.
        if (this.fragment.authService == null) {
            return;
        }

        o.f.a.a.d.a builder = new o.f.a.a.d.a();
        builder.e = this.fragment.getActivity();
        builder.c = "https://login.example/tfp/tenant.example/" + "B2C_1_SampleSignInUp" + "/";
        o.f.a.a.d.a scopedBuilder = (o.f.a.a.d.a) builder.b(
                Arrays.asList(new String[]{"https://tenant.example/SampleApp/Demo.Read/Read"})
        );
        scopedBuilder.f = 2;
        // Results return through AuthCallback, which forwards success to fragment.listener.
        scopedBuilder.g = new AuthCallback(fragment);

        o.f.a.a.d request = new o.f.a.a.d(scopedBuilder);
        this.fragment.authService.b(request);
    }
}
