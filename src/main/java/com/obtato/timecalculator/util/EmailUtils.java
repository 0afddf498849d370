/*
 * Reports whether a string is a well-formed email address by delegating to the shared
 * commons-validator EmailValidator instance.
 */
package com.obtato.timecalculator.util;

import org.apache.commons.validator.routines.EmailValidator;

public class EmailUtils {

    /**
     * 验证是否为正确的邮箱
     */
    public static boolean isValidEmail(String email) {
        // 使用 commons-validator 的 EmailValidator 类
        EmailValidator validator = EmailValidator.getInstance();
        return validator.isValid(email);
    }
}
