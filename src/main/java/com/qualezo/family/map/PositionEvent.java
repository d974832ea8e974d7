/*
 * A plain holder of a picked place. Its public fields are set directly by the sender, and
 * getAddress is its only accessor.
 */
package com.qualezo.family.map;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * The place picked in the address search, posted on LiveEventBus for the reminder screens.
 */
public class PositionEvent implements LiveEvent {
    public double latitude;
    public double longitude;
    public String name;
    public String district;
    public String address;

    public String getAddress() {
        return address;
    }
}
