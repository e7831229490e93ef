package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.navigation.Navigation;

import com.renbevik.deltadrivetool.R;
import com.renbevik.deltadrivetool.SplashActivity;
import com.renbevik.deltadrivetool.dynamicfeatures.MainActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.language.AppGlobals;
import app.model.AppPrefs;

/** The program as the tests run it: from its launcher through the app manager to an app; waits on it. */
public final class Program {
    private Program() {
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** From the launcher (the splash screen, its preferences read afresh) to the app manager. */
    public static MainActivity launch() {
        AppPrefs.instance = null;
        AppGlobals.busyState.setValue(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    /** From the launcher through the app manager (its action for the app) to the app's activity. */
    public static <A extends Activity> ActivityController<A> openApp(int action, Class<A> activity) {
        MainActivity main = launch();
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(action);
        return started(main, activity);
    }

    /** The activity the app manager starts once Play's install stand-in has installed its module. */
    public static <A extends Activity> ActivityController<A> started(MainActivity main, Class<A> activity) {
        idle(1000);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(activity, next).setup();
    }

    /**
     * Lets the program's threads, the drive's replies and the main looper run until the condition
     * holds: steps of 100 ms of looper time and 30 ms of real time, at most timeoutMillis of looper time.
     */
    public static void await(Supplier<Boolean> condition, long timeoutMillis) throws InterruptedException {
        for (long waited = 0; waited < timeoutMillis && !condition.get(); waited += 100) {
            Thread.sleep(30);
            idle(100);
        }
        assertTrue(condition.get());
    }
}
