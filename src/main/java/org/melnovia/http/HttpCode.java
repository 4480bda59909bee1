package org.melnovia.http;

/**
 * Each constant pairs a reason phrase with its numeric status. Constants are grouped by class, 1xx
 * through 5xx.
 */
public enum HttpCode {
    /* --------------------- 1xx 信息响应 / 2xx 请求成功 ---------------------*/
    /* 信息响应 */
    HTTP_CONTINUE("Continue", 100),

    /* 请求成功 */
    HTTP_OK("OK", 200),

    HTTP_CREATED("Created", 201),

    HTTP_ACCEPTED("Accepted", 202),

    HTTP_NOT_AUTHORITATIVE("Non-Authoritative Information", 203),

    HTTP_NO_CONTENT("No Content", 204),

    HTTP_RESET("Reset Content", 205),

    HTTP_PARTIAL("Partial Content", 206),

    /* --------------------- 3xx 请求重定向 ---------------------*/
    /* 有多种选项 */
    HTTP_MULT_CHOICE("Multiple Choices", 300),

    /* 永久重定向 */
    HTTP_MOVED_PERM("Moved Permanently", 301),

    /* 临时重定向 */
    HTTP_MOVED_TEMP("Temporary Redirect", 302),

    /* 对应当前请求的替代响应 */
    HTTP_SEE_OTHER("See Other", 303),

    /* 可使用缓存 */
    HTTP_NOT_MODIFIED("Not Modified", 304),

    /* 使用指定的代理 */
    HTTP_USE_PROXY("Use Proxy", 305),

    /* --------------------- 4xx 客户端错误 ---------------------*/

    /* 错误请求 */
    HTTP_BAD_REQUEST("Bad Request", 400),

    /* 缺少身份验证凭证 */
    HTTP_UNAUTHORIZED("Unauthorized", 401),

    /* the ‘payment required’ error code is reserved for future use. */
    HTTP_PAYMENT_REQUIRED("Payment Required", 402),

    /* 服务器拒绝请求 */
    HTTP_FORBIDDEN("Forbidden", 403),

    /* 找不到资源 */
    HTTP_NOT_FOUND("Not Found", 404),

    /* 方法禁用 */
    HTTP_BAD_METHOD("Method Not Allowed", 405),

    /* 根据以下的内容特性，无法接受 */
    HTTP_NOT_ACCEPTABLE("Not Acceptable", 406),

    /* 在此之前要求身份验证 */
    HTTP_PROXY_AUTH("Proxy Authentication Required", 407),

    /* 请求超时 */
    HTTP_CLIENT_TIMEOUT("Request Time-Out", 408),

    /* 资源冲突 */
    HTTP_CONFLICT("Conflict", 409),

    /* 资源在服务器上已永久不可用 */
    HTTP_GONE("Gone", 410),

    /* 需要内容长度 */
    HTTP_LENGTH_REQUIRED("Length Required", 411),

    /* 未满足前提条件 */
    HTTP_PRECON_FAILED("Precondition Failed", 412),

    /* 请求实体太大 */
    HTTP_ENTITY_TOO_LARGE("Request Entity Too Large", 413),

    /* 请求-URI太长 */
    HTTP_REQ_TOO_LONG("Request-URI Too Large", 414),

    /* 不支持的媒体类型 */
    HTTP_UNSUPPORTED_TYPE("Unsupported Media Type", 415),

    /* --------------------- 5xx 服务器错误 ---------------------*/
    /* 内部服务错误 */
    HTTP_INTERNAL_ERROR("Internal Server Error", 500),

    /* 未实现 */
    HTTP_NOT_IMPLEMENTED("Not Implemented", 501),

    /* 错误的网关 */
    HTTP_BAD_GATEWAY("Bad Gateway", 502),

    /* 服务不可用 */
    HTTP_UNAVAILABLE("Service Unavailable", 503),

    /* 网关超时 */
    HTTP_GATEWAY_TIMEOUT("Gateway Timeout", 504),

    /* http版本不支持 */
    HTTP_VERSION("HTTP Version Not Supported", 505);

    /**
     * 响应状态码说明
     */
    private final String msg;

    /**
     * 响应状态码
     */
    private final Integer code;

    /**
     * Codes are stored boxed as Integer.
     */
    HttpCode(String msg, Integer code) {
        this.msg = msg;
        this.code = code;
    }

    /**
     * @return 返回响应的状态码
     */
    public Integer getValue() {
        // Returns a boxed Integer, and every code here is above 127, outside the Integer cache.
        // Compare results with equals or intValue(), because == compares references and can fail
        // for equal codes.
        return code;
    }

    /**
     * @return 返回响应的说明
     */
    public String getMsg() {
        // Returns the English reason phrase, e.g. "Forbidden" for 403.
        return msg;
    }
}
