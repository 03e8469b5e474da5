/*
 * Changes only the one-argument disposition builder, which now calls the two-argument form with
 * the key given twice.
 */
package com.loopj.android.http;

/**
 * 重写父类，内容描述中使用 key 作为文件名
 */
public class YcfSimpleMultipartEntity extends SimpleMultipartEntity {

	public YcfSimpleMultipartEntity(ResponseHandlerInterface progressHandler) {
		super(progressHandler);
	}

	@Override
	protected byte[] createContentDisposition(String key) {
		return createContentDisposition(key, key);
	}

}
