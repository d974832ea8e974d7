/*
 * Wraps a single ConfigInfoBean under the value field.
 */
package com.qualezo.family.bean;

public class ConfigBean {

    private ConfigInfoBean value;

    public ConfigInfoBean getValue() {
        return value;
    }

    public void setValue(ConfigInfoBean value) {
        this.value = value;
    }
}
