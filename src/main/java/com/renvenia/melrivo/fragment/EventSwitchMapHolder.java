/*
 * Maps each EMNotifierEvent.Event ordinal to a case number: 1 for new messages, 2 for command
 * messages, and 0 for every other event. A constant missing at runtime leaves its entry at 0.
 */
package com.renvenia.melrivo.fragment;

import com.easemob.EMNotifierEvent;

/**
 * 通知事件的分支映射
 */
final class EventSwitchMapHolder {
    static final int[] EVENT_SWITCH_MAP = new int[EMNotifierEvent.Event.values().length];

    static {
        try {
            EVENT_SWITCH_MAP[EMNotifierEvent.Event.EventNewMessage.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            EVENT_SWITCH_MAP[EMNotifierEvent.Event.EventNewCMDMessage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
