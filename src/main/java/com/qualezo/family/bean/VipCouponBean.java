/*
 * Plain holder for one offer entry: 17 top-level values (texts, ids, limits, flags and ordering)
 * plus a nested DataBean that holds the price figures. Neither class validates or converts
 * anything, and a setter simply stores what it receives. Unlike the Parcelable beans in this
 * package it implements no serialization interface, so passing it between Android components needs
 * some other route.
 */
package com.qualezo.family.bean;

public class VipCouponBean {

    private String name;
    /**
     * key and id are both ints and separate fields; nothing here ties them together.
     */
    private int key;
    private String url;
    /**
     * reward is text, while the amounts in DataBean are doubles; nothing here converts between
     * them.
     */
    private String reward;
    private String version;
    private String channel;
    private int category_id;
    private int day_limit;
    private String icon;
    private int status;
    /**
     * sort is only stored; any ordering by it happens outside this class.
     */
    private int sort;
    private String description;
    private int interval;
    private int platform;
    private int app_id;
    private String create_time;
    private int id;
    /**
     * Stays null until setData is called, so callers reading prices through getData() must handle
     * null.
     */
    private DataBean data;

    public int getApp_id() {
        return app_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreate_time() {
        return create_time;
    }

    public DataBean getData() {
        return data;
    }

    public int getDay_limit() {
        return day_limit;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getInterval() {
        return interval;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getPlatform() {
        return platform;
    }

    public String getReward() {
        return reward;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDay_limit(int day_limit) {
        this.day_limit = day_limit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Static nested, so it can be created without an outer VipCouponBean instance; holds the
     * numeric terms for the enclosing entry.
     */
    public static class DataBean {

        /**
         * price, old_price and time are doubles, so decimal amounts are stored as binary
         * fractions; for example, 0.1 + 0.2 does not come out as exactly 0.3.
         */
        private double price;
        /**
         * discount is an int while the prices are doubles; no method derives one from the other.
         */
        private int discount;
        private double old_price;
        private String remark;
        private double time;
        private int multi;
        /**
         * effective_time is an int separate from the double time field; both are only stored.
         */
        private int effective_time;

        public int getDiscount() {
            return discount;
        }

        public int getEffective_time() {
            return effective_time;
        }

        public int getMulti() {
            return multi;
        }

        public double getOld_price() {
            return old_price;
        }

        public double getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public double getTime() {
            return time;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setEffective_time(int effective_time) {
            this.effective_time = effective_time;
        }

        public void setMulti(int multi) {
            this.multi = multi;
        }

        public void setOld_price(double old_price) {
            this.old_price = old_price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTime(double time) {
            this.time = time;
        }
    }
}
