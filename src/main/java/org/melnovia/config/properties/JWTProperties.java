/*
 * Binds the spring.jwt.* settings into a Spring bean: an expiry time kept as raw text, a secret
 * key and a JJWT SignatureAlgorithm, each with a plain getter and setter.
 */
package org.melnovia.config.properties;

import io.jsonwebtoken.SignatureAlgorithm;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * jwt配置
 *
 */
@Component
@ConfigurationProperties(prefix = "spring.jwt")
public class JWTProperties {
    /**
     * 过期时间
     */
    private String expireTime;

    /**
     * 密钥
     */
    private String secretKey;

    /**
     * 签名
     */
    private SignatureAlgorithm signature;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public SignatureAlgorithm getSignature() {
        return signature;
    }

    /**
     * Spring Boot binds the configured text to the enum constant by name, such as HS256.
     */
    public void setSignature(SignatureAlgorithm signature) {
        this.signature = signature;
    }
}
