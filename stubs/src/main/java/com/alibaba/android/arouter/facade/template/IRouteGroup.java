// Stand-in for ARouter's facade.template.IRouteGroup (arouter-api's runtime can't run here). The
// route processor writes ARouter$$Group$$<group> as an implementation of it.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    /** Puts each route path of the group and its RouteMeta (type and destination class). */
    void loadInto(Map<String, RouteMeta> atlas);
}
