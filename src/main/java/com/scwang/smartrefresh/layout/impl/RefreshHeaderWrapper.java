/*
 * Mirrors the footer wrapper for headers: it adapts any View to act as a refresh header. A
 * RefreshInternal view gets a proxy kernel that turns footer-background requests into
 * header-background requests and forwards everything else to the real kernel. Plain views instead
 * get one header background request, using the color in the SmartRefreshLayout layout params. The
 * priming call in onInitialized has to happen while mRefreshKernel is still null, since that is
 * the only time invoke records the footer Method to redirect.
 */
package com.scwang.smartrefresh.layout.impl;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 参照RefreshFooterWrapper的解析 具体可以看它的注释
 */
public class RefreshHeaderWrapper extends RefreshInternalWrapper implements RefreshHeader, InvocationHandler {
    /**
     * Recorded by the priming call and matched in invoke; it stays null for plain views, whose
     * kernel is never wrapped.
     */
    private Method mRequestDrawBackgroundForFooterMethod;
    private RefreshKernel mRefreshKernel;

    public RefreshHeaderWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

        if (mWrapperView instanceof RefreshInternal) {
            //包装的View实现了RefreshInternal，交给它一个代理内核
            RefreshKernel kernelProxy = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class}, this);
            //先调用一次，让代理记下requestDrawBackgroundForFooter方法
            kernelProxy.requestDrawBackgroundForFooter(0);
            // Stored after priming; from this point invoke forwards or redirects calls instead of
            // recording them.
            mRefreshKernel = kernel;
            ((RefreshInternal) mWrapperView).onInitialized(kernelProxy, height, maxDragHeight);
        } else {
            //mWrapperView为普通View的处理措施
            ViewGroup.LayoutParams layoutParams = mWrapperView.getLayoutParams();
            if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                // Only SmartRefreshLayout params carry a background color; other params leave the
                // header background unrequested.
                kernel.requestDrawBackgroundForHeader(((SmartRefreshLayout.LayoutParams) layoutParams).backgroundColor);
            }
        }
    }


    //复写的代理方法 ：

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object returnValue = null;
        if (mRefreshKernel != null) {
            if (method.equals(mRequestDrawBackgroundForFooterMethod)) {//请求绘制尾部背景时，转为绘制头部背景
                // The color the wrapped view passed is reused unchanged, so a footer request with
                // color 0xFF000000 becomes a header request with that same color.
                mRefreshKernel.requestDrawBackgroundForHeader((Integer) args[0]);
                returnValue = proxy;
            } else {
                // Method.invoke rethrows any exception from the kernel wrapped in
                // InvocationTargetException.
                returnValue = method.invoke(mRefreshKernel, args);
            }
        }
        if (method.getReturnType().equals(RefreshKernel.class)) {
            if (mRefreshKernel == null && RefreshKernel.class.equals(method.getDeclaringClass()) && mRequestDrawBackgroundForFooterMethod == null) {
                mRequestDrawBackgroundForFooterMethod = method;
            }
            // Any RefreshKernel result is replaced by the proxy so that chained calls stay
            // redirected.
            return proxy;
        }
        return returnValue;
    }
}
