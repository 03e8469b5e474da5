/*
 * One Robolectric test drives PdcShareDialog the way a user would: it starts a share, clicks one
 * option in the dialog's layout, and then checks both the failure callback and that the dialog is
 * no longer showing.
 */
package com.mivovex.android.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PdcShareDialogTest {

    /** With no share app here, the platform picked in the dialog reports the failure to the caller. */
    @Test
    public void aShareToThePickedPlatformReportsItsFailure() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PdcShareDialog dialog = new PdcShareDialog(activity);
        List<String> failed = new ArrayList<>();
        // The callback records only the platform's enum name. The assertion below therefore sees
        // exactly which platform failed and how many times.
        dialog.share(activity, "文章分享", "内容", "", "", "https://api.sample-host.example:8443/a", (platform, t) -> failed.add(platform.name()));
        dialog.findViewById(R.id.ly_wxMoments).performClick();
        assertEquals("[WEIXIN_CIRCLE]", failed.toString());
        assertFalse(dialog.isShowing());
    }
}
