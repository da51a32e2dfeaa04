/*
 * Process-wide event bus. getInstance returns one shared dispatcher that the holder class creates
 * on first use, and dispatch calls every registered listener synchronously on the caller's thread.
 * The copy-on-write set lets a listener remove itself inside onEvent, as DialogActivity does,
 * without breaking the loop.
 */
package com.solnorix.dialog.compact;

import java.util.concurrent.CopyOnWriteArraySet;

public class EventDispatcher {

    private static class InstanceHolder {
        public static EventDispatcher instance = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    private CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<EventListener>();

    public interface EventListener<T> {
        void onEvent(T event);
    }

    public EventDispatcher() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Event event) {
        if(listeners != null && event != null){
            for(EventListener eventListener : listeners){
                eventListener.onEvent(event);
            }
        }

    }
}
