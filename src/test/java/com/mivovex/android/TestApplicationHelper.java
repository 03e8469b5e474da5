package com.mivovex.android;

import android.support.v4.content.FileProvider;

import com.facebook.soloader.SoLoader;
import com.mivovex.android.app_manager.ApplicationHelper;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Test Application (robolectric.properties): Fresco's SoLoader cannot load native code on the
 * JVM, so test mode is set before ApplicationHelper starts Fresco. FileProvider keeps the roots
 * of the first test's directories in a static cache; each test gets new ones, so it is emptied.
 */
public class TestApplicationHelper extends ApplicationHelper {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        super.onCreate();
    }
}
