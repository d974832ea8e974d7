/*
 * Gson fills the fields by name from the JSON keys, and they are only read afterwards; task_key
 * parses as an int, while task_price stays the text the server sent.
 */
package com.qualezo.family.bean;

/**
 * One launcher shortcut from getShortcutMenu; the task fields are the extras VipActivity reads.
 */
public class ShotCutMenu {
    private String id;
    private String name;
    private int task_key;
    private String task_title;
    private String task_price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTask_key() {
        return task_key;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTask_price() {
        return task_price;
    }
}
