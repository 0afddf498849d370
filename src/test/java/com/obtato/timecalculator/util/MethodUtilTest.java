package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.bean.UserInfoBean;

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
        MethodUtil.updateUserEmailNum("x@qq.com");
        assertNull(MethodUtil.getUserInfoBean());
    }

    @Test
    public void theStoredProfileGivesNameTokenAndNonMemberAndAnEmailChangeKeepsTheRest() throws Exception {
        signIn("13800004701", "pw4701");
        assertTrue(MethodUtil.checkIsLogin());
        assertEquals("13800004701", MethodUtil.getUserName());
        String token = MethodUtil.getToken();
        assertEquals(36, token.length());
        assertEquals("0", MethodUtil.getMemberType());

        MethodUtil.updateUserEmailNum("new4701@qq.com");
        UserInfoBean bean = MethodUtil.getUserDetailInfo();
        assertEquals("new4701@qq.com", bean.getEmailNum());
        assertEquals("13800004701", bean.getUserName());
        assertEquals(token, bean.getToken());
        assertEquals("暂未开通会员服务", bean.getMemberTime());
    }
}
