/*
 * Starts the library in a test context with HS512 signing and snowflake machine id 3 set through
 * properties. It checks that the settings bind, that mail sending fails without a mail host, that
 * startup fails without a secret key, and that @EnableMelnoviaUtils alone brings the beans in.
 * Tokens come from the static JWTHelper or the JWTClient bean, and forged() signs the same claims
 * with another key so that every reader must reject it. The interceptor tests call preHandle
 * directly on mock requests, so each decision is seen either as a true return or as a thrown
 * exception carrying a code.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;
import org.melnovia.annotation.EnableMelnoviaUtils;
import org.melnovia.bean.mail.MailType;
import org.melnovia.config.MelnoviaUtilsConfig;
import org.melnovia.config.properties.JWTProperties;
import org.melnovia.config.properties.SnowflakeProperties;
import org.melnovia.core.jwt.JWTClient;
import org.melnovia.core.mail.MailHelper;
import org.melnovia.core.web.interceptor.AuthSessionInterceptor;
import org.melnovia.core.web.interceptor.AuthTokenInterceptor;
import org.melnovia.execption.AuthenticationException;
import org.melnovia.execption.MelnoviaAuthException;
import org.melnovia.execption.MelnoviaJWTException;
import org.melnovia.execption.MelnoviaMailException;
import org.melnovia.extra.jwt.JWTHelper;
import org.melnovia.extra.web.interceptor.MelnoviaSessionInterceptor;
import org.melnovia.extra.web.interceptor.MelnoviaTokenInterceptor;
import org.melnovia.web.interceptor.AuthenticationSessionInterceptor;
import org.melnovia.web.interceptor.AuthenticationTokenInterceptor;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * The library as an application without a mail server gets it: its beans, settings, tokens and interceptors.
 */
@SpringBootTest(properties = {"spring.jwt.signature=HS512", "id.snowflake.machine-id=3"})
class ApplicationTest {


    @Resource
    private JWTClient jwtClient;
    @Resource
    private JWTProperties jwtProperties;
    @Resource
    private SnowflakeProperties snowflakeProperties;
    // Three token interceptors and three session interceptors are each injected as beans, so the
    // test also proves that the context defines all six.
    @Resource
    private MelnoviaTokenInterceptor melnoviaTokenInterceptor;
    @Resource
    private AuthTokenInterceptor authTokenInterceptor;
    @Resource
    private AuthenticationTokenInterceptor authenticationTokenInterceptor;
    @Resource
    private MelnoviaSessionInterceptor melnoviaSessionInterceptor;
    @Resource
    private AuthSessionInterceptor authSessionInterceptor;
    @Resource
    private AuthenticationSessionInterceptor authenticationSessionInterceptor;

    @Test
    void startsWithoutMailServerBindsSettingsAndRefusesToSendMail() {
        // The string HS512 from the test properties binds to the SignatureAlgorithm enum, and
        // machine-id 3 binds to the snowflake settings.
        assertEquals(SignatureAlgorithm.HS512, jwtProperties.getSignature());
        assertEquals(3, snowflakeProperties.getMachineId());
        // No spring.mail.host is set here, so the send cannot reach a mail server; the test
        // expects MailHelper to wrap that failure in MelnoviaMailException with this fixed
        // message.
        MelnoviaMailException e = assertThrows(MelnoviaMailException.class,
                () -> MailHelper.sendMail("title", MailType.TEXT, "content", "alice@example.com"));
        assertEquals("邮件发送失败", e.getMessage());
    }

    @Test
    void refusesToStartWithoutSecretKey() {
        // This is a separate non-web context started from TestApplication, so it shares neither
        // this test's context nor its properties.
        SpringApplicationBuilder builder = new SpringApplicationBuilder(TestApplication.class).web(WebApplicationType.NONE);
        // spring.config.name=none makes Boot look for none.* instead of application.*, so no
        // configuration file is read, and startup is expected to fail.
        Exception e = assertThrows(Exception.class, () -> builder.run("--spring.config.name=none"));
        // Startup failures arrive wrapped in context exceptions, so the root cause is unwrapped
        // before checking for MelnoviaJWTException.
        assertInstanceOf(MelnoviaJWTException.class, NestedExceptionUtils.getRootCause(e));
    }

    @Test
    void enableMelnoviaUtilsAloneBringsTheConfigAndExtraBeans() {
        // Excluding MelnoviaUtilsConfig from auto-configuration leaves @EnableMelnoviaUtils as the
        // only way the library's beans can arrive. Try-with-resources closes this extra context.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(AnnotatedApplication.class)
                .web(WebApplicationType.NONE).run("--spring.autoconfigure.exclude=" + MelnoviaUtilsConfig.class.getName())) {
            // The test expects a String bean named JWT_SECRET_KEY that is exactly 100 characters
            // long.
            assertEquals(100, context.getBean("JWT_SECRET_KEY", String.class).length());
            assertNotNull(context.getBean(MelnoviaTokenInterceptor.class));
        }
    }

    // This class has no component scanning, so the library's beans can only come in through these
    // two annotations.
    @EnableMelnoviaUtils
    @EnableAutoConfiguration
    static class AnnotatedApplication {
    }

    @Test
    void jwtHelperReadsBackItsTokenAndRefusesAForgedOne() {
        String token = JWTHelper.generateToken(claims());
        // The claim written into the token reads back unchanged under the key "user".
        assertEquals("alice", JWTHelper.getClaimsFromToken(token).get("user"));
        assertTrue(JWTHelper.validateToken(token));
        // This is the remaining lifetime in milliseconds. A 900-second expiry gives at most
        // 900_000, and the bound of 890_000 leaves 10 seconds for time spent between issuing and
        // checking the token.
        long left = JWTHelper.getExpirationDateFromToken(token).getTime() - System.currentTimeMillis();
        assertTrue(left > 890_000 && left <= 900_000, "expires in spring.token.expire-time seconds");
        // forged() is signed with a different key, so JWTHelper is expected to report the bad
        // signature as an AuthenticationException with code 403.
        AuthenticationException e = assertThrows(AuthenticationException.class, () -> JWTHelper.getClaimsFromToken(forged()));
        assertEquals(403, e.getCode());
    }

    @Test
    void jwtHelperTokensDoNotExpireWhenExpireTimeIsZero() {
        // An instance is created only to reach the setter; the value it sets is what the static
        // JWTHelper calls below read.
        JWTHelper settings = new JWTHelper();
        // An expire time of 0 yields a token with no expiration date that still validates.
        settings.setExpire_time(0);
        try {
            String token = JWTHelper.generateToken(claims());
            assertNull(JWTHelper.getExpirationDateFromToken(token));
            assertTrue(JWTHelper.validateToken(token));
        } finally {
            // Restores the 900-second expiry, even when an assertion fails, because other tests in
            // this class read the same shared setting.
            settings.setExpire_time(900);
        }
    }

    @Test
    void jwtClientReadsBackItsTokenAndRefusesAForgedOne() {
        // Runs the same round trip through the JWTClient bean instead of the static helper; for
        // the forged token, only the exception type is checked here, not its code.
        String token = jwtClient.generateToken(claims());
        assertEquals("alice", jwtClient.getClaimsFromToken(token).get("user"));
        assertTrue(jwtClient.validateToken(token));
        assertThrows(AuthenticationException.class, () -> jwtClient.getClaimsFromToken(forged()));
    }

    @Test
    void melnoviaTokenInterceptorTakesAuthorizationAndLetsOptionsPass() throws Exception {
        MockHttpServletRequest withToken = new MockHttpServletRequest("GET", "/api");
        // This interceptor reads the token from the header named authorization and passes the
        // request on by returning true.
        withToken.addHeader("authorization", JWTHelper.generateToken(claims()));
        assertTrue(preHandle(melnoviaTokenInterceptor, withToken));
        // Browsers send CORS preflight requests as OPTIONS without an authorization header, so
        // letting OPTIONS through keeps cross-origin calls to /api working.
        assertTrue(preHandle(melnoviaTokenInterceptor, new MockHttpServletRequest("OPTIONS", "/api")));
        // A request without a token is refused by throwing rather than by returning false, and the
        // exception carries 403.
        MelnoviaAuthException e = assertThrows(MelnoviaAuthException.class, () -> preHandle(melnoviaTokenInterceptor, new MockHttpServletRequest("GET", "/api")));
        assertEquals(403, e.getCode());
    }

    @Test
    void authTokenInterceptorsTakeTheTokenParameterOrHeader() throws Exception {
        MockHttpServletRequest withParameter = new MockHttpServletRequest("GET", "/api");
        // The auth and authentication interceptors take the token from a parameter or a header
        // named token, not authorization. Tokens from both JWTHelper and JWTClient are accepted.
        withParameter.setParameter("token", JWTHelper.generateToken(claims()));
        assertTrue(preHandle(authTokenInterceptor, withParameter));
        MockHttpServletRequest withHeader = new MockHttpServletRequest("GET", "/api");
        withHeader.addHeader("token", jwtClient.generateToken(claims()));
        assertTrue(preHandle(authenticationTokenInterceptor, withHeader));
        // A bare request with neither the parameter nor the header is refused with code 403 by
        // both interceptors.
        assertEquals(403, assertThrows(AuthenticationException.class, () -> preHandle(authTokenInterceptor, new MockHttpServletRequest())).getCode());
        assertEquals(403, assertThrows(AuthenticationException.class, () -> preHandle(authenticationTokenInterceptor, new MockHttpServletRequest())).getCode());
    }

    @Test
    void sessionInterceptorsAskForLoginUser() throws Exception {
        // The session interceptors look for a session attribute named loginUser. A request with no
        // session, or with a session holding only other attributes such as cart, is refused.
        assertThrows(MelnoviaAuthException.class, () -> preHandle(melnoviaSessionInterceptor, new MockHttpServletRequest()));
        MockHttpServletRequest withCart = new MockHttpServletRequest();
        withCart.getSession().setAttribute("cart", "1");
        assertThrows(MelnoviaAuthException.class, () -> preHandle(melnoviaSessionInterceptor, withCart));
        // The auth and authentication variants throw AuthenticationException, while the melnovia
        // one throws MelnoviaAuthException.
        assertThrows(AuthenticationException.class, () -> preHandle(authSessionInterceptor, withCart));
        assertThrows(AuthenticationException.class, () -> preHandle(authenticationSessionInterceptor, withCart));
        MockHttpServletRequest loggedIn = new MockHttpServletRequest();
        loggedIn.getSession().setAttribute("loginUser", "alice");
        assertTrue(preHandle(melnoviaSessionInterceptor, loggedIn));
        assertTrue(preHandle(authSessionInterceptor, loggedIn));
        assertTrue(preHandle(authenticationSessionInterceptor, loggedIn));
    }

    // Passes a fresh mock response and a null handler, so only what preHandle decides from the
    // request is tested.
    private static boolean preHandle(HandlerInterceptor interceptor, HttpServletRequest request) throws Exception {
        return interceptor.preHandle(request, new MockHttpServletResponse(), null);
    }

    // A new mutable map is built on every call, so no test can change another test's claims.
    private static Map<String, Object> claims() {
        Map<String, Object> claims = new HashMap<>();
        claims.put("user", "alice");
        return claims;
    }

    private static String forged() {
        // Uses the same claims as a real token but is signed HS256 with a different key, so any
        // reader that checks the signature has to reject it.
        return Jwts.builder().setClaims(claims()).signWith(SignatureAlgorithm.HS256, "another-key").compact();
    }
}
