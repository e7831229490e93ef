/*
 * Hosts the login fragment and, after either a login or a skip, opens MainActivity and closes
 * itself. onCreate adds a LoginFragment to the mainframe container only on a fresh start. The
 * fragment then reports back through the LoginListener callbacks this activity implements.
 */
package com.renbevik.deltadrivetool.presentation.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import app.auth.LoginFragment;
import app.auth.LoginResult;

public final class LoginActivity extends AppCompatActivity implements LoginFragment.LoginListener {

    @Override
    public void onLogin(LoginResult result) {
                // Start the MainActivity
                Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(myIntent);
                // finish removes the login screen from the task, so Back from MainActivity does
                // not return to it.
                finish();
                Toast.makeText( this, "Logged in", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSkip() {
        Intent myIntent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(myIntent);
        finish();
        Toast.makeText( this, "Skipped ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_login);
        // On recreation the fragment manager restores the existing LoginFragment, so adding
        // another one here would stack a duplicate on top of it.
        if (savedInstanceState != null) return;

        LoginFragment fragment = new LoginFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainframe, fragment);
        fragmentTransaction.commit();
    }
}
