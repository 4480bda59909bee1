/*
 * Base response type holding a code. Its static factories choose the concrete subclass: a
 * SuccessApiResult, with or without data, for success, and an ErrorApiResult for failure.
 */
package org.melnovia.bean.result;

import java.io.Serializable;

/**
 * 统一返回抽象类
 *
 */
@Deprecated
public class ApiResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 响应码
     */
    protected Integer code;

    public Integer getCode() {
        return code;
    }

    /**
     * 创建成功响应
     * @return
     */
    public static ApiResult success(){
      return new SuccessApiResult();
    }

    /**
     * 创建成功响应
     * @return
     */
    public static <T> ApiResult success(T data){
        return new SuccessApiResult(data);
    }

    /**
     * 创建失败响应
     * @return
     */
    public static ApiResult error(Integer code,String message){
        // The code is stored as given, so a null code stays null.
        return new ErrorApiResult(code, message);
    }
    
    /**
     * 创建失败响应
     * @return
     */
    public static ApiResult error(String message){
        return new ErrorApiResult(message);
    }

}
