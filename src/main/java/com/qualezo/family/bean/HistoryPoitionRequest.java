/*
 * Adds a phone number, a start and end date as text, and paging values to the fields carried by
 * BaseRequest. The paging ints stay 0 until they are set.
 */
package com.qualezo.family.bean;

import com.qualezo.family.base.presenter.BaseRequest;

public class HistoryPoitionRequest extends BaseRequest {
    private String family_mobile;
    private String start_date;
    private String end_date;
    /**
     * Starts at 0 when unset. The setter accepts any int without checking its range.
     */
    private int page;
    /**
     * Also 0 by default. The class checks no value here, so whatever is set is sent as it stands.
     */
    private int size;

    public String getEnd_date() {
        return end_date;
    }

    public String getFamily_mobile() {
        return family_mobile;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFamily_mobile(String family_mobile) {
        this.family_mobile = family_mobile;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
}
