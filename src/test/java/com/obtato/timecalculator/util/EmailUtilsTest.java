/*
 * Checks that EmailUtils.isValidEmail requires a user part, one @, no spaces and a dotted domain,
 * and returns false for empty or null input.
 */
package com.obtato.timecalculator.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtato.timecalculator.AppTest;

import org.junit.Test;

public class EmailUtilsTest extends AppTest {

    @Test
    public void acceptsOnlyAddressesWithAUserAndADottedDomain() {
        assertTrue(EmailUtils.isValidEmail("a@b.com"));
        assertTrue(EmailUtils.isValidEmail("张三@qq.com"));
        assertTrue(EmailUtils.isValidEmail("first.last+tag@mail.example.cn"));
        // Each rejected value is also the assertion message, so a failure shows which value got
        // through.
        for (String bad : new String[] {"", null, "a@b", "abc@localhost", "@qq.com", "me@@qq.com", "me qq@qq.com", "me.qq.com"}) {
            assertFalse(bad, EmailUtils.isValidEmail(bad));
        }
    }
}
