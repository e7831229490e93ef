// Stand-in for com.microsoft.identity.client.AcquireTokenParameters (MSAL for Android): an
// interactive token request, made with its Builder.
package com.microsoft.identity.client;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Builder's values are copied into package-private final fields, and no check runs, so a null
 * activity, authority or callback passes through unchanged.
 */
public class AcquireTokenParameters {
    final Activity activity;
    final String authority;
    final List<String> scopes;
    final Prompt prompt;
    final AuthenticationCallback callback;

    AcquireTokenParameters(Builder builder) {
        activity = builder.activity;
        authority = builder.authority;
        scopes = builder.scopes;
        prompt = builder.prompt;
        callback = builder.callback;
    }

    public static class Builder {
        private Activity activity;
        private String authority;
        private List<String> scopes = new ArrayList<>();
        private Prompt prompt = Prompt.SELECT_ACCOUNT;
        private AuthenticationCallback callback;

        public Builder startAuthorizationFromActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder fromAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder withScopes(List<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder withPrompt(Prompt prompt) {
            this.prompt = prompt;
            return this;
        }

        public Builder withCallback(AuthenticationCallback callback) {
            this.callback = callback;
            return this;
        }

        public AcquireTokenParameters build() {
            return new AcquireTokenParameters(this);
        }
    }
}
