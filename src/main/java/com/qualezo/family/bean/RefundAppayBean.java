/*
 * The public int is read directly; a missing status parses as 0.
 */
package com.qualezo.family.bean;

/**
 * Refund application state; 0 means no application.
 */
public class RefundAppayBean {
    public int status;
}
