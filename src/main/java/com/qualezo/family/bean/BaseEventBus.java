/*
 * Pairs an event name with a payload of any type, so one event class can carry different messages
 * that receivers tell apart by name. Both parts can be replaced after construction.
 */
package com.qualezo.family.bean;

public class BaseEventBus<T> {

    private String eventBusName;
    private T eventData;

    public BaseEventBus(String eventBusName, T eventData) {
        this.eventBusName = eventBusName;
        this.eventData = eventData;
    }

    public String getEventBusName() {
        return eventBusName;
    }

    public T getEventData() {
        return eventData;
    }

    public void setEventBusName(String eventBusName) {
        this.eventBusName = eventBusName;
    }

    public void setEventData(T eventData) {
        this.eventData = eventData;
    }

}
