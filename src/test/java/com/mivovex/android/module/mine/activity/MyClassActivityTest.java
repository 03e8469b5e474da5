/*
 * Builds the my-class screen and checks its two pager tab titles. It also checks the add menu: the
 * checkbox shows it, and choosing an entry hides it again while starting either the create-class
 * or the search-and-join screen.
 */
package com.mivovex.android.module.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mivovex.android.R;
import com.mivovex.android.module.classmag.activity.ClassSearchJoinActivity;
import com.mivovex.android.module.classmag.activity.CreateClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @Test
    public void tabsOfCreatedAndJoinedClassesAndTheAddMenu() {
        MyClassActivity screen = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals("创建的班级", pager.getAdapter().getPageTitle(0));
        assertEquals("加入的班级", pager.getAdapter().getPageTitle(1));

        View menu = screen.findViewById(R.id.ly_pop);
        // The checkbox click makes the popup menu visible.
        screen.findViewById(R.id.ck_check).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        screen.findViewById(R.id.tv_create).performClick();
        // Choosing "create" hides the menu as it starts the next screen.
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(CreateClassActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The menu was hidden by the previous choice, so it is reopened before the "add" entry is
        // clicked.
        screen.findViewById(R.id.ck_check).performClick();
        screen.findViewById(R.id.tv_add).performClick();
        assertEquals(ClassSearchJoinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
