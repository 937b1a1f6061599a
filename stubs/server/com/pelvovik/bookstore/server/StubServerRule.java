package com.pelvovik.bookstore.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * JUnit rule for tests that talk to the backend stand-in: starts it once per JVM on port 80 and
 * resets its state before each test.
 * <p>
 * The server is loaded through the system class loader, outside Robolectric's sandboxes, so every
 * sandbox (and plain JUnit) shares the one instance that holds the port.
 */
public class StubServerRule extends ExternalResource {
    @Override
    protected void before() throws Throwable {
        call("startShared");
    }

    /** The verification code last texted to the phone, as the user would read it. */
    public String sentCode(String phone) throws Exception {
        return (String) call("sentCode", phone);
    }

    /** Puts these rows (a JSON array) in place of a seeded table's, for this test. */
    public void replaceRows(String table, String rows) throws Exception {
        call("replaceRows", table, rows);
    }

    /**
     * Under Robolectric: runs the main looper until done holds (the reply has been handled), for at
     * most five seconds; false if it never did.
     */
    public boolean await(BooleanSupplier done) throws InterruptedException {
        // counted, not timed: Robolectric's clock stands still while the looper idles
        for (int waited = 0; !done.getAsBoolean(); waited += 10) {
            if (waited >= 5000) {
                return false;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    private static Object call(String name, String... args) throws Exception {
        Class<?> server = Class.forName("com.pelvovik.bookstore.server.StubServer", true, ClassLoader.getSystemClassLoader());
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = server.getMethod(name, types);
        try {
            return method.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
