/*
 * A success response that sets code to the HttpCode OK value and carries an optional payload.
 */
package org.melnovia.bean.result;

import java.io.Serializable;

import org.melnovia.http.HttpCode;

@Deprecated
public final class SuccessApiResult extends ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 响应数据
     */
    private final Object data;

    public Object getData() {
        return data;
    }

    /**
     * 构造方法
     */
    public SuccessApiResult() {
        // Delegating keeps code set to OK even when there is no payload, and data is left null.
        this(null);
    }

    /**
     * 构造方法
     *
     * @param data 响应数据
     */
    public SuccessApiResult(Object data) {
        this.code = HttpCode.HTTP_OK.getValue();
        this.data = data;
    }
}
