package com.dradera.mobile.core.net;

import com.dradera.mobile.core.response.BaseResponse;

/**
 * v1 接口的响应实体，字段见 {@link BaseResponse}
 */
public class DraderaCoreBean extends BaseResponse {
}
