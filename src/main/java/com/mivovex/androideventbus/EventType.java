/*
 * Serves as the hash key under which subscriptions are filed and looked up, so equals and hashCode
 * must agree on both fields.
 */
package com.mivovex.androideventbus;

/**
 * 事件类型: 参数类型加上 tag, 两者都相同才是同一种事件
 */
public final class EventType {

    public final Class<?> paramClass;
    public final String tag;

    public EventType(Class<?> paramClass, String tag) {
        this.paramClass = paramClass;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EventType)) {
            return false;
        }
        EventType other = (EventType) o;
        return paramClass.equals(other.paramClass) && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        // Mixes both hashes, so one class under different tags usually lands in different buckets.
        return paramClass.hashCode() * 31 + tag.hashCode();
    }
}
