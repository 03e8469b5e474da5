package com.loopj.android.http;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Multipart request body whose parts are added by key; it is an HttpEntity, so it can be sent
 * directly as a request body.
 */
public interface ISimpleMultipartEntity extends HttpEntity {
	/**
	 * Adds part with a File to upload
	 * 
	 * @param key
	 *            Name of part entity
	 * @param file
	 *            File entity
	 */
	void addPart(String key, File file);

	/**
	 * Adds part with a File to upload
	 * 
	 * @param key
	 *            Name of part entity
	 * @param file
	 *            File entity
	 * @param oriFileName
	 *            file name of the part
	 */
	void addPart(String key, File file, String oriFileName);

	/**
	 * Adds part with a File to upload
	 * 
	 * @param key
	 *            Name of part entity
	 * @param file
	 *            File entity
	 * @param oriFileName
	 *            file name of the part
	 * @param ct
	 *            HTTP part content-type header
	 */
	void addPart(String key, File file, String oriFileName, String ct);

	/**
	 * Adds String part entity to multipart
	 * 
	 * @param key
	 *            Name of part entity
	 * @param value
	 *            String entity
	 */
	void addPart(String key, String value);

	/**
	 * Adds part with a File to upload
	 * 
	 * @param key
	 *            Name of part entity
	 * @param streamName
	 *            stream part name
	 * @param inputStream
	 *            File entity
	 * @param contentType
	 *            HTTP part content-type header
	 * @throws IOException
	 *             Something went wrong while reading bytes from stream
	 */
	void addPart(String key, String streamName, InputStream inputStream,
			String contentType) throws IOException;

	/**
	 * Adds part to multipart
	 * 
	 * @param key
	 *            Name of part entity
	 * @param value
	 *            String entity
	 * @param contentType
	 *            HTTP part content-type header
	 */
	void addPart(String key, String value, String contentType);

	/**
	 * Adds String part entity with the given charset
	 * 
	 * @param key
	 *            Name of part entity
	 * @param value
	 *            String entity
	 * @param charset
	 *            charset of the value
	 */
	void addPartWithCharset(String key, String value, String charset);

	/**
	 * Defines boundary repeatability, if more parts of same or different type
	 * are added, they'll all have same boundary string
	 * 
	 * @param mIsRepeatable
	 *            whether the entity is repeatable
	 */
	void setIsRepeatable(boolean mIsRepeatable);
}
