/*
 * Wraps one ControlListBean value, which stays null until setValue is called.
 */
package com.qualezo.family.bean;

public class ShopControlBean {
    private ControlListBean value;

    public ControlListBean getValue() {
        return value;
    }

    public void setValue(ControlListBean value) {
        this.value = value;
    }

}
