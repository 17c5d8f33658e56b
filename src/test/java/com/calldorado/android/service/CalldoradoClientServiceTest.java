/*
 * Starts CalldoradoClientService twice under Robolectric and checks that the binder each instance
 * returns gives the same greeting, made from a fixed prefix and the app's package name. The first
 * instance is destroyed before the second is created, so the greeting must still match after a
 * fresh creation.
 */
package com.calldorado.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.ClientServiceApi;

@RunWith(RobolectricTestRunner.class)
public class CalldoradoClientServiceTest {

    @Test
    public void bindingGreetsWithTheIdKeptFromTheFirstCreation() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CalldoradoClientService.class);
        // Fails early unless the package manager resolves the intent, so the service must be
        // declared for this package.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        String expected = "Hellow from yaw=" + app.getPackageName();

        CalldoradoClientService first = Robolectric.buildService(CalldoradoClientService.class, intent)
                .create().get();
        assertEquals(expected, ((ClientServiceApi.GreetingProvider) first.onBind(intent)).getGreeting());
        first.onDestroy();

        CalldoradoClientService second = Robolectric.buildService(CalldoradoClientService.class, intent)
                .create().get();
        assertEquals(expected, ((ClientServiceApi.GreetingProvider) second.onBind(intent)).getGreeting());
    }
}
