/*
 * Lists every EventType an event can match: each class from the event's runtime class up to
 * Object, plus all interfaces they implement, recursively, each paired with the posted tag.
 */
package com.mivovex.androideventbus.matchpolicy;

import com.mivovex.androideventbus.EventType;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认匹配: 事件的类型、它的父类和接口, tag 不变
 */
public class DefaultMatchPolicy implements MatchPolicy {

    @Override
    public List<EventType> findMatchEventTypes(EventType eventType, Object event) {
        List<EventType> result = new ArrayList<>();
        for (Class<?> clazz = event.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            result.add(new EventType(clazz, eventType.tag));
            addInterfaces(result, clazz, eventType.tag);
        }
        return result;
    }

    private void addInterfaces(List<EventType> result, Class<?> clazz, String tag) {
        for (Class<?> face : clazz.getInterfaces()) {
            EventType type = new EventType(face, tag);
            // Skipping interfaces already listed keeps one entry per interface even when several
            // classes in the chain declare it.
            if (!result.contains(type)) {
                result.add(type);
                addInterfaces(result, face, tag);
            }
        }
    }
}
