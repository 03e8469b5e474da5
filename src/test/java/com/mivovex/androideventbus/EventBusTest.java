/*
 * Robolectric tests of the default EventBus, all sharing one Receiver, which tearDown unregisters
 * after each test so no registration carries into the next. The first test shows that delivery
 * needs both the tag and a parameter type that fits the posted object, and that unregistering ends
 * it. The second shows that a subscriber given no mode runs on the main thread when the event is
 * posted from another thread.
 */
package com.mivovex.androideventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivovex.android.app_manager.EventManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Receiver {
        final List<String> got = new ArrayList<>();
        Thread uiThread;

        @Subscriber(tag = "a", mode = ThreadMode.POST)
        public void onA(String msg) {
            got.add("a:" + msg);
        }

        @Subscriber(tag = "b", mode = ThreadMode.POST)
        public void onB(String msg) {
            got.add("b:" + msg);
        }

        @Subscriber(tag = "tag_class")
        public void onClass(Integer type) {
            got.add("class:" + type);
            uiThread = Thread.currentThread();
        }
    }

    private final Receiver mReceiver = new Receiver();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mReceiver);
    }

    @Test
    public void deliversByTypeAndTagOnly() {
        EventBus.getDefault().register(mReceiver);
        // Registered twice on purpose; the single "a:x" below shows the bus still delivers only
        // once.
        EventBus.getDefault().register(mReceiver);
        EventBus.getDefault().post("x", "a");
        // An Integer with tag "a" reaches nothing, since onA takes a String.
        EventBus.getDefault().post(5, "a");
        EventBus.getDefault().post("y", "c");
        assertEquals("[a:x]", mReceiver.got.toString());

        EventBus.getDefault().unregister(mReceiver);
        EventBus.getDefault().post("z", "b");
        assertEquals("[a:x]", mReceiver.got.toString());
    }

    @Test
    public void mainModeRunsOnMainThreadWhenPostedElsewhere() throws Exception {
        EventBus.getDefault().register(mReceiver);
        Thread poster = new Thread(() -> EventManager.updateClass(2));
        poster.start();
        poster.join();
        // Nothing has run yet: the event waits in the main looper's queue until idle() runs it.
        assertEquals(0, mReceiver.got.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[class:2]", mReceiver.got.toString());
        assertEquals(Looper.getMainLooper().getThread(), mReceiver.uiThread);
    }
}
