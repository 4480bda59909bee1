package org.melnovia.web.interceptor;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.melnovia.core.bean.BeanClient;
import org.melnovia.execption.AuthenticationException;

@Component
public class AuthenticationSessionInterceptor implements HandlerInterceptor {

	@Resource
	private BeanClient beanClient;

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		HttpSession session=request.getSession();
		if (beanClient.isEmpty(session.getAttribute("loginUser"))) {
			throw new AuthenticationException(403,"登录失效，请重新登录");
		}
		return true;
	}
}
