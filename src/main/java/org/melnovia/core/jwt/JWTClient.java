/*
 * Issues and reads HS256-signed JWTs with one shared string key. generateToken puts the caller's
 * claims into a token that expires Expire_Time seconds from now. getClaimsFromToken verifies and
 * parses a token, and turns every failure into an AuthenticationException with the forbidden code.
 * The expiry and validation helpers are built on getClaimsFromToken.
 */
package org.melnovia.core.jwt;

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
import org.melnovia.http.HttpCode;

@Component
public class JWTClient {

    private static final Logger log = LoggerFactory.getLogger(JWTClient.class);

    /**
     * 过期时间(秒),默认15分钟
     */
    @Value("${spring.token.expire-time:900}")
    private long Expire_Time;

    /**
     * 密钥
     */
    @Value("${spring.token.secret-key:#{JWT_SECRET_KEY}}")
    private String SECRET_KEY;

    /**
     * 从token中获取claim
     */
    public Claims getClaimsFromToken(String token) {
        try {
            // Signing and verification both use SECRET_KEY, so a token signed under any other key
            // fails here. parseClaimsJws also rejects a past exp claim by throwing
            // ExpiredJwtException.
            return Jwts.parser().setSigningKey(SECRET_KEY).parseClaimsJws(token).getBody();
        } catch (ExpiredJwtException | UnsupportedJwtException | MalformedJwtException | IllegalArgumentException e) {
            log.error("token解析错误", e);
            // Expired, unsupported, malformed and null or empty input all end as the same
            // forbidden-coded exception, so callers can tell them apart only by the wrapped cause.
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "token解析错误", e);
        } catch (Exception e) {
            log.error("非法的token异常", e);
            throw new AuthenticationException(HttpCode.HTTP_FORBIDDEN.getValue(), "非法的token异常", e);
        }
    }

    /**
     * 获取token的过期时间
     */
    public Date getExpirationDateFromToken(String token) {
        return getClaimsFromToken(token).getExpiration();
    }

    /**
     * 判断token是否过期
     */
    private Boolean isTokenExpired(String token) {
        final Date expiration = getExpirationDateFromToken(token);
        // A token without an expiration, as issued when Expire_Time is zero or less, counts as not
        // expired.
        return expiration != null && expiration.before(new Date());
    }


    /**
     * 获取过期时间
     */
    private Date getExpirationTime() {
        // Converts seconds to milliseconds in long arithmetic. With the default of 900, the token
        // expires 900000 ms, or fifteen minutes, after now.
        return new Date(System.currentTimeMillis() + Expire_Time * 1000);
    }

    /**
     * 生成token
     *
     * @param claims 数据声明
     */
    public String generateToken(Map<String, Object> claims) {
        Date expirationTime = getExpirationTime();
        JwtBuilder builder = Jwts.builder()
                .setClaims(claims)
                .signWith(SignatureAlgorithm.HS256, SECRET_KEY);
        // When Expire_Time is zero or negative, no exp claim is written, so the token never
        // expires.
        if (Expire_Time > 0) {
            builder.setExpiration(expirationTime);
        }
        return builder.compact();
    }

    /**
     * 验证token
     */
    public Boolean validateToken(String token) {
        // An expired token already makes getClaimsFromToken throw, so it reaches the caller as an
        // AuthenticationException instead of a false result.
        return !isTokenExpired(token);
    }
}
