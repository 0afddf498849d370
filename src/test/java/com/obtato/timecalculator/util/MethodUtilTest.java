/*
 * Checks MethodUtil's logged-out defaults when no profile is stored: empty name and token, null
 * profile beans, and member type "0".
 */
package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obtato.timecalculator.AppTest;

import org.junit.Test;

public class MethodUtilTest extends AppTest {

    @Test
    public void withNoStoredProfileTheUserIsLoggedOutAndAnEmailChangeStoresNothing() {
        assertFalse(MethodUtil.checkIsLogin());
        assertEquals("", MethodUtil.getUserName());
        assertEquals("", MethodUtil.getToken());
        assertNull(MethodUtil.getUserInfoBean());
        assertNull(MethodUtil.getUserDetailInfo());
        assertEquals("0", MethodUtil.getMemberType());
        // Changing the email without a stored profile must not create one.
        MethodUtil.updateUserEmailNum("x@qq.com");
        assertNull(MethodUtil.getUserInfoBean());
    }
}
