/*
 * Spring MVC interceptor that waves OPTIONS requests through, then requires an authorization token
 * from the request header or query parameter. It accepts the request only when JWTHelper both
 * yields claims for the token and validates it, and otherwise throws MelnoviaAuthException with
 * the forbidden code rather than returning false.
 */
package org.melnovia.extra.web.interceptor;

import io.jsonwebtoken.Claims;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.core.string.StringHelper;
import org.melnovia.execption.MelnoviaAuthException;
import org.melnovia.extra.jwt.JWTHelper;
import org.melnovia.http.HttpCode;

@Component
public class MelnoviaTokenInterceptor implements HandlerInterceptor {

    private final static Logger log = LoggerFactory.getLogger(MelnoviaTokenInterceptor.class);

    /**
     * Compared case-sensitively against the servlet request method.
     */
    private final static String DEFAULT_OPTIONS = "OPTIONS";

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // CORS preflight requests pass without a token
        if(DEFAULT_OPTIONS.equals(request.getMethod())){
            // Status is set to OK, and returning true still lets the handler chain run.
            response.setStatus(HttpCode.HTTP_OK.getValue());
            return true;
        }
        String token = request.getHeader("authorization");
        // The header wins; the query parameter is read only when the header is empty.
        if (StringHelper.isEmpty(token)){
            token = request.getParameter("authorization");
        }
        if (StringHelper.isEmpty(token)){
            throw new MelnoviaAuthException(HttpCode.HTTP_FORBIDDEN.getValue(),"登录失效，请重新登录");
        }
        Claims claims = JWTHelper.getClaimsFromToken(token);
        // Parsing and validation must both succeed, so a token that parses but fails validation is
        // still rejected.
        if (claims != null && JWTHelper.validateToken(token)){
            log.info("验证token成功");
            return true;
        }else{
            throw new MelnoviaAuthException(HttpCode.HTTP_FORBIDDEN.getValue(),"登录失效，请重新登录");
        }
    }
}
