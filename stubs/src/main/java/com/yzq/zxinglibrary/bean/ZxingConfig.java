// Stand-in for the QR library's bean.ZxingConfig (com.yzq.zxinglibrary; not served by Maven
// Central): the scan screen's settings, passed to it as the "zxingConfig" extra.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Stores the values, but nothing reads them back; the library's scan screen applies each.
 */
public class ZxingConfig implements Serializable {

    private boolean playBeep;
    private int reactColor;
    private int scanLineColor;
    private boolean fullScreenScan;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
