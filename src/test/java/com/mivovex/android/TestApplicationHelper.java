package com.mivovex.android;

import com.facebook.soloader.SoLoader;
import com.mivovex.android.app_manager.ApplicationHelper;

/**
 * Test Application (robolectric.properties): Fresco's SoLoader cannot load native code on the
 * JVM, so test mode is set before ApplicationHelper starts Fresco.
 */
public class TestApplicationHelper extends ApplicationHelper {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
