/*
 * Requires a JWT on each intercepted request. The token is read from the "token" header, or from
 * the "token" parameter if the header is empty. It must yield non-null claims and pass JWTClient
 * validation. Any failure throws AuthenticationException with the forbidden code.
 */
package org.melnovia.web.interceptor;

import io.jsonwebtoken.Claims;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.core.jwt.JWTClient;
import org.melnovia.core.string.StringHelper;
import org.melnovia.execption.AuthenticationException;
import org.melnovia.http.HttpCode;

@Component
public class AuthenticationTokenInterceptor implements HandlerInterceptor {

	@Resource
	private JWTClient jwtClient;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		// the token is taken from the header first, then from the request parameters
		String token=request.getHeader("token");
		if (StringHelper.isEmpty(token)) {
			token=request.getParameter("token");
		}
		// Reached only when neither the header nor the parameter held a token, so jwtClient is
		// never called.
		if (StringHelper.isEmpty(token)) {
			throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(),"登录失效，请重新登录");
		}
		Claims claims=jwtClient.getClaimsFromToken(token);
		// A null claims result short-circuits, so validateToken runs only on a token whose claims
		// were read.
		if (claims!=null&&jwtClient.validateToken(token)){
			return true;
		}
		throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(),"登录失效，请重新登录");
	}
}
