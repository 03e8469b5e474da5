/*
 * Checks the data-binding mapper's two lookups: a layout tag resolves to its layout id only when
 * the tag is known, and a layout the mapper does not bind yields no binder.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.view.View;

import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void knownTagsMapToTheirLayoutAndEverythingElseToNoBinding() {
        DataBinderMapper mapper = new DataBinderMapper();
        assertEquals(R.layout.activity_login, mapper.getLayoutId("layout/activity_login_0"));
        // Unknown and null tags both map to 0, the value that means no layout.
        assertEquals(0, mapper.getLayoutId("layout/activity_unknown_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // same String.hashCode as "layout/activity_login_0", other text
        assertEquals(0, mapper.getLayoutId("layout/activity_login`\u0011"));
        // A real view inflated from a utils-module layout, so getDataBinder gets an actual view
        // rather than null.
        View plain = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(com.mivovex.utils.R.layout.supertoast, null);
        assertNull(mapper.getDataBinder(null, plain, com.mivovex.utils.R.layout.supertoast));
    }
}
