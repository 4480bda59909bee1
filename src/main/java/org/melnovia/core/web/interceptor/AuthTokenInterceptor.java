/*
 * Spring MVC interceptor that admits a request only when it carries a JWT that JWTHelper can parse
 * and that is not expired. The token is read from the "token" header, or from the "token" request
 * parameter when the header is empty. Every rejection is an AuthenticationException with the
 * forbidden code; it never returns false.
 */
package org.melnovia.core.web.interceptor;

import io.jsonwebtoken.Claims;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.extra.jwt.JWTHelper;
import org.melnovia.core.string.StringHelper;
import org.melnovia.execption.AuthenticationException;
import org.melnovia.http.HttpCode;

/**
 * @Description:权限验证的拦截器，可以通过实现和session的拦截器
 */

@Component
public class AuthTokenInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(AuthTokenInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        String token = request.getHeader("token");
        if (StringHelper.isEmpty(token)) {
            token = request.getParameter("token");
        }
        if (StringHelper.isEmpty(token)) {
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "登录失效，请重新登录");
        }
        // getClaimsFromToken throws on any parse failure instead of returning null. validateToken
        // then parses the same token a second time.
        Claims claims = JWTHelper.getClaimsFromToken(token);
        if (claims == null || !JWTHelper.validateToken(token)) {
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "登录失效，请重新登录");
        } else {
            log.info("验证token成功");
            return true;
        }


    }

}
