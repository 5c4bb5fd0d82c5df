/*
 * Collects text fields and file parts keyed by parameter name, then turns them into a
 * MultipartEntity. Fields are written first, then files, each in its map's iteration order, which
 * for ConcurrentHashMap need not follow insertion order.
 */
package com.belsavex.network.multipart;

import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;

public class MultipartParams {
    protected ConcurrentHashMap<String, String> textParams;
    protected ConcurrentHashMap<String, FilePart> fileParams;

    public MultipartParams() {
        init();
    }

    private void init() {
        textParams = new ConcurrentHashMap<String, String>();
        fileParams = new ConcurrentHashMap<String, FilePart>();
    }

    /**
     * Returns the live map, so callers add text fields by putting into it.
     */
    public ConcurrentHashMap<String, String> getTextParams() {
        return textParams;
    }

    public void putFile(String paramName, byte[] rawData, String fileName, String contentType) {
        // A null name or null data is dropped without notice; a repeated name replaces the earlier
        // file.
        if (paramName != null && rawData != null) {
            fileParams.put(paramName, new FilePart(rawData, fileName, contentType));
        }
    }

    public HttpEntity build() {

        MultipartEntity entity = null;
        // With no files nothing is built and null is returned, even if text fields exist.
        if (!fileParams.isEmpty()) {

            entity = new MultipartEntity();

            for (ConcurrentHashMap.Entry<String, String> entry : textParams.entrySet()) {
                entity.addFormField(entry.getKey(), entry.getValue());
            }

            int currentIndex = 0;
            // Example: three files give lastIndex 2, so only the third gets isLast and closes the
            // body.
            int lastIndex = fileParams.entrySet().size() - 1;

            for (ConcurrentHashMap.Entry<String, FilePart> entry : fileParams.entrySet()) {
                FilePart filePart = entry.getValue();
                if (filePart.stream != null) {
                    boolean isLast = currentIndex == lastIndex;
                    if (filePart.contentType != null) {
                        entity.addFileStream(entry.getKey(), filePart.getFileName(), filePart.stream, filePart.contentType, isLast);
                    } else {
                        entity.addFileStream(entry.getKey(), filePart.getFileName(), filePart.stream, isLast);
                    }
                }

                // Null or empty byte arrays write no part, but currentIndex still advances below.
                if (filePart.bytes != null && filePart.bytes.length > 0) {
                    boolean isLast = currentIndex == lastIndex;
                    if (filePart.contentType != null) {
                        entity.addFileBytes(entry.getKey(), filePart.getFileName(), filePart.bytes, filePart.contentType, isLast);
                    } else {
                        entity.addFileBytes(entry.getKey(), filePart.getFileName(), filePart.bytes, isLast);
                    }
                }
                currentIndex++;
            }

        }
        return entity;
    }
}
