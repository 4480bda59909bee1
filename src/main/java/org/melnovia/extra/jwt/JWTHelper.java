/*
 * Issues and checks HS256-signed JWTs through static methods. Spring injects an expiry in seconds
 * and a signing secret into static fields through instance setters. Context startup fails if the
 * secret is left at its built-in default. generateToken signs the given claims and adds an expiry
 * only when the configured time is positive. getClaimsFromToken verifies the signature and turns
 * any parse error into AuthenticationException; validateToken and the expiry helpers all build on
 * it.
 */
package org.melnovia.extra.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.MalformedJwtException;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.UnsupportedJwtException;

import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.melnovia.execption.AuthenticationException;
import org.melnovia.execption.MelnoviaJWTException;
import org.melnovia.http.HttpCode;

@Component
public class JWTHelper {

    private static final Logger log = LoggerFactory.getLogger(JWTHelper.class);
    private static long EXPIRE_TIME;
    private static String SECRET_KEY;

    /**
     * Expiry is in seconds. The default 900 gives now plus 900000 ms, that is 15 minutes, in
     * getExpirationTime.
     */
    @Value("${spring.token.expire-time:900}")
    public void setExpire_time(long expire_time) {
        JWTHelper.EXPIRE_TIME = expire_time;
    }

    @Value("${spring.token.secret-key:ORGXIAOVSECRET}")
    public void setSecret_key(String secret_key) {
        if(secret_key.equals("ORGXIAOVSECRET"))
        {
            throw new MelnoviaJWTException("未指定私钥key，使用了默认的key");
        }
        JWTHelper.SECRET_KEY = secret_key;
    }

    public static Claims getClaimsFromToken(String token) {
        Claims claims = null;
        try {
            // jjwt throws ExpiredJwtException for a token past its exp claim, so expired tokens
            // already fail here rather than in isTokenExpired.
            claims = Jwts.parser().setSigningKey(SECRET_KEY).parseClaimsJws(token).getBody();
        } catch (ExpiredJwtException | UnsupportedJwtException | MalformedJwtException | IllegalArgumentException e) {
            log.error("token解析错误", e);
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "token解析错误", e);
        } catch (Exception e) {
            log.error("非法的token异常", e);
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "非法的token异常", e);
        }
        return claims;
    }

    public static Date getExpirationDateFromToken(String token) {
        return getClaimsFromToken(token).getExpiration();
    }

    private static Boolean isTokenExpired(String token) {
        Date expiration = getExpirationDateFromToken(token);
        // A token without exp gives null and counts as not expired.
        return expiration != null && expiration.before(new Date());
    }

    private static Date getExpirationTime() {
        return new Date(System.currentTimeMillis() + EXPIRE_TIME * 1000);
    }

    public static String generateToken(Map<String, Object> claims) {
        //此处可放入Playload其他信息，如id，用户名，角色
        Date expirationTime = getExpirationTime();
        JwtBuilder builder = Jwts.builder()
                .setClaims(claims)
                .signWith(SignatureAlgorithm.HS256, SECRET_KEY);
        // When EXPIRE_TIME is zero or negative, the token gets no exp claim and never expires.
        if (EXPIRE_TIME > 0) {
            builder.setExpiration(expirationTime);
        }
        return builder.compact();
    }

    public static Boolean validateToken(String token) {
        return !isTokenExpired(token);
    }


}
