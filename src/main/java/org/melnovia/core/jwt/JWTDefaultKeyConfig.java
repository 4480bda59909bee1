/*
 * Provides the String bean named JWT_SECRET_KEY by asking StringClient for a random string from an
 * uppercase-and-digit alphabet with length argument 100. As a default singleton bean, it is
 * computed once per application context.
 */
package org.melnovia.core.jwt;

import javax.annotation.Resource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.melnovia.core.string.StringClient;

@Configuration
public class JWTDefaultKeyConfig {
    @Resource
    private StringClient stringClient;

    @Bean(name = "JWT_SECRET_KEY")
    public String get_jwt_key(){
        String key="ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        return stringClient.getRandomString(key,100);
    }
}
