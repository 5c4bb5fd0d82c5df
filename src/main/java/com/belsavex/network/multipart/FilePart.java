/*
 * Holds one file for a multipart upload; the constructor fills bytes, name and type and leaves
 * stream null, and getFileName replaces a null name with a placeholder.
 */
package com.belsavex.network.multipart;

import java.io.InputStream;

class FilePart {
	public String fileName;
	public InputStream stream;
	public byte[] bytes;
	public String contentType;

	public FilePart(byte[] rawData, String fileName, String contentType) {
		this.bytes = rawData;
		this.fileName = fileName;
		this.contentType = contentType;
	}

	public String getFileName() {
		return fileName != null ? fileName : "nofilename";
	}
}
