/*
 * Hooks the app into Robolectric's test lifecycle, where only afterTest does any work. It calls
 * TestEnv.settle and wraps any exception in an AssertionError. A timeout then fails the test that
 * left requests open, not the one after it.
 */
package com.norretor.gardenbee.testutil;

import com.norretor.gardenbee.GardenBeeApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as every test runs it (robolectric.properties): a test ends only once the app has
 * handled the answers to its requests, so that none of them reaches the next test.
 */
public class TestGardenBeeApplication extends GardenBeeApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        try {
            TestEnv.settle();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
