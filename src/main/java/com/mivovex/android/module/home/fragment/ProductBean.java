package com.mivovex.android.module.home.fragment;

/**
 * 首页列表项
 */
public class ProductBean {
}
