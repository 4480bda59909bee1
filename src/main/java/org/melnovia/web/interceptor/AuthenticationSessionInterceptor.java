/*
 * Rejects any request whose HTTP session has an empty loginUser attribute by throwing
 * AuthenticationException with the forbidden code. Otherwise it returns true so the handler runs.
 */
package org.melnovia.web.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.core.bean.BeanHelper;
import org.melnovia.execption.AuthenticationException;
import org.melnovia.http.HttpCode;

@Component
public class AuthenticationSessionInterceptor implements HandlerInterceptor {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		// getSession() creates a session when none exists, so a client with no session gets a new
		// empty one and is then rejected below.
		HttpSession session=request.getSession();
		if (BeanHelper.isEmpty(session.getAttribute("loginUser"))) {
			throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(),"登录失效，请重新登录");
		}
		return true;
	}
}
