/*
 * Runs a Spring Boot web application that puts the library to use. GET /login puts the user
 * parameter into a claims map and returns the token that JWTHelper builds from it. addInterceptors
 * places the injected MelnoviaTokenInterceptor in front of the /api routes, so hello runs only
 * after that interceptor's preHandle lets the request through.
 */
package org.example;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.melnovia.bean.result.R;
import org.melnovia.extra.jwt.JWTHelper;
import org.melnovia.extra.web.interceptor.MelnoviaTokenInterceptor;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * A host application of melnovia-utils: /login hands out a token, /api/** asks for it in the authorization header.
 */
@SpringBootApplication
@RestController
public class ExampleApplication implements WebMvcConfigurer {

    /**
     * The context must define a MelnoviaTokenInterceptor bean, because this same instance is what
     * addInterceptors registers.
     */
    @Resource
    private MelnoviaTokenInterceptor melnoviaTokenInterceptor;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(melnoviaTokenInterceptor).addPathPatterns("/api/**");
    }

    @GetMapping("/login")
    public String login(@RequestParam String user) {
        // The map has one entry under the key "user", which can be read back from the token's
        // claims.
        Map<String, Object> claims = new HashMap<>();
        claims.put("user", user);
        return JWTHelper.generateToken(claims);
    }

    @GetMapping("/api/hello")
    public R hello(@RequestParam(defaultValue = "world") String name) {
        // When the query parameter is absent, name falls back to "world", so a plain /api/hello
        // returns "world" as data.
        return R.okMsgAndData("hello", name);
    }
}
