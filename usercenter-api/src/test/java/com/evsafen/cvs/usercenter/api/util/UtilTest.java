/*
 * Groups small checks on the shared utilities: masking a JSON field, parsing barcodes, building
 * encoded URLs, collecting headers, and FilterUtil's header reading, exclude matching and JSON
 * error output.
 */
package com.evsafen.cvs.usercenter.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class UtilTest {

    @Test
    public void encryptStringMasksTheKeysValue() {
        String json = "{\"name\":\"abc\", \"payPassword\":\"1111D/d11\", \"sex\":\"abc\"}";
        // The value of payPassword becomes six asterisks whatever its length, and the rest of the
        // text, spacing included, stays as it was.
        assertEquals("{\"name\":\"abc\", \"payPassword\":\"******\", \"sex\":\"abc\"}",
                EncryptUtil.encryptString(json, "payPassword"));
        // Every occurrence of the key is masked, here one in each array element.
        assertEquals("[{\"payPassword\":\"******\"},{\"payPassword\":\"******\"}]",
                EncryptUtil.encryptString("[{\"payPassword\":\"a1\"},{\"payPassword\":\"b2\"}]", "payPassword"));
    }

    @Test
    public void parseBarcodeByLengthAndPrefix() {
        // 14 digits starting with 3: type 0 with no attach value.
        BlipayBarcodeUtil.ParseResult member = BlipayBarcodeUtil.parseBarcode("31234567890123");
        assertEquals(Integer.valueOf(0), member.getBarcodeType());
        assertNull(member.getAttach());
        // One digit longer: the last digit 7 is split off as attach and the first 14 digits remain
        // the barcode.
        BlipayBarcodeUtil.ParseResult attached = BlipayBarcodeUtil.parseBarcode("312345678901237");
        assertEquals("31234567890123", attached.getBarcode());
        assertEquals(Integer.valueOf(7), attached.getAttach());
        // 18 characters starting with 9: type 1, the leading 9 as attach, the second character X
        // as fix code, and the remaining 16 digits as barcode.
        BlipayBarcodeUtil.ParseResult pay = BlipayBarcodeUtil.parseBarcode("9X0123456789012345");
        assertEquals(Integer.valueOf(1), pay.getBarcodeType());
        assertEquals(Integer.valueOf(9), pay.getAttach());
        assertEquals("X", pay.getFixCode());
        assertEquals("0123456789012345", pay.getBarcode());
        // The same shape with a leading 7, or 14 digits starting with 4, is not recognized and
        // yields null.
        assertNull(BlipayBarcodeUtil.parseBarcode("7X0123456789012345"));
        assertNull(BlipayBarcodeUtil.parseBarcode("41234567890123"));
    }

    @Test
    public void urlUtilKeepsSchemeHeaderAndDropsPort80() {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/page");
        request.setServerName("shop.example");
        request.setServerPort(80);
        request.setQueryString("a=1");
        // Port 80 is left out and, with no scheme header, the URL starts with //; path and query
        // are kept and the whole is URL-encoded.
        assertEquals("%2F%2Fshop.example%2Fpage%3Fa%3D1", UrlUtil.encodeURL(request));
        request.addHeader("X-Forwarded-Scheme", "https");
        request.setServerPort(8080);
        // The X-Forwarded-Scheme header supplies https, the non-80 port is kept, and encodeBaseURL
        // replaces the path with /set and leaves out the query.
        assertEquals("https%3A%2F%2Fshop.example%3A8080%2Fset", UrlUtil.encodeBaseURL(request, "/set"));
    }

    @Test
    public void getHeadersCollectsEveryNonEmptyHeader() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("ws_gid", "g1");
        request.addHeader("x-other", "o");
        request.addHeader("ws_vid", "");
        Map<String, String> headers = RequestUtil.getHeaders(request);
        assertEquals("g1", headers.get("ws_gid"));
        assertEquals("o", headers.get("x-other"));
        // A header sent with an empty value is left out of the map.
        assertFalse(headers.containsKey("ws_vid"));
    }

    @Test
    public void filterUtilReadsLoginInfoMatchesExcludesAndWritesJson() throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("deviceid", "d1");
        request.addHeader("ws_gps", "1,2");
        // The deviceid and ws_gps headers land in deviceId and gps.
        LoginInfo loginInfo = FilterUtil.queryLoginInfo(request);
        assertEquals("d1", loginInfo.getDeviceId());
        assertEquals("1,2", loginInfo.getGps());

        assertFalse(FilterUtil.isExcludedUri("/a", null));
        assertTrue(FilterUtil.isExcludedUri("/public/x/y", Arrays.asList("/health", "/public/**")));
        assertFalse(FilterUtil.isExcludedUri("/private", Arrays.asList("/health", "/public/**")));

        MockHttpServletResponse response = new MockHttpServletResponse();
        FilterUtil.flushNoLogin(response);
        assertEquals("application/json; charset=UTF-8", response.getContentType());
        // The body carries the FilterUtil code as its JSON status field.
        assertTrue(response.getContentAsString().contains("\"status\":" + FilterUtil.NO_LOGIN));
        response = new MockHttpServletResponse();
        FilterUtil.flushRpcError(response);
        assertTrue(response.getContentAsString().contains("\"status\":" + FilterUtil.RPC_ERROR));
    }
}
