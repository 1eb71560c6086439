/*
 * Turns exceptions from Spring MVC handlers into responses, and writes a JSON error body itself
 * for handler methods annotated with @ResponseBody. doResolveException decides the route.
 * @ResponseBody methods go to ErrorJsonGen.flush, which picks a payload by exception type. flush
 * relies on errorMsg, which calls _500Recorder to log any exception not in its known set. Every
 * other case falls through to the view mapping of SimpleMappingExceptionResolver.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.evsafen.api.pojo.Status;
import com.evsafen.biz.APIResponse;
import com.evsafen.biz.BizException;
import com.evsafen.common.exception.StatusCodeException;

import java.util.Enumeration;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.SimpleMappingExceptionResolver;
import org.springframework.web.servlet.mvc.annotation.ModelAndViewResolver;

public class ExceptionResolver extends SimpleMappingExceptionResolver {
    private static final Logger logger = LoggerFactory.getLogger(ExceptionResolver.class);

    /**
     * Highest precedence makes Spring ask this resolver before any other resolver in the chain.
     */
    public ExceptionResolver() {
        setOrder(Ordered.HIGHEST_PRECEDENCE);
    }

    @Override
    protected ModelAndView doResolveException(HttpServletRequest request, HttpServletResponse response,
        Object handlerObject, Exception ex) {
        // These request-level failures skip the JSON path even on @ResponseBody methods, so the
        // parent's exception-to-view mappings handle them.
        if (ex instanceof HttpRequestMethodNotSupportedException
            || ex instanceof MissingServletRequestParameterException
            || ex instanceof MaxUploadSizeExceededException) {
            return super.doResolveException(request, response, handlerObject, ex);
        }
        // Only a HandlerMethod exposes the java.lang.reflect.Method that the annotation check
        // below needs, so any other kind of handler goes to the parent.
        if (!(handlerObject instanceof HandlerMethod)) {
            return super.doResolveException(request, response, handlerObject, ex);
        }
        HandlerMethod handler = (HandlerMethod) handlerObject;
        // The annotation is looked up on the method itself, so a @ResponseBody placed only on the
        // controller class does not select this branch.
        if (handler.getMethod().isAnnotationPresent(ResponseBody.class)) {
            ErrorJsonGen.flush(handler, request, response, ex);

            //返回空的ModelAndView 表示已经处理完，无需spring再进行渲染。
            return ModelAndViewResolver.UNRESOLVED;
        }
        return super.doResolveException(request, response, handler, ex);
    }

    /**
     * Logs an unexpected exception as two warn entries under "http_500": the stack trace first,
     * then the request parameters and headers.
     */
    static class _500Recorder {
        public static void record500(HttpServletRequest request, Throwable t) {
            logger.warn("http_500", t);
            logger.warn("http_500 {}", RequestFormatter.INSTANCE.paramsAndHeaders(request));
        }

        private enum RequestFormatter {
            INSTANCE;
            public String paramsAndHeaders(HttpServletRequest request) {
                return "params: " + this.formatRequestParameters(request) + "\nheaders: " + this.formatRequestHeaders(request);
            }

            /**
             * Parameters are joined as "name=value" with ", " between names. Several values for
             * one name are appended with no separator, so a=1&a=2 logs as "a=12". Every value of a
             * name containing "password" in any case becomes "******". A failure while reading
             * values is swallowed, leaving just "name=".
             */
            private String formatRequestParameters(ServletRequest request) {
                StringBuilder params = new StringBuilder();
                boolean first = true;
                Enumeration<String> iter = request.getParameterNames();

                while (iter.hasMoreElements()) {
                    String name = iter.nextElement();
                    if (first) {
                        first = false;
                    } else {
                        params.append(", ");
                    }

                    params.append(name).append("=");

                    try {
                        String[] values = request.getParameterValues(name);

                        for (String value : values) {
                            if (StringUtils.containsIgnoreCase(name, "password")) {
                                value = "******";
                            }

                            params.append(value);
                        }
                    } catch (Exception ignored) {
                    }
                }

                return params.toString();
            }

            /**
             * A null header enumeration yields an empty string, and getHeader adds only the first
             * value of each header.
             */
            private String formatRequestHeaders(HttpServletRequest request) {
                Enumeration<String> e = request.getHeaderNames();
                StringBuilder params = new StringBuilder();
                boolean first = true;
                if (e != null) {
                    while (e.hasMoreElements()) {
                        String name = e.nextElement();
                        if (first) {
                            first = false;
                        } else {
                            params.append(", ");
                        }

                        params.append(name).append("=").append(request.getHeader(name));
                    }
                }

                return params.toString();
            }
        }
    }

    static class ErrorJsonGen {
        private static final String ERROR_MSG = "网络繁忙，请稍后重试~";
        private static final ObjectMapper objectMapper = new ObjectMapper();
        /**
         * Every JSON error response is sent with HTTP status 200, so clients must read the failure
         * from the body.
         */
        private static final int ERROR_SERVER_STATUS = HttpServletResponse.SC_OK;

        public static void flush(HandlerMethod handler, HttpServletRequest request, HttpServletResponse response,
                                 Exception ex) {
            response.setStatus(ERROR_SERVER_STATUS);
            response.setContentType("application/json; charset=UTF-8");
            Object result;
            // The APIResponse envelope is only built when the method also declares APIResponse as
            // its return type. Otherwise the bare message is serialized, so the body is just a
            // JSON string literal.
            if (handler.getMethod().isAnnotationPresent(ResponseBody.class)
                    && handler.getMethod().getReturnType().equals(APIResponse.class)) {
                if (ex instanceof BizException) {
                    BizException bizException = (BizException) ex;
                    // A BizException with error code 0 carries no usable code, so only its
                    // message, taken through errorMsg, is wrapped.
                    if (bizException.getErrorCode() != 0) {
                        result = APIResponse.error(bizException);
                    } else {
                        result = APIResponse.error(errorMsg(request, ex));
                    }
                } else if (ex instanceof StatusCodeException) {
                    StatusCodeException statusCodeException = (StatusCodeException) ex;
                    Status statusCode = statusCodeException.getStatusCode();
                    // A StatusCodeException keeps its status as the error code when nonzero. A
                    // zero status sends only the reason, and a null status falls back to errorMsg.
                    if (statusCode != null) {
                        if (statusCode.getStatus() != 0) {
                            result = APIResponse.error(statusCode.getStatus(), statusCode.getReason());
                        } else {
                            result = APIResponse.error(statusCode.getReason());
                        }
                    } else {
                        result = APIResponse.error(errorMsg(request, ex));
                    }
                } else {
                    result = APIResponse.error(errorMsg(request, ex));
                }
            } else {
                result = errorMsg(request, ex);
            }
            try {
                // A failed write is only logged, and the response is still treated as resolved.
                response.getOutputStream().write(objectMapper.writeValueAsString(result).getBytes("UTF-8"));
            } catch (Exception e) {
                logger.error("flush exception json", e);
            }
        }

        /**
         * IllegalArgumentException, BizException and StatusCodeException pass their own message to
         * the client. Any other throwable is logged through _500Recorder and replaced with the
         * generic busy message.
         */
        private static String errorMsg(HttpServletRequest request, Throwable t) {
            if (t instanceof IllegalArgumentException || t instanceof BizException
                    || t instanceof StatusCodeException) {
                return t.getMessage();
            }

            _500Recorder.record500(request, t);
            return ERROR_MSG;
        }

    }

}
