/*
 * Rejects a request with MelnoviaAuthException (HTTP 403 code) when its session has no "loginUser"
 * attribute, as judged by BeanHelper.isEmpty.
 */
package org.melnovia.extra.web.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.core.bean.BeanHelper;
import org.melnovia.execption.MelnoviaAuthException;
import org.melnovia.http.HttpCode;

/**
 * session拦截器
 */
@Component
public class MelnoviaSessionInterceptor implements HandlerInterceptor {

    private static final Logger log = LoggerFactory.getLogger(MelnoviaSessionInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // getSession() creates a session when there is none, so a first visit gets an empty
        // session and is refused.
        HttpSession session = request.getSession();
        if (BeanHelper.isEmpty(session.getAttribute("loginUser"))) {
            throw new MelnoviaAuthException(HttpCode.HTTP_FORBIDDEN.getValue(), "登录失效，请重新登录");
        }
        log.info("验证session成功!");
        // Never returns false; a refusal goes through the exception instead.
        return true;
    }
}
