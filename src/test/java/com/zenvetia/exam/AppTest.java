/*
 * JUnit base for the app's Robolectric tests. server() lazily starts one StubServer and keeps it
 * in a static field for the life of the JVM. Before every test, resetApp points the exam.server
 * property at that server, nulls chosen static fields of the listed singleton classes and
 * re-enables ButterKnife's click debounce. waitFor lets subclasses poll the main looper for work
 * that finishes on other threads.
 */
package com.zenvetia.exam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/**
 * Base of the app's tests: one server stand-in per JVM (the app reaches it through the system
 * property exam.server, which NetEnv reads), and the app's static singletons reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test class in the JVM; created only inside the synchronized server() and
     * never stopped here.
     */
    private static StubServer server;

    /** Classes whose static singletons outlive a test's application. */
    private static final String[] SINGLETONS = {
        "com.zenvetia.exam.util.DaoUtil",
        "com.zenvetia.exam.util.PreferenceUtil",
        "com.zenvetia.exam.util.LocationInfo",
        "org.greenrobot.eventbus.EventBus",
    };

    /**
     * synchronized so two concurrent first callers cannot start two servers.
     */
    protected static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    @Before
    public void resetApp() throws Exception {
        // Set again before every test so the property holds this server's URL whatever an earlier
        // test left in it.
        System.setProperty("exam.server", server().baseUrl());
        for (String name : SINGLETONS) {
            Class<?> c;
            try {
                // Classes absent from the test classpath are skipped rather than failing the test.
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                // A field counts as held state when its type is the class itself (the singleton
                // instance), a type named DaoMaster or DaoSession, SharedPreferences or its
                // Editor, or any Context subtype.
                boolean held = t == c || t.getSimpleName().equals("DaoMaster") || t.getSimpleName().equals("DaoSession")
                        || t == SharedPreferences.class || t == SharedPreferences.Editor.class || Context.class.isAssignableFrom(t);
                // Only static, non-final fields are cleared; reflection cannot set a static final
                // field, and static fields of other types keep their values.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && held) {
                    f.setAccessible(true);
                    // The null target works because the field is static; the value is reset to
                    // null.
                    f.set(null, null);
                }
            }
        }
        // ButterKnife takes clicks again only after a main-looper message; a test that ended
        // before it ran would leave every later bound click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is static, hence the null target; setting it true means the next bound click is
        // accepted.
        enabled.setBoolean(null, true);
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    protected void waitFor(BooleanSupplier cond) {
        // The deadline uses wall-clock time, not the looper's clock, because the awaited work runs
        // on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before each check so callbacks those threads posted to the main thread run and
            // can make cond true.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                // A short pause between polls gives background threads time to progress instead of
                // spinning.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
