/*
 * Registers a bean named JWT_SECRET_KEY: a 100-character random string of uppercase letters and
 * digits, made once when Spring creates the bean.
 */
package org.melnovia.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.melnovia.core.string.StringHelper;

/**
 * @Description:jwt 默认的key配置
 */
@Configuration
public class JWTDefaultKeyConfig {
    @Bean(name = "JWT_SECRET_KEY")
    public String get_jwt_key() {
        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        return StringHelper.getRandomString(str,100);
    }
}
