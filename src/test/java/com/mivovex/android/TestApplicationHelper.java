/*
 * Subclasses the app's Application so test setup runs before the real onCreate. Reflection empties
 * two static caches and a media provider is registered first; only then does super.onCreate start
 * the app.
 */
package com.mivovex.android;

import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.android.providers.media.MediaProvider;
import com.facebook.soloader.SoLoader;
import com.mivovex.android.app_manager.ActivityManager;
import com.mivovex.android.app_manager.ApplicationHelper;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Test Application (robolectric.properties): Fresco's SoLoader cannot load native code on the
 * JVM, so test mode is set before ApplicationHelper starts Fresco. Each test has new storage
 * folders and a new application, so FileProvider's cached roots and the pages that the app's
 * ActivityManager recorded (static, kept across tests in one JVM) are dropped. The device's media
 * store is the stand-in that lists the files on the device's storage.
 */
public class TestApplicationHelper extends ApplicationHelper {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            // sCache is a static field, so reflection reads it with a null instance; once it is
            // emptied, FileProvider must rebuild its roots from this test's folders.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            // mActivities is an instance field of the singleton, so getInstance supplies the
            // object whose list is emptied.
            Field pages = ActivityManager.class.getDeclaredField("mActivities");
            pages.setAccessible(true);
            ((List<?>) pages.get(ActivityManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the application from starting instead of letting
            // stale state through.
            throw new IllegalStateException(e);
        }
        // Registered under the MediaStore authority so the app's queries on MediaStore URIs reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        super.onCreate();
    }
}
