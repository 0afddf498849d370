// Stand-in for Huawei HMS's ApiException: the checked error of an HMS call
package com.huawei.hms.common;

public class ApiException extends Exception {
}
