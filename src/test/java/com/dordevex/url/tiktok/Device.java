package com.dordevex.url.tiktok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/** What the tests share: the stub server as the JVM's proxy, the main looper run as a device would, and the texts on a screen. */
final class Device {
    /**
     * Keeps useStubServer from starting a second server while this class stays loaded.
     */
    private static boolean proxied;

    private Device() {
    }

    /** Everything the app sends goes to the stub server of stubs/, started once on a free port of this machine. */
    static void useStubServer() {
        if (!proxied) {
            try {
                // proxyTo receives whatever port start reports.
                proxyTo(StubServer.start(0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // Set only after success, so a failed start is tried again on the next call.
            proxied = true;
        }
    }

    /** Sends the JVM's HTTP and HTTPS traffic to the stub server on the port, and trusts its key. */
    static void proxyTo(int port) {
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "localhost");
            System.setProperty(scheme + ".proxyPort", String.valueOf(port));
        }
        // The JVM then verifies HTTPS only against the stub's key store. These properties count
        // only if set before the default SSL context is first built.
        System.setProperty("javax.net.ssl.trustStore", StubServer.KEY_STORE.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", StubServer.KEY_STORE_PASSWORD);
    }

    /** Runs the main looper, 100 ms of the device's clock at a time, until the condition holds or 15 s have passed. */
    static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        // The wall clock bounds the wait, while the device clock advances by 100 ms per round
        // whatever real time passes.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep lets background threads progress and post to the looper between
            // rounds.
            Thread.sleep(5);
        }
        return true;
    }

    /** The activity that the app has started by now, or null. */
    static Intent started() throws InterruptedException {
        // The wait's result is ignored. After 15 s with no start, getNextStartedActivity returns
        // null. Each call consumes one intent.
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedClass() throws InterruptedException {
        Intent intent = started();
        // Returns null when no activity started or the intent names no component, such as an
        // implicit one.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The texts of the shown text views of an activity's window. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
