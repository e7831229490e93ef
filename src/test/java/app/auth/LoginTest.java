/*
 * Robolectric tests of LoginActivity. Each test builds the activity, drives its buttons and checks
 * the started intent, whether the activity finishes, the latest toast and the messages logged
 * under LoginFragment.TAG. Sign-in goes through an alert dialog whose view is an edit box, so
 * signInAs fills that box in and presses the dialog's positive button.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;
import com.renbevik.deltadrivetool.presentation.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The sign-in job: LoginActivity started directly; Sign in through the sign-in service stand-in, or Skip. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static LoginActivity start() {
        // setup() takes the activity through create, start and resume before the tests touch its
        // views.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the sign-in client is handed over
        return login;
    }

    private static void signInAs(LoginActivity login, String account) {
        login.findViewById(R.id.btn_runUserFlow).performClick();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(page).getView()).setText(account);
        page.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued tasks lets the sign-in result reach the activity before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log() {
        StringBuilder text = new StringBuilder();
        // Collects every message logged so far under that tag, so later checks also see earlier
        // entries.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LoginFragment.TAG)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void signInRefusedThenSignedInOpensMain() {
        LoginActivity login = start();

        signInAs(login, "nobody");
        assertTrue(log().contains("Authentication failed"));
        assertTrue(log().contains("refused the account 'nobody'"));
        // A refused account leaves the page open and starts nothing, so the same activity can try
        // again.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        signInAs(login, "user@tenant.example");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty()); // the access token
        assertTrue(log().contains("Signed in as user@tenant.example"));
    }

    @Test
    public void skipOpensMain() {
        LoginActivity login = start();
        login.findViewById(R.id.skipOption).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The expected toast text ends in a space, and assertEquals needs that exact text.
        assertEquals("Skipped ", ShadowToast.getTextOfLatestToast());
    }
}
