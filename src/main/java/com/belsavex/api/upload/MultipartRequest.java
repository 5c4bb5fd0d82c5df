/*
 * Sends the request as multipart when its HttpRequest carries multipart params, and otherwise
 * falls back to SimpleRequest's body.
 */
package com.belsavex.api.upload;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belsavex.api.v2NetBean.ResponseBaseBean;
import com.belsavex.api.v2NetRequest.HttpRequest;
import com.belsavex.api.v2NetRequest.SimpleRequest;
import com.belsavex.network.multipart.MultipartParams;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * v2 上传请求：请求体为 multipart，文本参数与文件一起提交，响应同 {@link SimpleRequest}
 */
public class MultipartRequest extends SimpleRequest {

    private final MultipartParams multipartParams;

    private HttpEntity entity;

    public MultipartRequest(HttpRequest httpRequest, Response.Listener<ResponseBaseBean> scListener,
                            Response.ErrorListener erListener) {
        super(httpRequest, scListener, erListener);
        multipartParams = httpRequest.getMultipartParams();
    }

    @Override
    public String getBodyContentType() {
        // The content type follows the entity built in getBody, so it is multipart only after
        // getBody has produced an entity.
        return entity != null ? entity.getContentType().getValue() : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The entity is rebuilt on every getBody call; a null entity falls back to the parent's
        // body and content type.
        entity = multipartParams.build();
        if (entity == null) {
            return super.getBody();
        }
        try {
            entity.writeTo(stream);
        } catch (IOException e) {
            // A write failure is only logged, and whatever bytes were already written are still
            // sent.
            e.printStackTrace();
        }
        return stream.toByteArray();
    }
}
