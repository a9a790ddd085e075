package com.solralor.nconnect;

/*
 * Starts the school service stand-in (stubs/school-service) for tests, once per JVM: the class is
 * loaded by the system class loader, outside Robolectric's sandbox loaders, so every test class
 * shares the one server on the port that R.string.service_url names.
 */
public final class SchoolServiceStarter {

    private SchoolServiceStarter() {
    }

    /** Starts the service if it isn't running yet and returns its address. */
    public static String start() {
        try {
            return (String) ClassLoader.getSystemClassLoader().loadClass("schoolservice.SchoolService")
                    .getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("School service stand-in did not start", e);
        }
    }
}
