/*
 * Describes one image folder by its path, name, cover image and image list. Two folders are equal
 * when their paths match, ignoring case.
 */
package com.mivovex.android.module.image_select.bean;

import java.util.List;

public class Folder{
	public String path;//文件夹路径

	public String name;//文件夹名称

	public Image cover;//封面
	public List<Image> images;//该文件夹下的所有图片
	@Override
	public boolean equals(Object o) {
		try {
			Folder other = (Folder) o;
			return other != null && path.equalsIgnoreCase(other.path);
		}catch (ClassCastException e){
			e.printStackTrace();
		}
		return super.equals(o);
	}
}
