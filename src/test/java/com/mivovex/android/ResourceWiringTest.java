/*
 * Looks up each fixed id from the utils module's R class in the app's built resources and checks
 * its entry name, so an id that has drifted out of step with the resource table fails here.
 */
package com.mivovex.android;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checked-in R classes name the resources that aapt built under the same ids. */
@RunWith(RobolectricTestRunner.class)
public class ResourceWiringTest {

    @Test
    public void fixedIdsNameTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("supertoast", res.getResourceEntryName(com.mivovex.utils.R.layout.supertoast));
        assertEquals("message_textview", res.getResourceEntryName(com.mivovex.utils.R.id.message_textview));
        assertEquals("DefaultText", res.getResourceEntryName(com.mivovex.utils.R.style.DefaultText));
        assertEquals("icon_dark_info", res.getResourceEntryName(com.mivovex.utils.R.drawable.icon_dark_info));
        assertEquals("toast_hover", res.getResourceEntryName(com.mivovex.utils.R.dimen.toast_hover));
        // Compares resolved text, not ids, so the two R classes may hold different ids as long as
        // both reach an app_name string with the same value.
        assertEquals(res.getString(R.string.app_name),
                res.getString(com.mivovex.androideventbus.R.string.app_name));
    }
}
