/*
 * Builds a multipart/form-data body in memory, appending each form field and file part to a byte
 * buffer as it is added. writeStart emits the opening delimiter once, every part ends with a
 * delimiter for the next, and the last file part, or close, appends the closing delimiter.
 * writeTo, getContent and getContentLength serve the finished bytes, and the Content-Type header
 * carries the same boundary. Parts must be added before close, since later writes land after the
 * closing delimiter.
 */
package com.belsavex.network.multipart;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

public class MultipartEntity implements HttpEntity {

	/**
	 * Delimiter lines are this value prefixed with two dashes, and the closing one also gets two
	 * trailing dashes, while the Content-Type header announces the bare value.
	 */
	protected String boundary = "--exampleboundary";
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	boolean closed = false;
	/**
	 * started keeps the opening delimiter to a single write; closed does the same for the closing
	 * delimiter.
	 */
	boolean started = false;

	private void writePartHeader(String name, String fileName, String mimeType, int bytesize) throws IOException {
		String filename = fileName;
		String type = "Content-Type: " + mimeType + "\r\n";
		buffer.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + filename + "\"\r\n").getBytes());
		buffer.write((type).getBytes());
		buffer.write(("Connection:keep-alive\r\n").getBytes());
		// The byte size goes out as a header line, and the stream overload passes 0; the blank
		// line after it separates headers from content.
		buffer.write(("Size: " + bytesize + "\r\n\r\n").getBytes());
	}

	private void writePartEnd(boolean isLast) throws IOException {
		if (!isLast) {
			buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
		} else {
			close();
		}
		buffer.flush();
	}

	public void writeStart() {
		if (!started) {
			try {
				buffer.write(("--" + boundary + "\r\n").getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		started = true;
	}

	public void addFormField(String name, String value) {
		writeStart();
		try {
			// Example with field a=1 followed by a last file, writing B for the boundary: --B,
			// this header, a blank line, 1, CRLF --B CRLF, the file headers and bytes, then CRLF
			// --B-- CRLF.
			buffer.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes());
			buffer.write(value.getBytes());
			buffer.write(("\r\n--" + boundary + "\r\n").getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The opening boundary is written through writeStart, so a stream-only entity is framed too.
	 * The stream is always closed, even on error.
	 */
	public void addFileStream(String name, String fileName, InputStream stream, String mimeType, boolean isLast) {
		writeStart();
		try {
			writePartHeader(name, fileName, mimeType, 0);
			int bufferSize = 4 * 1024;// 4k
			byte[] bytes = new byte[bufferSize];

			int read = -1;
			while ((read = stream.read(bytes)) != -1) {
				buffer.write(bytes, 0, read);
			}
			writePartEnd(isLast);

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void addFileStream(String name, String fileName, InputStream stream, boolean isLast) {
		addFileStream(name, fileName, stream, "application/octet-stream", isLast);

	}

	public void addFileBytes(String name, String fileName, byte[] file, String mimeType, boolean isLast) {
		writeStart();
		try {
			writePartHeader(name, fileName, mimeType, file.length);
			buffer.write(file, 0, file.length);
			writePartEnd(isLast);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void addFileBytes(String name, String fileName, byte[] file, boolean isLast) {
		addFileBytes(name, fileName, file, "image/jpeg", isLast);
	}

	public void close() {
		if (!closed) {
			try {
				buffer.write(("\r\n--" + boundary + "--\r\n").getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
			closed = true;
		}
	}

	public boolean isStreaming() {
		return false;
	}

	@Override
	public void consumeContent() throws IOException {
		if (isStreaming()) {
			throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
		}
	}

	@Override
	public InputStream getContent() throws IOException, IllegalStateException {
		// Each call returns a fresh stream over a copy of the buffer.
		return new ByteArrayInputStream(buffer.toByteArray());
	}

	@Override
	public Header getContentEncoding() {
		return null;
	}

	@Override
	public long getContentLength() {
		// Appends the closing delimiter if it is missing, so asking for the length also finalizes
		// the body.
		close();
		return buffer.toByteArray().length;
	}

	@Override
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
	}

	@Override
	public boolean isChunked() {
		return false;
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		outstream.write(buffer.toByteArray());
	}
}
