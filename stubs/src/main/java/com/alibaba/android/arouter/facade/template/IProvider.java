// Stand-in for ARouter's facade.template.IProvider (arouter-api's runtime can't run here). The route
// processor looks this type up by name when it starts, to tell provider routes apart, and stops
// with an error when it is missing. The app has no provider routes.
package com.alibaba.android.arouter.facade.template;

/**
 * Empty here; the real interface declares init(Context).
 */
public interface IProvider {
}
