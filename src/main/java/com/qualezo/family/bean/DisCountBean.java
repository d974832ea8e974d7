/*
 * Holds a discount record: identifiers, a count, a discount amount, expiry and creation times as
 * text, and a remaining-expiry number as a long. Fields are stored and returned without conversion
 * or checks.
 */
package com.qualezo.family.bean;

public class DisCountBean {

    private String id;
    private String user_id;
    private int count;
    private int discount;
    private String expire;
    private String create_time;
    private long remain_expire;

    public int getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getDiscount() {
        return discount;
    }

    public String getExpire() {
        return expire;
    }

    public String getId() {
        return id;
    }

    /**
     * The getter uses a camel-case name while the setter keeps the field's snake-case name,
     * setRemain_expire, so JavaBean introspection sees them as two different properties.
     */
    public long getRemainExpire() {
        return remain_expire;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemain_expire(long remain_expire) {
        this.remain_expire = remain_expire;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
