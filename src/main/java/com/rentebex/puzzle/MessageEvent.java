/*
 * Immutable EventBus message carrying one EventCode, set once in the constructor and read through
 * getCode.
 */
package com.rentebex.puzzle;

/**
 * EventBus 消息
 */
public class MessageEvent {
    public enum EventCode {
        Refresh_BP, Refresh_UserInfo
    }

    private final EventCode code;

    public MessageEvent(EventCode code) {
        this.code = code;
    }

    public EventCode getCode() {
        return code;
    }
}
