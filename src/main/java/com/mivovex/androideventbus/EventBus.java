/*
 * Routes posted objects to annotated single-argument methods of registered objects. register walks
 * an object's class chain and files one Subscription per method under an EventType of parameter
 * class plus tag. post asks the match policy for every EventType the event can satisfy and hands
 * each subscription found to the handler for its thread mode. The map and its lists are concurrent
 * collections, so post can iterate while register or unregister change them.
 */
package com.mivovex.androideventbus;

import com.mivovex.androideventbus.handler.DefaultEventHandler;
import com.mivovex.androideventbus.handler.EventHandler;
import com.mivovex.androideventbus.handler.UIThreadEventHandler;
import com.mivovex.androideventbus.matchpolicy.DefaultMatchPolicy;
import com.mivovex.androideventbus.matchpolicy.MatchPolicy;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 事件总线: 订阅者是带 @Subscriber 注解、只有一个参数的方法, 按参数类型和 tag 接收 post 的事件,
 * 在注解的 ThreadMode 指定的线程中执行
 */
public final class EventBus {

    private static final EventBus sDefault = new EventBus();

    private final Map<EventType, List<Subscription>> mSubscriptions = new ConcurrentHashMap<>();
    private final MatchPolicy mMatchPolicy = new DefaultMatchPolicy();
    private final EventHandler mPostHandler = new DefaultEventHandler();
    private final EventHandler mUIHandler = new UIThreadEventHandler();
    /**
     * ASYNC deliveries share one background thread, so they run one at a time in the order they
     * were posted.
     */
    private final ExecutorService mAsyncExecutor = Executors.newSingleThreadExecutor();
    private final EventHandler mAsyncHandler = new EventHandler() {
        @Override
        public void handleEvent(final Subscription subscription, final Object event) {
            mAsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mPostHandler.handleEvent(subscription, event);
                }
            });
        }
    };

    public static EventBus getDefault() {
        return sDefault;
    }

    /**
     * 注册订阅者的所有 @Subscriber 方法(包括父类的), 重复注册不会重复接收
     */
    public void register(Object subscriber) {
        // Stops before Object, so annotated methods declared in superclasses are registered too.
        for (Class<?> clazz = subscriber.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                // Annotated methods with zero or several parameters are skipped without any error.
                if (annotation == null || method.getParameterTypes().length != 1) {
                    continue;
                }
                EventType type = new EventType(method.getParameterTypes()[0], annotation.tag());
                List<Subscription> list = mSubscriptions.get(type);
                if (list == null) {
                    list = new CopyOnWriteArrayList<>();
                    mSubscriptions.put(type, list);
                }
                Subscription subscription = new Subscription(subscriber, method, annotation.mode());
                if (!list.contains(subscription)) {
                    list.add(subscription);
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        // Lists emptied by unregister stay in the map; post then simply finds nothing to call.
        for (List<Subscription> list : mSubscriptions.values()) {
            for (Subscription subscription : list) {
                if (subscription.subscriber == subscriber) {
                    // Removing inside the loop works because each list is a CopyOnWriteArrayList
                    // and the loop walks its original snapshot.
                    list.remove(subscription);
                }
            }
        }
    }

    /**
     * 发布事件, 交给参数类型匹配且 tag 相同的订阅方法
     */
    public void post(Object event, String tag) {
        // With the default policy, a String posted with tag "a" is looked up under String, Object
        // and each interface String implements, all with tag "a", so subscribers for a supertype
        // also receive it.
        for (EventType type : mMatchPolicy.findMatchEventTypes(new EventType(event.getClass(), tag), event)) {
            List<Subscription> list = mSubscriptions.get(type);
            if (list == null) {
                continue;
            }
            for (Subscription subscription : list) {
                // The handler is chosen per subscription, so one post can call some subscribers
                // inline and queue others.
                handlerFor(subscription.threadMode).handleEvent(subscription, event);
            }
        }
    }

    private EventHandler handlerFor(ThreadMode mode) {
        switch (mode) {
            case POST:
                return mPostHandler;
            case ASYNC:
                return mAsyncHandler;
            default:
                // Every mode other than POST and ASYNC goes to the UI-thread handler.
                return mUIHandler;
        }
    }
}
