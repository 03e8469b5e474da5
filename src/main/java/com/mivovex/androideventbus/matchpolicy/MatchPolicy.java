package com.mivovex.androideventbus.matchpolicy;

import com.mivovex.androideventbus.EventType;

import java.util.List;

/**
 * Decides which event types a posted event should be delivered as, based on both its type and its
 * tag.
 */
public interface MatchPolicy {

    /**
     * 匹配事件
     *
     * @param eventType 某个发生过的事件,注意事件的内容以及tag
     * @param event     某个发生过的事件
     * @return 匹配到的事件类型列表
     */
    List<EventType> findMatchEventTypes(EventType eventType, Object event);
}
