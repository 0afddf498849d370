/*
 * Collects the app's fixed values: a few numeric codes and flags, four full page addresses, and
 * the server endpoint addresses used elsewhere. Every endpoint except those four pages is built by
 * appending a path to BASE_URL, so the host is written once. All fields are public static final
 * compile-time constants, which Java copies into each class that reads them, so a changed value
 * reaches its readers only when they are recompiled.
 */
package com.obtato.timecalculator.util;

/**
 * Declares only static final fields and no methods, so nothing has to be set up before a field is
 * read.
 */
public class Constants {

    /**
     * Has no trailing slash, so each path appended to it must begin with one, as every path in
     * this class does; changing it moves all concatenated endpoints together.
     */
    public static final String BASE_URL = "https://www.timecalc.example";
    public static final int SUCESS_CODE = 200;
    public static final int ERROR_CODE = 500;
    /**
     * These are bare int flags with no enum behind them; IS_SHOW_BANNER and
     * IS_SHOW_BANNER_WORK_DAY are told apart only by being 0 and 1, so those two values must stay
     * distinct.
     */
    public static final int SYSTEM_CODE = 1;
    public static final int IS_SHOW_BANNER = 0;
    public static final int IS_SHOW_BANNER_WORK_DAY = 1;

    /**
     * These four are written out in full instead of being built from BASE_URL, so changing
     * BASE_URL leaves them on the old host and each must be edited separately.
     */
    public static final String TODAY_IN_HISTORY = "https://www.timecalc.example/timeCalApp/getNow.html";
    public static final String MEMBERSHIP_SERVICE_AGREEMENT = "https://www.timecalc.example/timeCalApp/hyxy.html";
    public static final String PRIVACY_POLICY = "https://www.timecalc.example/timeCalApp/yszc.html";
    public static final String USER_AGREEMENT = "https://www.timecalc.example/timeCalApp/yhxy.html";

    public static final String USER_REGISTER = BASE_URL + "/timeCalculatorPlus/register";
    /**
     * Differs from USER_REGISTER only by an added /v5 segment; the plain and numbered variants
     * here and below are independent strings, so a caller chooses one explicitly and editing one
     * never touches the other.
     */
    public static final String V5_USER_REGISTER = BASE_URL + "/timeCalculatorPlus/v5/register";
    public static final String USER_LOGIN = BASE_URL + "/timeCalculatorPlus/login";
    public static final String V14_USER_LOGIN = BASE_URL + "/timeCalculatorPlus/v14/login";
    public static final String UPDATE_PASSWORD = BASE_URL + "/timeCalculatorPlus/updatePassword";
    public static final String QUERY_GOODSINFO = BASE_URL + "/timeCalculatorPlus/query/goodsInfo";
    /**
     * Sits under /online instead of /timeCalculatorPlus, as does
     * ONLINE_SOLARTERMS_QUERYSOLARTERMSBYYEAR below, so a change to that shared prefix must skip
     * both.
     */
    public static final String QUERY_HOLIDAYLIST = BASE_URL + "/online/query/holidayList";
    public static final String QUERY_USERHOMEPAGEINFO = BASE_URL + "/timeCalculatorPlus/query/userHomePageInfo";
    /**
     * USER_LOGOUT and USER_LOGOFF are separate requests whose paths differ only in logout versus
     * logoff, so they are easy to swap by mistake.
     */
    public static final String USER_LOGOUT = BASE_URL + "/timeCalculatorPlus/logout";
    public static final String USER_LOGOFF = BASE_URL + "/timeCalculatorPlus/logoff";
    public static final String QUERY_WORK = BASE_URL + "/timeCalculatorPlus/query/workday";
    public static final String WORKING_CALCULATION = BASE_URL + "/timeCalculatorPlus/working/calculation";
    public static final String V7_WORKING_CALCULATION = BASE_URL + "/timeCalculatorPlus/v7/working/calculation";
    public static final String QUERY_USER_INFO = BASE_URL + "/timeCalculatorPlus/queryUserInfo";
    public static final String BUY_MEMBER_ORDER = BASE_URL + "/timeCalculatorPlus/buyMemberOrder";
    public static final String UPDATE_EMAIL_NUM = BASE_URL + "/timeCalculatorPlus/updateEmailUrl";


    /**
     * 微信 AppId
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * 检查版本
     */
    public static final String CHECK_APP_VERSION = BASE_URL + "/timeCalculatorPlus/queryAppVersion";
    public static final String V5_CHECK_APP_VERSION = BASE_URL + "/timeCalculatorPlus/v5/queryAppVersion";
    public static final String V10_CHECK_APP_VERSION = BASE_URL + "/timeCalculatorPlus/v10/queryAppVersion";
    /**
     * 查询纪念日/倒计时
     */
    public static final String QUERY_CAPSULE = BASE_URL + "/timeCalculatorPlus/query/timeCapsule";
    public static final String QUERY_CAPSULE_PERMISSION = BASE_URL + "/timeCalculatorPlus/query/timeCapsule/permission";
    public static final String QUERY_COMMEMORATION_DAY = BASE_URL + "/timeCalculatorPlus/query/commemorationDay";
    public static final String QUERY_COUNTDOWNNAMEANDTIMELIST = BASE_URL + "/timeCalculatorPlus/query/countdownNameAndTimeList";
    public static final String QUERY_COMMEMORATIONNAMEANDTIMELIST = BASE_URL + "/timeCalculatorPlus/query/commemorationNameAndTimeList";
    public static final String QUERY_COMMEMORATIONANDCOUNTDOWNNAMEANDTIMELIST = BASE_URL + "/timeCalculatorPlus/query/commemorationAndCountdownNameAndTimeList";
    public static final String QUERY_COUNTDOWN_DAY = BASE_URL + "/timeCalculatorPlus/query/countdownDay";
    public static final String QUERY_DIARY = BASE_URL + "/timeCalculatorPlus/query/diary";
    public static final String QUERY_USERCOMMEMORATIONIDANDCOUNTDOWNIDRELATION = BASE_URL + "/timeCalculatorPlus/query/userCommemorationIdAndCountdownIdRelation";
    public static final String ONLINE_SOLARTERMS_QUERYSOLARTERMSBYYEAR = BASE_URL + "/online/solarTerms/querySolarTermsByYear";

    public static final String NEW_QUERY_USER_INFO = BASE_URL + "/timeCalculatorPlus/new/queryUserInfo";

    /**
     * Puts /v14 before the /new segment that NEW_QUERY_USER_INFO adds to the QUERY_USER_INFO path,
     * giving three distinct user-info requests.
     */
    public static final String V14_NEW_QUERY_USER_INFO = BASE_URL + "/timeCalculatorPlus/v14/new/queryUserInfo";

    /**
     * 新增纪念日/倒计时
     */
    public static final String ADD_COMMEMORATION_DAY = BASE_URL + "/timeCalculatorPlus/add/commemorationDay";
    public static final String ADD_COUNTDOWN_DAY = BASE_URL + "/timeCalculatorPlus/add/countdownDay";
    public static final String ADD_DIARY = BASE_URL + "/timeCalculatorPlus/add/diary";
    public static final String ADD_TIMECAPSULE = BASE_URL + "/timeCalculatorPlus/add/timeCapsule";

    /**
     * 修改纪念日/倒计时
     */
    public static final String UPDATE_COMMEMORATION_DAY = BASE_URL + "/timeCalculatorPlus/update/commemorationDay";
    public static final String UPDATE_COUNTDOWN_DAY = BASE_URL + "/timeCalculatorPlus/update/countdownDay";
    public static final String UPDATE_DIARY = BASE_URL + "/timeCalculatorPlus/update/diary";
    public static final String UPDATE_USERANDCOMMEMORATIONIDRELATION = BASE_URL + "/timeCalculatorPlus/update/userAndCommemorationIdRelation";
    /**
     * This path writes CountDown with a capital D, while the other countdown paths use lower case;
     * URL paths are matched as written, so the casing has to be kept exactly.
     */
    public static final String UPDATE_USERANDCOUNTDOWNIDRELATION = BASE_URL + "/timeCalculatorPlus/update/userAndCountDownIdRelation";

    /**
     * 删除纪念日/倒计时
     */
    public static final String DELETE_COMMEMORATION_DAY = BASE_URL + "/timeCalculatorPlus/delete/commemorationDay";
    public static final String DELETE_COUNTDOWN_DAY = BASE_URL + "/timeCalculatorPlus/delete/countdownDay";
    public static final String DELETE_DIARY = BASE_URL + "/timeCalculatorPlus/delete/diary";

    /**
     * 发送注册验证码邮件
     */
    public static final String SEND_REGISTER_CODE = BASE_URL + "/timeCalculatorPlus/send/registerCode";

    /**
     * 保存用户ip信息
     */
    public static final String SAVE_IPADDRESS = BASE_URL + "/timeCalculatorPlus/save/ipAddress";

    /**
     * 问题反馈
     */
    public static final String CURRENT_INSERTFEEDBACK = BASE_URL + "/current/insertFeedBack";

    /**
     * 根据现在日期查询节假日名称
     */
    public static final String GET_HOLIDAY_NAME_BY_NOW_DATE = BASE_URL + "/timeCalculatorPlus/holiday/queryHolidayNameByNowDate";
    /**
     * The v14 and v19 variants place the version segment after /holiday, not straight after
     * /timeCalculatorPlus as the other numbered paths do.
     */
    public static final String V14_GET_HOLIDAY_NAME_BY_NOW_DATE = BASE_URL + "/timeCalculatorPlus/holiday/v14/queryHolidayNameByNowDate";
    public static final String V19_GET_HOLIDAY_NAME_BY_NOW_DATE = BASE_URL + "/timeCalculatorPlus/holiday/v19/queryHolidayNameByNowDate";

    /**
     * 根据现在时间查询节假日还剩余多久
     */
    public static final String GET_HOLIDAY_TIME = BASE_URL + "/timeCalculatorPlus/holiday/getHolidayTime";

    /**
     * 查询历史的今天日期
     */
    public static final String QUERY_TODAY_IN_HISTORY = BASE_URL + "/timeCalculatorPlus/queryTodayInHistory";

    /**
     * 查询历史的今天日期的具体内容
     */
    public static final String QUERY_TODAY_IN_HISTORY_DETAIL = BASE_URL + "/timeCalculatorPlus/queryTodayInHistory/detail";

    /**
     * 查询纪念、倒计时、日记的个数
     */
    public static final String QUERY_COMMEMORATION_AND_COUNTDOWN_AND_DIARY_COUNT = BASE_URL + "/timeCalculatorPlus/queryCommemorationAndCountDownAndDiaryCount";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD = BASE_URL + "/timeCalculatorPlus/forgetPassword";
}
