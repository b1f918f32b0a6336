/*
 * Adapts any View to act as a refresh footer. When the wrapped view implements RefreshInternal, it
 * receives a dynamic proxy of the real kernel instead of the kernel itself. The proxy's invoke
 * handler forwards calls to the real kernel but turns a header-background request into a
 * footer-background request. Otherwise the footer background is requested once, using the color in
 * the SmartRefreshLayout layout params. onInitialized must prime the proxy before storing the real
 * kernel, because invoke only learns which Method to redirect during a call made while
 * mRefreshKernel is still null.
 */
package com.scwang.smartrefresh.layout.impl;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 把任意View包装成刷新尾部
 * 1. 包装的View实现了RefreshInternal时，交给它一个代理的刷新内核，
 *    它请求绘制头部背景时，转为绘制尾部背景
 * 2. 普通View则按照布局参数中的背景色请求绘制尾部背景
 */
public class RefreshFooterWrapper extends RefreshInternalWrapper implements RefreshFooter, InvocationHandler {

    /**
     * Set during the priming call in onInitialized and compared in invoke to detect header
     * background requests; it stays null for plain views.
     */
    private Method mRequestDrawBackgroundForHeaderMethod;
    private RefreshKernel mRefreshKernel;

    public RefreshFooterWrapper(View wrapper) {
        super(wrapper);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        if (mWrapperView instanceof RefreshInternal) {
            //包装的View实现了RefreshInternal，交给它一个代理内核
            RefreshKernel kernelProxy = (RefreshKernel) Proxy.newProxyInstance(RefreshKernel.class.getClassLoader(), new Class[]{RefreshKernel.class}, this);
            //先调用一次，让代理记下requestDrawBackgroundForHeader方法
            kernelProxy.requestDrawBackgroundForHeader(0);
            // Assigned only after the priming call, so that call reaches invoke with a null
            // kernel; because it returns RefreshKernel, invoke records its Method instead of
            // forwarding it.
            mRefreshKernel = kernel;
            ((RefreshInternal) mWrapperView).onInitialized(kernelProxy, height, maxDragHeight);
        } else {
            //mWrapperView为普通View的处理措施
            ViewGroup.LayoutParams layoutParams = mWrapperView.getLayoutParams();
            if (layoutParams instanceof SmartRefreshLayout.LayoutParams) {
                // Only SmartRefreshLayout params carry a background color; other params leave the
                // footer background unrequested.
                kernel.requestDrawBackgroundForFooter(((SmartRefreshLayout.LayoutParams) layoutParams).backgroundColor);
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mWrapperView instanceof RefreshFooter) {
            ((RefreshFooter) mWrapperView).setNoMoreData(noMoreData);
        }
        // Always reports false, whether or not the wrapped view took the flag.
        return false;
    }

    //代理内核的方法调用

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Calls made before the kernel is stored do nothing and return null, apart from the
        // RefreshKernel-returning case below.
        Object returnValue = null;
        if (mRefreshKernel != null) {
            if (method.equals(mRequestDrawBackgroundForHeaderMethod)) {//请求绘制头部背景时，转为绘制尾部背景
                mRefreshKernel.requestDrawBackgroundForFooter((Integer) args[0]);
                // Returning the proxy instead of the kernel's own result keeps chained calls going
                // through the redirect.
                returnValue = proxy;
            } else {//如果不是，交给原有的刷新内核执行
                returnValue = method.invoke(mRefreshKernel, args);
            }
        }
        // Methods returning RefreshKernel always give back the proxy, so chained calls stay on it.
        // The recording condition holds only for the first such call made before the kernel is
        // set, which is the priming call.
        if (method.getReturnType().equals(RefreshKernel.class)) {
            if (mRefreshKernel == null && RefreshKernel.class.equals(method.getDeclaringClass()) && mRequestDrawBackgroundForHeaderMethod == null) {
                mRequestDrawBackgroundForHeaderMethod = method;
            }
            return proxy;
        }
        return returnValue;
    }
}
