package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/** A server answer: its status code and the data it carries; reported as it is by {@link EventReporter#reportBean}. */
public class BaseResponse<T> {

    @JSONField(name = "code")
    public int statusCode;

    @JSONField(name = "data")
    public T data;

    public BaseResponse() {
    }

    public BaseResponse(int statusCode) {
        this.statusCode = statusCode;
    }

    public BaseResponse(int statusCode, T data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
