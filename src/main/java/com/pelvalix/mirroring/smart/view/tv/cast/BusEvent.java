/*
 * Plain holder of two mutable strings for bus messages; neither string is checked for null.
 */
package com.pelvalix.mirroring.smart.view.tv.cast;

/**
 * An event on the bus: a category ("connection") and what happened in it ("connection_success",
 * "connection_failed").
 */
public class BusEvent {
    public String category;
    public String action;

    public BusEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }
}
