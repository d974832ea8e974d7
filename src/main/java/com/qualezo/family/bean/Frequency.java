/*
 * Holds a named interval in minutes, plus a selection flag that is false until setSelect changes
 * it.
 */
package com.qualezo.family.bean;

 public class Frequency {
    private String name;
    private int minute;
    private boolean isSelect=false;
    public Frequency(String name,int minute){
        this.name=name;
        this.minute=minute;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
