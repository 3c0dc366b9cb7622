package com.lanmera.sdk.sdk.ad;

import android.os.Bundle;

/**
 * 说明：接入平台自己的处理接口
 */
public interface ISdkAD {
    /**
     * 说明：初始化填充自己的广告接口操作
     */
    void init();

    /**
     * 说明：添加事件监听
     * @param listener 事件回调
     */
    void addListener(ISdkADListener listener);

    /**
     * 说明：事件分发处理
     * @param evtType 事件id
     * @param data 数据
     */
    void dispatchEvent(int evtType, Bundle data);

    /**
     * 说明：banner相关接口
     * @param pos 显示位置
     */
    void showBanner(int pos);
    void hideBanner();

    /**
     * 说明：插屏相关接口
     * @return boolean 是否可显示
     */
    boolean getIntersFlag();
    void showInters();

    /**
     * 说明：插屏视频相关接口
     * @return boolean 是否可显示
     */
    boolean getIntersVideoFlag();
    void showIntersVideo();

    /**
     * 说明：视频相关接口
     * @return boolean 是否可显示
     */
    boolean getVideoFlag();
    void showVideo();

    /**
     * 说明：开屏相关接口
     */
    void showSplash();

    /**
     * 说明：浮标相关接口
     * @param x x坐标
     * @param y y坐标
     * @return boolean 是否可显示
     */
    boolean getFloatIconFlag();
    /**
     * x and y are parameters of showFloatIcon. getFloatIconFlag takes none.
     */
    void showFloatIcon(int x, int y);

    /**
     * 说明：十字贴片相关接口
     * @return boolean 是否可显示
     */
    boolean getNavigatePasterFlag();
    /**
     * Show, hide and click reporting for the paster that getNavigatePasterFlag reports on.
     */
    void showNavigatePaster();
    void hideNavigatePaster();
    void reportNavigatePasterClick();
}
