// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (that version is not served by Maven
// Central), under the shrunk name its callers use (a.j). Nothing calls its members through this type.
package com.scwang.smartrefresh.layout.a;

public interface j {
}
