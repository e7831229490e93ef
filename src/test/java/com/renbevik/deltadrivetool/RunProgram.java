/*
 * Runs the app under Robolectric as a scripted session: it installs SimulatedDrive, presets its
 * registers with write frames, launches the package's launcher activity and plays each step from
 * the steps property. Robolectric keeps no activity stack, so current and below emulate one.
 * settle advances the main looper, returns to the activity beneath a finished one and follows
 * every started activity, pushing the paused caller. act turns one step into view calls, locating
 * views through find, which searches a shown popup, then the latest shown dialog, then the
 * activity window. report prints fragments and view trees and saves the activity window as a PNG.
 */
package com.renbevik.deltadrivetool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): boots the program under Robolectric from its launcher, plays the
 * steps given in -Dsteps (comma-separated: wait:MS, click:ID, check:ID, text:ID=VALUE, back, menu:ID,
 * pick:ID=POSITION) on the stand-in drive (its registers first set from -Dregisters=REG=VALUE,...), and
 * prints the screen it reached: activity, fragments, view tree; a PNG goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunProgram {
    /**
     * The activity every step and the report act on; start replaces it, and settle swaps it for
     * one popped from below.
     */
    private ActivityController<? extends Activity> current;
    /** The activities beneath the current one, the nearest first. */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> below = new java.util.ArrayDeque<>();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        standin.drive.SimulatedDrive drive = standin.drive.DriveShadows.install(RuntimeEnvironment.getApplication()); // the drive, in range
        String registers = System.getProperty("registers", "");
        for (String set : registers.isEmpty() ? new String[0] : registers.split(",")) { // REG=VALUE, set as on the drive's own panel
            // Integer.decode takes decimal or "0x" hex on each side of "=", so "0x010A=100" gives
            // register 266 and value 100; an entry without "=" throws.
            int register = Integer.decode(set.split("=")[0].trim()), value = Integer.decode(set.split("=")[1].trim());
            // An 8-byte write-single frame laid out as in CrcFrameTest: FF, 06, register high and
            // low, value high and low, then zeros where the CRC goes; "0x010A=100" sends FF 06 01
            // 0A 00 64 00 00.
            drive.answer(new byte[]{(byte) 0xFF, 6, (byte) (register >> 8), (byte) register, (byte) (value >> 8), (byte) value, 0, 0});
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(launch);
        // 2500 ms of looper time, more than the 2000 ms after which StartTest finds the splash
        // finished.
        settle(2500);
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            System.out.println("step: " + step);
            act(step.trim());
            // Settling after each step follows any activity the step started before the next step
            // looks for views.
            settle(500);
        }
        report();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its window is
        // attached and shown before the first settle.
        current = Robolectric.buildActivity(type, intent).setup();
    }

    /** Lets time pass, goes back to the activity beneath a finished one and follows each activity that the current one starts. */
    private void settle(long millis) throws Exception {
        // Runs the main-looper tasks that fall due within the given time, moving the paused clock
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // A finished activity is torn down only when one lies beneath it; a finishing launcher
        // stays current so the activity it started can still be read below.
        if (current.get().isFinishing() && !below.isEmpty()) {
            current.pause().stop().destroy();
            current = below.pop().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
        View screen = current.get().getWindow().getDecorView(); // a frame drawn: the drawer's slide goes on
        if (screen.getWidth() > 0 && screen.getHeight() > 0) {
            // Only a laid-out window is drawn, since createBitmap rejects a zero width or height;
            // the bitmap is thrown away.
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        Intent next;
        // getNextStartedActivity hands out each started intent once; the loop ends at the first
        // one without a component.
        while ((next = shadowOf(current.get()).getNextStartedActivity()) != null && next.getComponent() != null) {
            ActivityController<? extends Activity> previous = current;
            // A live caller is paused and kept beneath; one that finished while starting the next
            // is destroyed once the new activity is up.
            if (!previous.get().isFinishing()) {
                below.push(previous.pause());
            }
            start(next);
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        }
    }

    private void act(String step) throws InterruptedException {
        Activity activity = current.get();
        // The limit of 2 keeps any ':' inside the argument; "back" has no argument, so parts has
        // one element.
        String[] parts = step.split(":", 2);
        switch (parts[0]) {
            case "wait": // the program's clock, and its background threads some real time
                // Each pass sleeps 20 ms of real time and advances the looper 100 ms, so
                // "wait:1000" runs ten passes: 200 ms real, 1000 ms of program time.
                for (long waited = 0; waited < Long.parseLong(parts[1]); waited += 100) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "click": // a tap: a view that takes no clicks leaves it to the row or view around it
                View tapped = find(activity, parts[1]);
                // Climbs through parents until one is clickable; meeting an AdapterView turns the
                // tap into an item click on the row holding the view, and the step ends there.
                while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                    if (tapped.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) tapped.getParent();
                        int row = list.getPositionForView(tapped);
                        list.performItemClick(tapped, row, list.getItemIdAtPosition(row));
                        return;
                    }
                    tapped = (View) tapped.getParent();
                }
                tapped.setPressed(true); // pressed while the finger is down, as the click comes
                tapped.performClick();
                tapped.setPressed(false);
                break;
            case "check":
                ((CompoundButton) find(activity, parts[1])).setChecked(true);
                break;
            case "menu": // an entry of the popup menu shown, else of the options menu, else of the drawer (its id name, or its number)
                // A purely numeric argument is used as the item id itself; a name that is not a
                // resource id resolves to 0.
                int item = parts[1].matches("\\d+") ? Integer.parseInt(parts[1])
                        : activity.getResources().getIdentifier(parts[1], "id", activity.getPackageName());
                android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (popup == null || !popup.isShowing()) {
                    // clickMenuItem reports false when the options menu has no such item, so the
                    // drawer's menu is tried next.
                    if (!shadowOf(activity).clickMenuItem(item)) {
                        drawer(activity.getWindow().getDecorView()).getMenu().performIdentifierAction(item, 0);
                    }
                    break;
                }
                // A shown popup's content is read as a ListView of MenuItems; every row whose id
                // matches is clicked, with its position as the row id.
                android.widget.ListView entries = (android.widget.ListView) popup.getContentView();
                for (int i = 0; i < entries.getCount(); i++) {
                    if (((android.view.MenuItem) entries.getItemAtPosition(i)).getItemId() == item) {
                        entries.performItemClick(entries.getChildAt(i), i, i);
                    }
                }
                break;
            case "text":
                // Split at the first '=' only, so the text may itself contain '='.
                String[] value = parts[1].split("=", 2);
                ((EditText) find(activity, value[0])).setText(value[1]);
                break;
            case "pick": // ID=POSITION: a spinner's or a list's item
                String[] choice = parts[1].split("=", 2);
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) find(activity, choice[0]);
                int position = Integer.parseInt(choice[1]);
                // A spinner is selected rather than clicked; other lists get an item click on the
                // child at that index, which equals the position only while the list shows its
                // first row at the top.
                if (list instanceof android.widget.Spinner) {
                    list.setSelection(position);
                } else {
                    list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /**
     * Depth-first search returning the first NavigationView in the tree, the view itself included,
     * or null when there is none.
     */
    private static com.google.android.material.navigation.NavigationView drawer(View view) {
        if (view instanceof com.google.android.material.navigation.NavigationView) return (com.google.android.material.navigation.NavigationView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            com.google.android.material.navigation.NavigationView found = drawer(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** ID, or ID=N: the N-th (from 0) view shown with that id (or tag, for views built in code), as in a list's rows. */
    private View find(Activity activity, String idName) {
        // "title=2" picks the third shown view with id title; without "=" the first one is taken.
        String[] named = idName.split("=", 2);
        int id = activity.getResources().getIdentifier(named[0], "id", activity.getPackageName());
        // getIdentifier gives 0 for an unknown name; if the framework has none either, collect
        // matches views by tag instead.
        if (id == 0) {
            id = activity.getResources().getIdentifier(named[0], "id", "android"); // a dialog's button1, ...
        }
        java.util.List<View> shown = new java.util.ArrayList<>();
        for (View root : rootViews(activity)) {
            collect(root, id, named[0], shown);
        }
        // An index beyond the matches found ends in the IllegalStateException below rather than an
        // index error.
        int n = named.length > 1 ? Integer.parseInt(named[1]) : 0;
        if (shown.size() > n) {
            return shown.get(n);
        }
        throw new IllegalStateException("no view shown with id " + idName);
    }

    private static void collect(View view, int id, String tag, java.util.List<View> shown) {
        // isShown needs the view and each ancestor to be visible; children of a hidden view are
        // still visited but fail this check themselves.
        if ((id != 0 ? view.getId() == id : tag.equals(view.getTag())) && view.isShown()) {
            shown.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, tag, shown);
            }
        }
    }

    private static java.util.List<View> rootViews(Activity activity) {
        java.util.List<View> roots = new java.util.ArrayList<>();
        for (android.view.Window w : new java.util.ArrayList<>(java.util.Collections.singletonList(activity.getWindow()))) {
            roots.add(w.getDecorView());
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog goes in front of the activity window, and a shown popup is then put in
            // front of both, so find meets their views first.
            roots.add(0, dialog.getWindow().getDecorView());
        }
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(0, popup.getContentView().getRootView()); // a spinner's list, a row's menu
        }
        return roots;
    }

    private void report() throws Exception {
        Activity activity = current.get();
        System.out.println("== screen reached ==");
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                printFragment(f, "  ");
            }
        }
        for (View root : rootViews(activity)) {
            System.out.println("view tree:");
            printView(root, "  ");
        }
        // Only the activity window is saved as a picture, not a dialog or popup over it.
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The file is named after the activity's simple name, so a later run ending on the
            // same activity overwrites it.
            File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("picture: " + out.getAbsolutePath());
        }
    }

    private static void printFragment(Fragment fragment, String indent) {
        // A fragment that is not added is skipped together with its children.
        if (!fragment.isAdded()) {
            return;
        }
        System.out.println("fragment: " + indent + fragment.getClass().getName() + (fragment.isVisible() ? "" : " (hidden)"));
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            printFragment(child, indent + "  ");
        }
    }

    private static void printView(View view, String indent) {
        // INVISIBLE and GONE views are left out with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        // Ids from View.generateViewId stay below 0x01000000, so a zero top byte marks an id made
        // in code and skips the name lookup.
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [x]" : " [ ]");
        }
        if (!view.isEnabled()) {
            line.append(" (disabled)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printView(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
