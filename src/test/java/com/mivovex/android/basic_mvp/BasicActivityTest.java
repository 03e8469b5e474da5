/*
 * A StepActivity subclass logs each BasicActivity hook into steps. The tests use it to check the
 * order in which BasicActivity calls those hooks during creation, the title bar's back button, the
 * error layer with its reload button, and the top tip shown when connectivity is lost.
 */
package com.mivovex.android.basic_mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {

    public static class StepActivity extends BasicActivity {
        /**
         * Records hook names in call order; the tests compare the whole list as one string.
         */
        final List<String> steps = new ArrayList<>();
        private BasePresenter mPresenter;
        int reloads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContent(new TextView(this));
        }

        @Override
        public BasePresenter getPresenter() {
            // Created lazily and logged once, so "presenter" appears a single time even if
            // BasicActivity asks again; its onDestroy logs "destroy" for the teardown check.
            if (mPresenter == null) {
                steps.add("presenter");
                mPresenter = new BasePresenter<IBaseView>(this, this) {
                    @Override
                    public void onCreate() {
                    }

                    @Override
                    public void onDestroy() {
                        steps.add("destroy");
                    }
                };
            }
            return mPresenter;
        }

        @Override
        public void getDataFromIntent(Intent intent) {
            steps.add("intent:" + intent.getStringExtra("k"));
        }

        @Override
        public void initView() {
            steps.add("initView");
        }

        @Override
        public void bindData() {
            steps.add("bindData");
            // The title bar's title view is checked against this text.
            setTitle("Title");
        }

        @Override
        public void setListener() {
            steps.add("setListener");
        }

        @Override
        public void reloadDataIfNetworkError() {
            // Counts reload calls so the test can check that one click triggers exactly one.
            reloads++;
        }
    }

    private ActivityController<StepActivity> start() {
        // The extra "k" = "v" comes back through getDataFromIntent as "intent:v".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepActivity.class).putExtra("k", "v");
        // setup() runs create through resume, so every creation hook has run when it returns.
        return Robolectric.buildActivity(StepActivity.class, intent).setup();
    }

    @Test
    public void runsItsStepsInOrderWithThePresenterFirst() {
        ActivityController<StepActivity> controller = start();
        StepActivity activity = controller.get();
        // The presenter is requested before the intent is read and the views are set up, and each
        // hook runs exactly once.
        assertEquals("[presenter, intent:v, initView, bindData, setListener]", activity.steps.toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_title_bar).getVisibility());
        assertEquals("Title", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // The title bar's back view finishes the activity; destroy must then reach the presenter's
        // onDestroy as the last step.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals("destroy", activity.steps.get(activity.steps.size() - 1));
    }

    @Test
    public void errorLayerShowsAndReloads() {
        StepActivity activity = start().get();
        View error = activity.findViewById(R.id.layout_error);
        assertEquals(View.GONE, error.getVisibility());

        // Calling onNetworkError directly shows the error layer; the reload click hides it and
        // calls reloadDataIfNetworkError once.
        activity.onNetworkError();
        assertEquals(View.VISIBLE, error.getVisibility());
        activity.findViewById(R.id.txt_reload).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, activity.reloads);
    }

    @Test
    public void losingTheNetworkShowsTheTopTip() {
        StepActivity activity = start().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity broadcast report no connection, and idle
        // delivers the broadcast before the tip is checked.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_par_network_error).getVisibility());
    }
}
