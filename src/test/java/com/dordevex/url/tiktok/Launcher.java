/*
 * main sets the JVM's hosts-file and proxy properties, runs the single run method through
 * JUnitCore inside Robolectric's sandbox, and exits with 0 or 1 by its outcome. run starts the
 * launcher activity, then alternates act for one input line with settle, which calls host every
 * 100 ms of device clock until the app is quiet. State shared across these methods: stack holds
 * the activity controllers with the shown one last, lastScreen and toastsSeen let host print only
 * what changed, lastRequest stops one permission request from being answered twice, and prepared
 * lets each VideoView's prepared callback fire once.
 */
package com.dordevex.url.tiktok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.MediaStoreProvider;

/**
 * The app's start. Robolectric is the app's host here: this program starts the manifest's launcher activity under
 * MyApp, runs the main looper as a device would, starts the activities that the app asks for, finishes the ones it
 * finishes, grants the permissions it requests and prints each screen as it changes. Then it reads lines from
 * standard input and does them on the current screen: "tap ID [N]" (the N-th view with that id, 0 by default),
 * "type ID TEXT" and "back". End of input ends it. Not a test: it runs through JUnit only to get Robolectric's sandbox.
 *
 * Usage: Launcher [stub server port]; everything the app sends goes through the stub server of stubs/ on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Controllers in start order; the last is the shown activity, and an empty stack means the app
     * has ended.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private String lastScreen = "";
    private int toastsSeen;
    private ShadowActivity.PermissionsRequest lastRequest;
    private final Set<View> prepared = new HashSet<>();

    public static void main(String[] args) {
        System.setProperty("jdk.net.hosts.file", "/etc/hosts"); // no name lookup (Mixpanel's) leaves this machine
        // Port 8089 when no argument is given; proxyTo also makes the JVM trust the stub's key.
        Device.proxyTo(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // JUnitCore runs the single @Test, run; any failure is printed and turns into exit code 1.
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            failure.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity comes from the app's manifest, as when its icon is tapped.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        // Ends at end of input or once the last activity has finished, whichever comes first.
        while (!stack.isEmpty() && (line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                // At most three words, so the text after "type ID" keeps its spaces: "type
                // post_url a b" gives [type, post_url, a b].
                act(line.trim().split("\\s+", 3));
            } catch (RuntimeException e) {
                // A bad command or a missing view is printed and the loop goes on; settle still
                // runs after it.
                System.out.println("! " + e);
            }
            settle();
        }
    }

    private void act(String[] words) {
        // Back goes to the topmost dialog first, and to the activity only when no dialog is
        // showing.
        if (words[0].equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (words[0].equals("tap") && words.length > 1) {
            View view = find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
            View row = view;
            // Climbs from the found view to the child of the nearest AdapterView above it, if
            // there is one: a text view inside a list row becomes that row.
            while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            // List rows answer item clicks rather than performClick, so the tap goes through
            // performItemClick with the row's position and id; a view outside any list is clicked
            // directly.
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if (words[0].equals("type") && words.length > 2) {
            ((TextView) find(words[1], 0)).setText(words[2]);
        } else {
            System.out.println("! say: tap ID [N] | type ID TEXT | back");
        }
    }

    /** The n-th shown view with that id name, in the dialogs on top first. */
    private View find(String idName, int n) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            collect(root, idName, found);
        }
        // n counts from 0, so with two matches "tap ID 2" fails with the message below.
        if (found.size() <= n) {
            throw new IllegalArgumentException("no view " + idName + (n > 0 ? " " + n : "") + " on this screen");
        }
        return found.get(n);
    }

    /**
     * Views that are not VISIBLE are skipped with all their children, so only what could be seen
     * on screen can be tapped or typed into.
     */
    private void collect(View view, String idName, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (idName.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), idName, found);
            }
        }
    }

    /** Runs the main looper, 100 ms of the device's clock at a time, until the app rests. */
    private void settle() throws Exception {
        long start = System.currentTimeMillis();
        long quietSince = start;
        // Device-clock time since host last reported a change, counted in 100 ms rounds.
        long quietClock = 0;
        // Real time caps the loop at 60 s; it also stops once the stack is empty.
        while (System.currentTimeMillis() - start < 60_000 && !stack.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (host()) {
                quietSince = System.currentTimeMillis();
                quietClock = 0;
            } else {
                quietClock += 100;
            }
            // Both quiet spans must hold and no busy dialog may show. After a tap that changes
            // nothing, this returns after 70 rounds, once at least 1 s of real time has passed; a
            // progress dialog keeps it looping until the 60 s cap.
            if (quietClock >= 7_000 && System.currentTimeMillis() - quietSince >= 1_000 && !busy()) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /** The host's part: activities started and finished, permissions granted, the screen printed. True when anything changed. */
    private boolean host() throws Exception {
        boolean changed = false;
        // Walks from the top down, so removing at i leaves the lower indices valid; only when the
        // finished activity was on top is the one beneath it restarted and resumed.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i).pause().stop().destroy();
                if (wasTop && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
                changed = true;
            }
        }
        Intent intent;
        // Every start recorded since the last round is taken off the queue and hosted in order.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(intent);
            changed = true;
        }
        // Only the top activity's last request is read; the identity check against lastRequest
        // keeps the same request from being answered on every round.
        ShadowActivity.PermissionsRequest request = stack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        if (request != null && request != lastRequest) {
            lastRequest = request;
            // Granting in the shadow application first makes later permission checks agree with
            // the all-granted results passed to the activity.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            System.out.println("(permission granted: " + String.join(", ", request.requestedPermissions) + ")");
            top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            changed = true;
        }
        // Toasts are not among the window roots printed here, so they are detected by the shadow's
        // count; if several arrived in one round, only the latest text is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            changed = true;
        }
        // The whole printed text is compared, so any visible change counts and prints the full
        // screen again.
        String screen = stack.isEmpty() ? "(the app has ended)" : screen();
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            System.out.println(screen);
            changed = true;
        }
        return changed;
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // The system permission intent is dropped; host answers the request through
        // onRequestPermissionsResult instead.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the host answers permission requests itself
        }
        // Intents with no component or aimed at another package are only printed; for a chooser,
        // the wrapped intent is shown with its data or else its EXTRA_TEXT.
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
            System.out.println("(leaves the app: " + shown.getAction() + " " + (shown.getData() != null ? shown.getData()
                    : String.valueOf(shown.getStringExtra(Intent.EXTRA_TEXT)).trim()) + ")");
            return;
        }
        // The activity beneath is paused and stopped but not destroyed, so host can restart it
        // when the new one finishes.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the new activity through create, start and resume, with this intent as its
        // launch intent.
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !showing.contains(dialog)) {
                // Inserting at 0 reverses the shadow's list, so the last-listed showing dialog
                // comes first; the contains check drops repeats.
                showing.add(0, dialog);
            }
        }
        return showing;
    }

    private Dialog topDialog() {
        List<Dialog> showing = dialogs();
        return showing.isEmpty() ? null : showing.get(0);
    }

    /** A progress dialog or a plain one (the download's) stands while work goes on in the background. */
    private boolean busy() {
        for (Dialog dialog : dialogs()) {
            // A ProgressDialog counts as busy, and so does any dialog that is neither kind of
            // AlertDialog; an AlertDialog is taken as waiting for the user, so settle may return
            // while one shows.
            if (dialog instanceof ProgressDialog || !(dialog instanceof android.app.AlertDialog
                    || dialog instanceof androidx.appcompat.app.AlertDialog)) {
                return true;
            }
        }
        return false;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        // The activity's own window goes last, after every dialog, so find and screen meet the
        // topmost window first.
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private String screen() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        for (View root : roots()) {
            // Any root other than the activity's own window belongs to a dialog and gets a marker
            // line.
            if (root != top().getWindow().getDecorView()) {
                out.append("  [dialog]\n");
            }
            describe(root, out);
        }
        return out.toString().trim();
    }

    private void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        // Text views show their text, other views their content description.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (view instanceof VideoView) {
            ShadowVideoView video = shadowOf((VideoView) view);
            // prepared.add returns false once the view is in the set, so the prepared listener
            // fires only the first time that view is printed.
            if (video.getOnPreparedListener() != null && prepared.add(view)) {
                video.getOnPreparedListener().onPrepared(new MediaPlayer()); // the device's player has the video ready
            }
            text = "video " + video.getVideoPath() + (video.getCurrentVideoState() == ShadowVideoView.START ? " (playing)" : "");
        }
        // A view is printed if it has text, or if it has an id name and is clickable or a text
        // view: an empty EditText with an id prints as its id alone, while a layout with an id and
        // no click handler is skipped.
        if ((text != null && text.length() > 0) || (id != null && (view.isClickable() || view instanceof TextView))) {
            out.append("  ").append(id != null ? id : "-").append(text != null && text.length() > 0 ? ": \"" + text + "\"" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * The top byte of an id is its resource package; when that byte is 0 the id is no resource, so
     * no entry name is looked up.
     */
    private static String idName(View view) {
        // ids that views make for themselves at run time have no name
        return view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? null : view.getResources().getResourceEntryName(view.getId());
    }
}
