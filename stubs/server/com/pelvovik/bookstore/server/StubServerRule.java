package com.pelvovik.bookstore.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.pelvovik.bookstore.data.HttpUtil;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;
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

    /**
     * The replies still on their way land in this test, not in the next one, and what is posted
     * still runs (ButterKnife takes clicks again only after a looper turn, in any later test).
     */
    @Override
    protected void after() {
        try {
            quiet();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request of the app's has been in flight for a while; false if that never came. */
    public boolean quiet() throws Exception {
        ThreadPoolExecutor requests = requests();
        int[] idle = {0};
        return await(() -> (idle[0] = requests.getActiveCount() == 0 ? idle[0] + 1 : 0) > 10);
    }

    /**
     * Waits as quiet does but leaves the main looper alone: the replies have come in and wait there,
     * not yet handled (as when a user taps again before the page has caught up).
     */
    public boolean answered() throws Exception {
        ThreadPoolExecutor requests = requests();
        for (int idle = 0, waited = 0; idle <= 10; waited += 10) {
            if (waited >= 20000) {
                return false;
            }
            Thread.sleep(10);
            idle = requests.getActiveCount() == 0 ? idle + 1 : 0;
        }
        return true;
    }

    private static ThreadPoolExecutor requests() throws Exception {
        Field client = HttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        return (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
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
     * most twenty seconds (a slow machine); false if it never did.
     */
    public boolean await(BooleanSupplier done) throws InterruptedException {
        // counted, not timed: Robolectric's clock stands still while the looper idles
        for (int waited = 0; !done.getAsBoolean(); waited += 10) {
            if (waited >= 20000) {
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
