/*
 * Error response that adds error type, source and result info, mapped by fastjson to snake_case
 * JSON keys.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 错误响应对象
 */
public class ErrorResponse extends BaseResponse {

    @JSONField(name = "error_type")
    public String errorType;

    @JSONField(name = "error_src")
    public String errorSrc;

    @JSONField(name = "result_info")
    public String resultInfo;
}
