/*
 * Holds one image path for the selector, set once through the constructor.
 */
package com.mivovex.android.module.image_select.bean;

/**
 * 一张图片; path 为 null 时是"拍照"格子
 */
public class Image {
	public String path;//图片路径

	public Image(String path) {
		this.path = path;
	}
}
