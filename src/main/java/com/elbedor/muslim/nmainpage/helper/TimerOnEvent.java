/*
 * Callback for timer events, each carrying a type code, a time value and a message.
 */
package com.elbedor.muslim.nmainpage.helper;

public interface TimerOnEvent {
    void onTimerEvent(int type, long time, String message);
}
