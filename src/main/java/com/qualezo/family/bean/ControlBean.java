/*
 * One per-channel control entry, holding a channel name, an open flag, a code and three int
 * switches. Values are stored as given with no checks, and any meaning of the int values is left
 * to callers.
 */
package com.qualezo.family.bean;

public class ControlBean {

    private String channel;
    private boolean isOpen;
    private String code;
    private int showVip;
    private int showtaolu;
    private int startPermission;

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public int getShowVip() {
        return showVip;
    }

    public int getShowtaolu() {
        return showtaolu;
    }

    public int getStartPermission() {
        return startPermission;
    }

    /**
     * The boolean field isOpen is exposed as isOpen and setOpen, the JavaBean naming for a boolean
     * property called open.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setShowVip(int showVip) {
        this.showVip = showVip;
    }

    public void setShowtaolu(int showtaolu) {
        this.showtaolu = showtaolu;
    }

    public void setStartPermission(int startPermission) {
        this.startPermission = startPermission;
    }
}
