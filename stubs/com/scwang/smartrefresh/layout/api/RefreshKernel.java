// Stand-in for SmartRefreshLayout's api.RefreshKernel: the calls a header/footer makes back to
// its layout. Both return the kernel for chaining; the app's wrappers rely on that return type
// to recognise them through a java.lang.reflect.Proxy.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    /** 请求用backgroundColor绘制头部背景 */
    RefreshKernel requestDrawBackgroundForHeader(int backgroundColor);

    /** 请求用backgroundColor绘制尾部背景 */
    RefreshKernel requestDrawBackgroundForFooter(int backgroundColor);
}
