// Stand-in for ARouter's facade.template.IProviderGroup (arouter-api's runtime can't run here). The
// route processor writes ARouter$$Providers$$<module> as an implementation of it; the app has no
// provider routes, so nothing reads it.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
