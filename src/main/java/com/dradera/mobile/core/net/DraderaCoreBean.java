package com.dradera.mobile.core.net;

import com.dradera.mobile.core.response.BaseResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * v1 接口的响应实体，字段见 {@link BaseResponse}；分页等实体覆写 {@link #parser(JSONObject)} 解析 Data。
 */
public class DraderaCoreBean extends BaseResponse {

    public List<Object> parser(JSONObject data) {
        return null;
    }
}
