/*
 * Holds the list of ControlBean entries under versionControl; the list is null until it is set.
 */
package com.qualezo.family.bean;

import java.util.List;

public class ControlListBean  {


    private List<ControlBean> versionControl;

    public List<ControlBean> getVersionControl() {
        return versionControl;
    }

    public void setVersionControl(List<ControlBean> versionControl) {
        this.versionControl = versionControl;
    }
}
