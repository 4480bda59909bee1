/*
 * Serializes result objects with JSONHelper and compares the output with the expected JSON as
 * Jackson trees. Key order and spacing therefore do not matter, but every field and value does,
 * explicit nulls included.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.melnovia.bean.result.ApiResult;
import org.melnovia.bean.result.R;
import org.melnovia.core.bean.JSONHelper;
import org.melnovia.http.HttpCode;

class ResultTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void rGivesTheJsonACallerExpects() throws Exception {
        assertJson("{\"success\":true,\"code\":0,\"msg\":\"done\",\"data\":[1,2]}", R.okMsgAndData("done", Arrays.asList(1, 2)));
        assertJson("{\"success\":false,\"code\":1,\"msg\":\"bad\",\"data\":null}", R.failMsg("bad"));
        // The expected JSON records which fields keep their defaults when only data is set after
        // ok().
        assertJson("{\"success\":true,\"code\":null,\"msg\":\"\",\"data\":\"x\"}", R.ok().setData("x"));
    }

    @Test
    void apiResultGivesTheJsonACallerExpects() throws Exception {
        // An error result is expected to carry a message and no data, while a success result
        // carries data and no message.
        assertJson("{\"code\":200,\"data\":\"x\"}", ApiResult.success("x"));
        assertJson("{\"code\":500,\"message\":\"boom\"}", ApiResult.error("boom"));
        assertJson("{\"code\":403,\"message\":\"no\"}", ApiResult.error(HttpCode.HTTP_FORBIDDEN.getValue(), "no"));
    }

    private void assertJson(String expected, Object result) throws Exception {
        assertEquals(mapper.readTree(expected), mapper.readTree(JSONHelper.toJSONString(result)));
    }
}
