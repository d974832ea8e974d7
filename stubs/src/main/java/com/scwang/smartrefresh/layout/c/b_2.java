// Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener (that version is not served by
// Maven Central), under the shrunk name its callers use (c.b_2, with b = onLoadMore).
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface b_2 {
    void b(@NonNull j refreshLayout);
}
