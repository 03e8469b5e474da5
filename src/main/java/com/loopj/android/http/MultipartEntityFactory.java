/*
 * Builds key-named multipart entities tied to the given response handler.
 */
package com.loopj.android.http;

public class MultipartEntityFactory {

	public static ISimpleMultipartEntity createSimpleMultiPartEntity(
			ResponseHandlerInterface progressHandler) {
		return new YcfSimpleMultipartEntity(progressHandler);
	}
}
