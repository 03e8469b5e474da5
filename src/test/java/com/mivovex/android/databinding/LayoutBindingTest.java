/*
 * Walks every layout in R.layout and, for each one with a generated binding class in this package,
 * inflates it through DataBindingUtil. It then checks that the binding's class is the expected
 * one, that the root view leads back to the same binding, and that every public View field is set.
 * Where a field's view has an id, the field name must be that id camel-cased, and the view must be
 * the one found under the root. The number of layouts with bindings is pinned so that one added or
 * dropped is noticed. A second test checks that bind throws on a view from another layout.
 */
package com.mivovex.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.mivovex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Each binding inflated through DataBindingUtil holds, field by field, the view of that id. */
    @Test
    public void everyBindingHoldsTheViewsOfItsLayout() throws Exception {
        // Fresco must be initialised before any inflation, because layouts that hold its views
        // need it. SoLoader test mode lets that setup run under Robolectric.
        SoLoader.setInTestMode();
        Context app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        // The AppCompat theme gives layouts the theme attributes they use; without it, inflation
        // can fail.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, android.support.v7.appcompat.R.style.Theme_AppCompat_Light));
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            Class<?> type;
            try {
                // The layout name gives the class name, e.g. "activity_changerole" becomes
                // "ActivityChangeroleBinding". Layouts with no such class are skipped, so they
                // don't count toward bound.
                type = Class.forName(getClass().getPackage().getName() + "." + camel(layout.getName(), true) + "Binding");
            } catch (ClassNotFoundException noBinding) {
                continue;
            }
            // The layout's int id is read from the static R field, so the first argument to getInt
            // is null.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getInt(null), null, false);
            assertSame(type, binding.getClass());
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            for (Field field : type.getFields()) {
                // Binding classes also expose non-view public fields, and this test does not check
                // them.
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                View view = (View) field.get(binding);
                assertNotNull(field.toString(), view);
                // Views without an id can't be matched by name or by findViewById, so only their
                // non-null check applies.
                if (view.getId() != View.NO_ID) {
                    // For example, the id "tv_dialog_title" must be held in a field named
                    // "tvDialogTitle".
                    assertEquals(field.getName(), camel(app.getResources().getResourceEntryName(view.getId()), false));
                    assertSame(field.toString(), view, binding.getRoot().findViewById(view.getId()));
                }
            }
            bound++;
        }
        // 45 is the count of layouts that have a binding class. It changes whenever a layout gains
        // or loses one.
        assertEquals(45, bound);
    }

    @Test(expected = RuntimeException.class)
    public void bindRefusesAViewOfAnotherLayout() {
        ActivityChangeroleBinding.bind(new View(RuntimeEnvironment.getApplication()));
    }

    /**
     * Splits on '_' and upper-cases the first letter of every part after the first, and of the
     * first part only when capitalFirst is set. For example, ("edt_dialog_input", false) gives
     * "edtDialogInput".
     */
    private static String camel(String name, boolean capitalFirst) {
        StringBuilder out = new StringBuilder();
        for (String part : name.split("_")) {
            boolean capital = capitalFirst || out.length() > 0;
            out.append(capital ? Character.toUpperCase(part.charAt(0)) + part.substring(1) : part);
        }
        return out.toString();
    }
}
