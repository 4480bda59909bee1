/*
 * Binds the spring.token expiry and secret key as plain strings through Spring configuration
 * binding. JWTClient reads the same keys itself through @Value, the expiry as a number defaulting
 * to 900.
 */
package org.melnovia.core.jwt;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "spring.token")
public class JWTProperties {
    /**
     * token过期时间
     */
    private String expire_time;

    /**
     * token密钥
     */
    private String secret_key;

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getSecret_key() {
        return secret_key;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }
}
