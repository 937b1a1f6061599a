package com.pelvovik.bookstore.server;

import org.junit.rules.ExternalResource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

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
    public String sentCode(String phone) throws Throwable {
        return (String) call("sentCode", phone);
    }

    private static Object call(String name, String... args) throws Throwable {
        Class<?> server = Class.forName(StubServer.class.getName(), true, ClassLoader.getSystemClassLoader());
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = server.getMethod(name, types);
        try {
            return method.invoke(null, (Object[]) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
