// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (that version is not served by Maven
// Central). Nothing calls its members through this type.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty, unlike the library's interface, which declares the layout's methods.
 */
public interface RefreshLayout {
}
