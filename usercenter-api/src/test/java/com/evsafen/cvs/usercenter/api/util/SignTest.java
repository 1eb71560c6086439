/*
 * Pins the exact string each signer hashes, so a change in ordering, separators or key placement
 * shows up here.
 */
package com.evsafen.cvs.usercenter.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignTest {

    @Test
    public void jposSignIsMd5OfSortedPairsAndKey() {
        Map<String, String> params = ImmutableMap.of("b", "2", "a", "1");
        // Pairs are sorted by key and joined as key&value with commas, then the key is appended:
        // {b=2, a=1} with key k hashes a&1,b&2k.
        String sign = JposUtil.sign(params, "k", "MD5");
        assertEquals(com.evsafen.lang.util.MD5Util.encode("a&1,b&2k"), sign);
        assertTrue(JposUtil.checkSign(params, "k", "MD5", sign));
        // Changing one value, b from 2 to 3, no longer matches the sign.
        assertFalse(JposUtil.checkSign(ImmutableMap.of("a", "1", "b", "3"), "k", "MD5", sign));
    }

    @Test(expected = IllegalArgumentException.class)
    public void jposRefusesOtherSignTypes() {
        JposUtil.sign(ImmutableMap.of("a", "1"), "k", "SHA1");
    }

    @Test(expected = IllegalArgumentException.class)
    public void jposRefusesAnEmptyKey() {
        JposUtil.checkSign(ImmutableMap.of("a", "1"), "", "MD5", "x");
    }

    @Test
    public void signUtilSkipsEmptyValuesAndSignsObjectsLikeMaps() {
        Map<String, String> map = new HashMap<>();
        map.put("ticket", "T1");
        map.put("sysCode", "shop");
        map.put("empty", "");
        // Empty values are skipped and the rest sorted by key, joined as k=v with &, then
        // &key=secret is appended and the MD5 upper-cased.
        String sign = SignUtil.sign(map, "secret");
        assertEquals(com.evsafen.lang.util.MD5Util.encode("sysCode=shop&ticket=T1&key=secret").toUpperCase(), sign);
        // Signing the same pairs passed as an Object gives the same sign, even without the empty
        // entry.
        assertEquals(sign, SignUtil.sign((Object) ImmutableMap.of("ticket", "T1", "sysCode", "shop"), "secret"));
        assertTrue(SignUtil.check(map, sign, "secret"));
        assertFalse(SignUtil.check(map, null, "secret"));
    }

    @Test
    public void userClientChecksTheSignItsCallsCarry() {
        String sign = SignUtil.sign(ImmutableMap.of("ticket", "T1", "sysCode", "shop"), "secret");
        // Rebuilds the sign from ticket and sysCode; a different secret or a different ticket
        // fails.
        assertTrue(UserClient.checkSign("T1", "shop", sign, "secret"));
        assertFalse(UserClient.checkSign("T1", "shop", sign, "other"));
        assertFalse(UserClient.checkSign("T2", "shop", sign, "secret"));
    }
}
