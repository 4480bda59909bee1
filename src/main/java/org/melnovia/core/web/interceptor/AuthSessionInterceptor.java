/*
 * Spring MVC interceptor that admits a request only when its HTTP session holds a non-empty
 * loginUser attribute. Otherwise it stops the request by throwing AuthenticationException with the
 * forbidden code; it never returns false.
 */
package org.melnovia.core.web.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.core.bean.BeanHelper;
import org.melnovia.execption.AuthenticationException;
import org.melnovia.http.HttpCode;

/**
 * @Description:权限验证的session拦截器，可以通过实现和token的拦截器
 */
@Component
public class AuthSessionInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(AuthSessionInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {

        // getSession() creates a session when none exists, so a request without one gets a new
        // empty session and fails the check.
        HttpSession session = request.getSession();
        if(BeanHelper.isEmpty(session.getAttribute("loginUser")))
        {
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "登录失效，请重新登录");
        }else {
            log.info("验证session成功，登录的用户为{}",session.getAttribute("loginUser"));
            return true;
        }
    }
}
