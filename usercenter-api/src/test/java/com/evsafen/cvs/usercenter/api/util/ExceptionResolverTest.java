/*
 * Drives ExceptionResolver directly with HandlerMethods on a local Controller to pin how each kind
 * of exception becomes a response. Handlers marked @ResponseBody get a body: a JSON object with
 * status and message when the handler returns APIResponse, the message as a JSON string when it
 * returns String. A handler without @ResponseBody gets null back, which leaves the exception to
 * whichever resolver Spring tries next.
 */
package com.evsafen.cvs.usercenter.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.api.pojo.Status;
import com.evsafen.biz.APIResponse;
import com.evsafen.biz.BizException;
import com.evsafen.common.exception.StatusCodeException;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.ModelAndView;

public class ExceptionResolverTest {

    /**
     * The bodies are never run; only the method signatures and annotations matter to the resolver.
     */
    public static class Controller {
        @ResponseBody
        public APIResponse<String> api() {
            return null;
        }

        @ResponseBody
        public String text() {
            return null;
        }

        public String page() {
            return null;
        }
    }

    /**
     * Looks up the handler method by name on a fresh Controller and insists the resolver produced
     * a view, meaning it handled the exception itself.
     */
    private MockHttpServletResponse resolve(String method, Exception ex) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        ModelAndView view = new ExceptionResolver().resolveException(new MockHttpServletRequest(), response,
                new HandlerMethod(new Controller(), method), ex);
        assertNotNull(view);
        return response;
    }

    private Map<String, Object> json(MockHttpServletResponse response) throws Exception {
        assertEquals("application/json; charset=UTF-8", response.getContentType());
        // Parses the body into a map; the assertions compare status against int literals, so it
        // must come back as an Integer.
        return JsonUtil.ofMap(response.getContentAsString(), String.class, Object.class);
    }

    @Test
    public void bizExceptionKeepsItsCodeOrFallsBackToMinusOne() throws Exception {
        Map<String, Object> body = json(resolve("api", new BizException(-3, "无此用户")));
        assertEquals(-3, body.get("status"));
        assertEquals("无此用户", body.get("message"));
        // Code 0 is replaced with -1, while the message is kept.
        body = json(resolve("api", new BizException(0, "bad")));
        assertEquals(-1, body.get("status"));
        assertEquals("bad", body.get("message"));
    }

    @Test
    public void statusCodeExceptionAnswersItsStatusAndReason() throws Exception {
        Map<String, Object> body = json(resolve("api", new StatusCodeException(new Status(7, "seven"))));
        assertEquals(7, body.get("status"));
        assertEquals("seven", body.get("message"));
    }

    @Test
    public void otherExceptionsHideTheirMessage() throws Exception {
        // Any other exception gives -1 and a fixed busy-network message, never the exception's own
        // text.
        Map<String, Object> body = json(resolve("api", new IllegalStateException("secret detail")));
        assertEquals(-1, body.get("status"));
        assertEquals("网络繁忙，请稍后重试~", body.get("message"));
        MockHttpServletResponse text = resolve("text", new IllegalArgumentException("wrong arg"));
        // The String handler gets the raw message written as a quoted JSON string.
        assertEquals("\"wrong arg\"", text.getContentAsString());
    }

    @Test
    public void handlersWithoutResponseBodyAreLeftToSpring() throws Exception {
        assertNull(new ExceptionResolver().resolveException(new MockHttpServletRequest(),
                new MockHttpServletResponse(), new HandlerMethod(new Controller(), "page"), new RuntimeException()));
    }
}
