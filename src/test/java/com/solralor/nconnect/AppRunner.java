package com.solralor.nconnect;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/*
 * Robolectric's runner, except that the sandbox also loads the mCalendarView stand-in
 * (sun.bob.mcalendarview, the package the app imports): Robolectric never acquires packages
 * starting with "sun.", so its views would come from outside the sandbox and not be Views there.
 */
public class AppRunner extends RobolectricTestRunner {

    private static final String CALENDAR = "sun.bob.mcalendarview.";

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                return name.startsWith(CALENDAR) || super.shouldAcquire(name);
            }

            @Override
            public boolean equals(Object o) {
                return o != null && o.getClass() == getClass() && super.equals(o);
            }

            @Override
            public int hashCode() {
                return super.hashCode() * 31 + CALENDAR.hashCode();
            }
        };
    }
}
