// Stand-in for ARouter's facade.template.IRouteRoot (arouter-api's runtime can't run here: it needs
// the unserved support library and scans dex files). The route processor (arouter-compiler) writes
// com.alibaba.android.arouter.routes.ARouter$$Root$$<module> as an implementation of it.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    /** Puts each route group's name and its generated group class. */
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
