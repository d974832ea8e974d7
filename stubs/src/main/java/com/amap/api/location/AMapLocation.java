// Stand-in for the AMap location SDK's AMapLocation (com.amap.api.location): an android Location
// plus the error code of the fix (0 = a good fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
