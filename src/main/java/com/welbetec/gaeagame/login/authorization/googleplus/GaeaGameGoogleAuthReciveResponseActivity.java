/*
 * Runs a Google sign-in from a blank activity and turns the signed-in account into a fast
 * registration for the game account system. onCreate builds the sign-in client before signIn
 * (called from onStart) or revokeAccess (called from onDestroy) can use it. The sign-in result
 * comes back through onActivityResult, which passes a successful task to handleSignInResult. Every
 * path through onActivityResult ends in finish, and onDestroy then dismisses the progress dialog
 * and revokes the Google grant.
 */
package com.welbetec.gaeagame.login.authorization.googleplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.login.GaeaGameAccountLoginManager;
import com.welbetec.gaeagame.login.GaeaGameLoginCenter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GaeaGameGoogleAuthReciveResponseActivity extends Activity {
    private static final String TAG = GaeaGameGoogleAuthReciveResponseActivity.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult in signIn and checked in onActivityResult; a
     * result carrying any other code is not treated as a sign-in.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Built in onCreate and null until then, so signIn and revokeAccess rely on onCreate having
     * run first.
     */
    private GoogleSignInClient mGoogleSignInClient;

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException, so the registration below runs
            // only when a real account came back.
            GoogleSignInAccount googleSignInAccount = completedTask.getResult(ApiException.class);
            GaeaUserEntityRq rq = new GaeaUserEntityRq();
            rq.setType("google");
            rq.setNick_name(googleSignInAccount.getDisplayName());
            // The Google account id goes into the name field and the display name into the nick
            // name, with the type string "google" marking the source.
            rq.setName(googleSignInAccount.getId());
            GaeaGameAccountLoginManager.gaeaFastRegist(GaeaGame.CONTEXT, rq, GaeaGameLoginCenter.dialogLoginCenter, false);
        } catch (ApiException e) {
            // On failure the error is only logged: no game callback is raised, and the activity
            // still finishes below.
            GaeaLog.e(TAG, "handleSignInResult: " + e.getMessage());
        }
        finish();
    }

    private void revokeAccess() {

        // Revoking on each destroy means a later sign-in starts without the earlier grant; the
        // result of the revoke task is ignored.
        mGoogleSignInClient.revokeAccess().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

            }
        });
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed sign-in, meaning any result code other than RESULT_OK, skips
        // registration and just closes the activity.
        if (resultCode == Activity.RESULT_OK && requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout gives the activity a blank view while the Google sign-in screen sits on
        // top of it.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    protected void onDestroy() {
        GaeaLog.i(TAG, "onDestroy");
        super.onDestroy();
        GaeaGameUtil.dismissProgressDialog();
        revokeAccess();
    }

    @Override
    protected void onPause() {
        GaeaLog.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        GaeaLog.i(TAG, "onRestart");
        // Coming back to this activity after it was stopped ends it rather than leaving the blank
        // screen in view.
        finish();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        GaeaLog.i(TAG, "onResume");
        super.onResume();
    }


    @Override
    protected void onStart() {
        GaeaLog.i(TAG, "onStart");
        super.onStart();
        // Sign-in is launched each time the activity starts, using the client that onCreate has
        // already built.
        signIn();
    }

    @Override
    protected void onStop() {
        GaeaLog.i(TAG, "onStop");
        super.onStop();
    }

}
