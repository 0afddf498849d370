/*
 * Date and time helpers, plus a small arithmetic evaluator for formulas that contain timestamps.
 * Most methods parse strings in "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" form and compare or shift
 * them against the system clock and default zone. They return numbers or Chinese-labelled strings.
 * The difference methods go through stringToLocalDateTime and Duration, then getPositionResult for
 * rounding. replaceTimeStamp turns timestamps into "(seconds y)" tokens, and evaluate then reduces
 * the formula with an operand stack, an operator stack and a parallel coefficient stack through
 * timeCalculatorStack, calFun and calAb. No mutable state is shared between calls, because each
 * method builds its own formatter.
 */
package com.obtato.timecalculator.util;

import cn.hutool.core.date.ChineseDate;
import cn.hutool.core.date.DateUtil;

import com.obtato.timecalculator.bean.RetirementInfo;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtils {

    /**
     * Pattern for 24-hour hours and minutes, such as "09:05".
     */
    public static final String DATE_HM_CHN_PATTERN = "HH:mm";

    /**
     * With type 1 the start must be strictly before the end; any other type also accepts the same
     * day. An unparsable date prints the stack trace and yields false.
     */
    public static boolean checkStartAndEndTimeByYmd(String startDate, String endTime, int type) {
        DateFormat startSimple = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date start = startSimple.parse(startDate);
            Date end = startSimple.parse(endTime);
            if (type == 1) {
                if (start.getTime() < end.getTime()) {
                    return true;
                }
            } else {
                if (start.getTime() <= end.getTime()) {
                    return true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when start is before or equal to end, to the second; a parse failure prints the trace
     * and yields false.
     */
    public static boolean checkStartAndEndTimeByYmdhms(String startDate, String endTime) {
        DateFormat startSimple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date start = startSimple.parse(startDate);
            Date end = startSimple.parse(endTime);
            if (start.getTime() < end.getTime()) {
                return true;
            } else {
                if (start.getTime() == end.getTime()) {
                    return true;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String totalDiff(String startDate, String endTime) throws Exception {
        // 设置时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // diff is endTime minus startDate, positive when endTime is later.
        Date end = simpleDateFormat.parse(endTime);
        Date start = simpleDateFormat.parse(startDate);
        // 两个时间的毫秒差，用来计算天、时、分、秒
        long diff = end.getTime() - start.getTime();
        // Each unit is what remains after the larger units are removed, e.g. diff 90061000 ms
        // gives day 1, hour 25-24=1, min 1501-1440-60=1, s 90061-86400-3600-60=1. A negative diff
        // truncates toward zero, so every part comes out negative.
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(day).append(" 天 ").append(hour).append(" 时 ").append(min).append(" 分 ").append(s).append(" 秒");
        return stringBuilder.toString();
    }

    //计算-天差
    public static String dayDiff(String startDate, String endTime) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        Duration duration = Duration.between(start, end);
        // The milliseconds are held as a double so the division keeps the fraction, e.g. 36 hours
        // gives 1.5 days; the result is then rounded to two decimals.
        double diff = duration.toMillis();
        double dayDiff = diff / (24 * 60 * 60 * 1000);
        return String.valueOf(Math.round(dayDiff * 100.0) / 100.0);
    }


    //计算-时差
    public static String hourDiff(String startDate, String endTime, String position) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        Duration duration = Duration.between(start, end);
        double diff = duration.toMillis();
        // Fractional hours, e.g. 90 minutes gives 1.5, which are then rounded per position ("取整",
        // "1位" to "4位").
        double hourDiff = diff / (60 * 60 * 1000);
        return getPositionResult(hourDiff, position);
    }

    //计算-分差（带小数位）
    public static String minuteDiff(String startDate, String endTime, String position) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        Duration duration = Duration.between(start, end);
        double diff = duration.toMillis();
        double minuteDiff = diff / (60 * 1000);
        //结果为科学计数法时改用minuteDiffTwo方法
        String result = getPositionResult(minuteDiff, position);
        // String.valueOf(double) switches to exponent form from 10^7 upward, e.g. 12,000,000
        // minutes gives "1.2E7". The whole-minute count from minuteDiffTwo is then returned
        // instead.
        if (result.contains("E")) {
            return minuteDiffTwo(startDate, endTime);
        }
        return result;
    }

    //计算-秒差
    public static String secondDiff(String startDate, String endTime) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        Duration duration = Duration.between(start, end);
        long diff = duration.toMillis();
        // Integer division truncates toward zero, so 1999 ms gives "1" and -1999 ms gives "-1".
        return String.valueOf(diff / 1000);
    }

    // 分差（取整）
    public static String minuteDiffTwo(String startDate, String endTime) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        Duration duration = Duration.between(start, end);
        long diff = duration.toMillis();
        // Partial minutes are dropped: 150 seconds gives "2".
        return String.valueOf(diff / (60 * 1000));
    }

    public static String getTotalDay(String startDate) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        // Current wall-clock time in the system default zone, so startDate is read as local time.
        LocalDateTime end = new Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        Duration duration = Duration.between(start, end);
        long diff = duration.toMillis();
        String totalDay = String.valueOf(diff / (24 * 60 * 60 * 1000));
        // Removing the minus sign makes the result the absolute number of whole days, whether
        // startDate lies in the past or the future.
        if (totalDay.contains("-")) {
            return totalDay.replaceAll("-", "");
        }
        return totalDay;
    }


    public static int getTotalMonth(String startDate, String endTime) {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        // Only the calendar dates count; the times of day are ignored. From the 15th of a January
        // to the 14th of the March a year later is 1 year, 1 month and 27 days, which gives 13.
        Period between = Period.between(start.toLocalDate(), end.toLocalDate());
        int totalMonth = between.getYears() * 12 + between.getMonths();
        return totalMonth;
    }

    /**
     * Parsing is strict to this pattern and throws DateTimeParseException on a mismatch, which
     * escapes through every caller.
     */
    public static LocalDateTime stringToLocalDateTime(String date) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return LocalDateTime.parse(date, formatter);
    }


    public static String getNowTimeYmd() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date());
    }

    public static String getNowTimeYmdhms() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    //某天到现在的时间，格式为 X岁X个月X天
    public static String getBirthAge(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 格式化出生日期
        Date confirmDate = sdf.parse(date);
        Instant instant = confirmDate.toInstant();
        ZoneId zone = ZoneId.systemDefault();
        LocalDate birthDate = instant.atZone(zone).toLocalDate();
        // Years, months and days from the birth date to today's date in the system zone; e.g.
        // "3岁2个月5天".
        Period period = Period.between(birthDate, LocalDate.now());
        String startAge = String.format("%s岁%s个月%s天", period.getYears(), period.getMonths(), period.getDays());
        return startAge;
    }

    /**
     * 获取当前年份
     */
    public static int getNowYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        // Parses the four-digit year of the current moment into an int.
        return Integer.valueOf(format.format(new Date()));
    }

    /**
     * @param field Calendar.YEAR 年  Calendar.MONTH 月   Calendar.DATE 日
     */
    public static String dateSum(int num, Date date, int field) {

        // 设置一个 calendar
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over into larger fields and clamps the day, so adding one MONTH to
        // the 31st lands on the last day of the next month.
        calendar.setTime(date);
        // 在指定字段上加上 num
        calendar.add(field, num);
        Date sumDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(sumDate);
    }

    public static String dateSubtraction(int num, Date date, int field) {
        // 设置一个 calendar
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 在指定字段上减去 num
        calendar.add(field, -num);
        Date sumDate = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(sumDate);
    }


    public static Date stringToDate(String dateString) {
        // Starts with the current moment, so an unparsable string returns "now" after printing the
        // trace, not null.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    //MM-DD格式的日期
    public static String getNowTimeMd() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowTimeYmd = format.format(new Date());
        // Index 5 skips "yyyy-", leaving "MM-dd".
        return nowTimeYmd.substring(5, nowTimeYmd.length());

    }

    // 获得日期是星期几
    public static String getWeek(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // directly.
        int num = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (num < 0) {
            num = 0;
        }
        return weekOfDays[num];
    }

    //判断是否是今天
    public static boolean isToday(Date day) {
        // 获取当前日期
        Calendar today = Calendar.getInstance();
        // Uses the default time zone for both calendars, so "today" follows the system zone.
        Calendar date = Calendar.getInstance();
        date.setTime(day);
        // 比较年份、月份和日期
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                date.get(Calendar.DATE) == today.get(Calendar.DATE);
    }

    //判断是否是明天
    public static boolean isTomorrow(Date day) {
        // 获取当前日期
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTime(day);
        // 将当前日期加一天
        today.add(Calendar.DATE, 1);
        // 比较年份、月份和日期
        return date.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                date.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                date.get(Calendar.DATE) == today.get(Calendar.DATE);
    }

    /**
     * 根据传入的日期（yyyy-MM-dd）返回当天是星期几
     */
    public static String getWeekByStrDate(String date) {
        // Same day-of-week mapping as getWeek, but from a "yyyy-MM-dd" string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //定义一个数组用于存放周日至周六
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        //实例化日历
        Calendar calendar = Calendar.getInstance();
        // A date that fails to parse leaves parsedDate null, and setTime then throws
        // NullPointerException.
        calendar.setTime(parsedDate);
        //获取指定日期转换成星期几
        int week_index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        //返回的格式是 星期X
        return weeks[week_index];
    }

    //计算当前日期距离年底 还有多少时间
    public static String getNowYearHasPassed() {
        //现在的时间
        LocalDateTime now = LocalDateTime.now();
        //终点时间（年底）
        LocalDateTime endOfYear = LocalDateTime.of(now.getYear(), 12, 31, 23, 59, 59);
        //获取时间差对象
        Duration between = Duration.between(now, endOfYear);
        // Whole days first; the rest is then split into hours and leftover minutes, and seconds
        // are dropped. For example, 1 day 5 h 30 min 20 s gives "1天5小时30分".
        long days = between.toDays();
        Duration plusTime = between.minusDays(days);
        long hours = plusTime.toHours();
        long minutes = plusTime.minusHours(hours).toMinutes();
        return String.valueOf(days) + "天" + String.valueOf(hours) + "小时" + String.valueOf(minutes) + "分";
    }

    //计算当前日期距离月底 还有多少时间
    public static String getNowMonthHasPassed() {
        // 获取当前时间
        LocalDateTime nowTime = LocalDateTime.now();

        // 获取当前月份最后一天的 23:59:59
        LocalDateTime lastDayOfMonth = nowTime.withDayOfMonth(nowTime.getMonth().length(nowTime.toLocalDate().isLeapYear())).withHour(23).withMinute(59).withSecond(59);

        // 计算距离月底剩余的天、时、分
        long daysUntilNextMonth = ChronoUnit.DAYS.between(nowTime, lastDayOfMonth);

        // The modulo keeps only the hours and minutes beyond whole days and hours; the month
        // length accounts for leap years, so February ends on the 29th in leap years.
        long hoursUntilNextMonth = ChronoUnit.HOURS.between(nowTime, lastDayOfMonth) % 24;
        long minutesUntilNextMonth = ChronoUnit.MINUTES.between(nowTime, lastDayOfMonth) % 60;
        return String.valueOf(daysUntilNextMonth) + "天" + String.valueOf(hoursUntilNextMonth) + "小时" + String.valueOf(minutesUntilNextMonth) + "分";

    }

    //计算当前时间距离当天结束 还有多少时间
    public static String getNowDayHasPassed() {
        // The target is 23:59:59 of the current day.
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime endOfDay = now.withHour(23).withMinute(59).withSecond(59);
        // Hours are total whole hours, while minutes and seconds take the remainder modulo 60.
        long hoursLeft = ChronoUnit.HOURS.between(now, endOfDay);
        long minutesLeft = ChronoUnit.MINUTES.between(now, endOfDay) % 60;
        long secondsLeft = ChronoUnit.SECONDS.between(now, endOfDay) % 60;
        return String.valueOf(hoursLeft) + "时" + String.valueOf(minutesLeft) + "分" + String.valueOf(secondsLeft) + "秒";
    }

    public static Date stringToDateYmd(String dateString) {
        // As in stringToDate, a parse failure returns the current moment.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    public static String getWeekNum(String createTime, String renewTime) {
        // LocalDate.parse without a formatter requires ISO "yyyy-MM-dd".
        LocalDate createDate = LocalDate.parse(createTime);
        LocalDate renewDate = LocalDate.parse(renewTime);
        long daysDiff = ChronoUnit.DAYS.between(createDate, renewDate);
        // 17 days gives "2周3天" and 14 days gives "2周"; a negative span such as -10 days gives
        // "-1周-3天".
        long weeks = daysDiff / 7;
        long days = daysDiff % 7;
        if (days == 0) {
            return weeks + "周";
        } else {
            return weeks + "周" + days + "天";
        }
    }


    //阳历转农历
    public static String solarToLunar(String dateStr) {
        // Converts the parsed Gregorian date into a hutool ChineseDate. The text joins the
        // cyclical year name, the lunar year number in parentheses, the month name and the day
        // name.
        ChineseDate chineseDate = new ChineseDate(DateUtil.parseDate(dateStr));
        return chineseDate.getCyclical() + "年(" + chineseDate.getChineseYear() + ")" + chineseDate.getChineseMonthName() + chineseDate.getChineseDay();
    }

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    //逐年加一，返回首个晚于今天的日期
    public static String getGreaterNowTimeBySourceTime(String dateSource) {
        // The year, month and day are read from fixed positions, so dateSource must start with
        // "yyyy-MM-dd".
        int createTimeY = Integer.parseInt(getYear(dateSource));
        int createTimeM = Integer.parseInt(getMonth(dateSource));
        int createTimeD = Integer.parseInt(getDay(dateSource));
        LocalDate currentDate = LocalDate.now();
        LocalDate sourceDate = LocalDate.of(createTimeY, createTimeM, createTimeD);

        // 计算时间差，逐年增加
        LocalDate nextBirthday = sourceDate;
        // A source date already after today is returned unchanged, while one equal to today moves
        // a full year on. Adding years to a February 29 gives February 28, and later years keep
        // the 28th.
        while (!nextBirthday.isAfter(currentDate)) {
            nextBirthday = nextBirthday.plus(1, ChronoUnit.YEARS);
        }
        return nextBirthday.format(DateTimeFormatter.ISO_DATE);
    }

    // 获取年
    public static String getYear(String date) {
        // Characters 0 to 3: the four-digit year.
        return date.substring(0, 4);
    }

    // 获取月
    public static String getMonth(String date) {
        // Characters 5 and 6: the two-digit month.
        return date.substring(5, 7);
    }

    // 获取日
    public static String getDay(String date) {
        // Characters 8 and 9: the two-digit day.
        return date.substring(8, 10);
    }


    //获取下一个农历周期
    public static String getLunarTime(String dateSource) {
        // A parse failure leaves confirmDate null, and cal.setTime then throws
        // NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date confirmDate = null;
        try {
            confirmDate = sdf.parse(dateSource);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(confirmDate);
        Date sourceTime = cal.getTime();

        Date nowDate = new Date();
        ChineseDate date = new ChineseDate(sourceTime);
        Date gregorianDate = new Date();
        // Starting at y=1 skips the source's own lunar year. The loop ends only by returning the
        // first recurrence that lies after now.
        for (int y = 1; true; y++) {
            int newYear = date.getChineseYear() + y;
            // Keeps the lunar month, day and leap-month flag of the source and changes only the
            // lunar year.
            int newMonth = date.getMonth();
            int newDay = date.getDay();
            boolean isLeap = date.isLeapMonth();
            ChineseDate newCdate;
            try {
                newCdate = new ChineseDate(newYear, newMonth, newDay, isLeap);
            } catch (IllegalArgumentException e) {
                //跳过该年不存在的农历日期（如二月三十）
                continue;
            }
            // Back to the Gregorian calendar for the comparison and the "yyyy-MM-dd" output.
            gregorianDate = newCdate.getGregorianDate();

            if (gregorianDate.after(nowDate)) {
                return getTime(gregorianDate);
            }
        }
    }


    /**
     * 判断 dateSource 是否不晚于当前日期
     */
    public static Boolean checkNowTimeBySourceTime(String dateSource) {
        Boolean flag = false;
        int createTimeY = Integer.parseInt(getYear(dateSource));
        int createTimeM = Integer.parseInt(getMonth(dateSource));
        int createTimeD = Integer.parseInt(getDay(dateSource));
        LocalDate currentDate = LocalDate.now();
        // Same fixed-position parsing as getGreaterNowTimeBySourceTime; the result is true when
        // the date is today or earlier.
        LocalDate sourceDate = LocalDate.of(createTimeY, createTimeM, createTimeD);
        LocalDate nextBirthday = sourceDate;
        if (!nextBirthday.isAfter(currentDate)) {
            flag = true;
        }
        return flag;
    }

    // 添加星期到显示上
    public static String getWeekName(String week) {
        String weekName = "";
        // "1" to "7" map to Monday to Sunday; any other value, including "0", gives an empty
        // string.
        switch (week) {
            case "1":
                weekName = "星期一";
                break;
            case "2":
                weekName = "星期二";
                break;
            case "3":
                weekName = "星期三";
                break;
            case "4":
                weekName = "星期四";
                break;
            case "5":
                weekName = "星期五";
                break;
            case "6":
                weekName = "星期六";
                break;
            case "7":
                weekName = "星期日";
                break;

            default:
                break;
        }
        return weekName;
    }

    // 获得指定时区的当前时间
    public static String getCurrentTime(String timeZone) {
        /**
         * Specify the format for DateFormat
         */
        SimpleDateFormat fmtMills = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // TimeZone.getTimeZone falls back to GMT for an ID it cannot understand, so a bad zone
        // name yields GMT time, not an error.
        fmtMills.setTimeZone(TimeZone.getTimeZone(timeZone));
        return fmtMills.format(new Date());
    }

    // 获得指定时区的当前日期
    public static String getCurrentYMDTime(String timeZone) {
        /**
         * Specify the format for DateFormat
         */
        SimpleDateFormat fmtMills = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is computed in the given zone, so it can differ from the system-zone date near
        // midnight.
        fmtMills.setTimeZone(TimeZone.getTimeZone(timeZone));
        return fmtMills.format(new Date());
    }

    // 获得指定时区的当前时分
    public static String getHMTime(String timeZone) {
        String dateString = null;
        /**
         * Specify the format for DateFormat
         */
        SimpleDateFormat fmtMills = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // Same GMT fallback for unknown zone IDs as getCurrentTime.
        fmtMills.setTimeZone(TimeZone.getTimeZone(timeZone));
        dateString = fmtMills.format(new Date());
        return dateString;
    }

    /**
     * 获取下一个晚于当前时间的农历周期日期（公历表示）
     *
     * @param dateSource 公历日期 yyyy-MM-dd
     */
    public static String getLunarTime1(String dateSource) {
        // As in getLunarTime, an unparsable dateSource leads to a NullPointerException at setTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date confirmDate = null;
        try {
            confirmDate = sdf.parse(dateSource);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(confirmDate);
        Date sourceTime = cal.getTime();

        Date nowDate = new Date();
        ChineseDate date = new ChineseDate(sourceTime);
        Date gregorianDate = new Date();
        // Same search as getLunarTime, starting one lunar year after the source.
        for (int y = 1; true; y++) {
            int newYear = date.getChineseYear() + y;
            int newMonth = date.getMonth();
            int newDay = date.getDay();
            boolean isLeap = date.isLeapMonth();
            ChineseDate newCdate;
            try {
                newCdate = new ChineseDate(newYear, newMonth, newDay, isLeap);
            } catch (IllegalArgumentException e) {
                //跳过该年不存在的农历日期（如二月三十）
                continue;
            }
            gregorianDate = newCdate.getGregorianDate();

            if (gregorianDate.after(nowDate)) {
                return getTime(gregorianDate);
            }
        }
    }

    //将LocalDate对象转换成字符串
    public static String localDateToString(LocalDate localDate) {
        // Formats as zero-padded "yyyy-MM-dd", which calculateNewRetirement relies on when it cuts
        // the first 7 characters.
        return localDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    //将String日期转换成LocalDate对象
    public static LocalDate stringToLocalDate(String dateStr) {
        // ISO_DATE also accepts an offset suffix such as "+08:00" after the date.
        return LocalDate.parse(dateStr, DateTimeFormatter.ISO_DATE);
    }

    //计算日期与今天的关系：已过X天 / 还有X天 / 今天
    public static String calculatorTime(LocalDate date) {
        LocalDate today = LocalDate.now();
        // The two counts are negatives of each other: an earlier date makes passedDays positive, a
        // later one makes remainingDays positive, and both are zero for today.
        long passedDays = ChronoUnit.DAYS.between(date, today);
        long remainingDays = ChronoUnit.DAYS.between(today, date);
        if (passedDays > 0) {
            return "已过" + passedDays + "天";
        }
        if (remainingDays > 0) {
            return "还有" + remainingDays + "天";
        }
        return "今天";
    }


    /**
     * 计算出预产期
     */
    public static LocalDate calculateDueDate(LocalDate startDate, int period) {
        // 周期与28天的差值
        int difference = period - 28;
        // 加上怀孕周期（40周）
        LocalDate dueDate = startDate.plusDays(difference + 280);
        // A 28-day cycle adds exactly 280 days; each day longer or shorter shifts the date, so a
        // 30-day cycle adds 282 days and a 25-day cycle 277.
        return dueDate;
    }


    /**
     * 计算出怀孕周数
     */
    public static int calculatePregnancyWeeks(LocalDate startDate) {
        // 获取当前日期
        LocalDate now = LocalDate.now();
        // 计算出怀孕天数，并换算成周数
        int days = (int) ChronoUnit.DAYS.between(startDate, now);
        // Day 0 to 6 counts as week 1 and day 7 starts week 2; the division truncates.
        int weeks = days / 7 + 1;
        return weeks;
    }

    /**
     * 计算出月经期的每一天
     */
    public static List<LocalDate> calculateMenstrualPeriod(LocalDate startDate, int periodLength) {
        // periodLength consecutive days from startDate, startDate included; zero or a negative
        // length gives an empty list.
        List<LocalDate> menstrualPeriod = new ArrayList<>();
        // 计算出月经周期
        for (int i = 0; i < periodLength; i++) {
            LocalDate menstrualDate = startDate.plusDays(i);
            menstrualPeriod.add(menstrualDate);
        }
        return menstrualPeriod;
    }


    /**
     * 计算出排卵期的每一天
     */
    public static List<LocalDate> calculateOvulationPeriod(LocalDate startDate, int periodLength) {
        List<LocalDate> ovulationPeriod = new ArrayList<>();
        //排卵日为下次月经前14天
        periodLength = periodLength - 14;
        LocalDate ovulationDay = startDate.plusDays(periodLength);
        // 计算出排卵期
        for (int i = -5; i <= 4; i++) {
            LocalDate ovulationDate = ovulationDay.plusDays(i);
            ovulationPeriod.add(ovulationDate);
        }
        return ovulationPeriod;
    }

    /**
     * 计算安全期
     */
    public static List<LocalDate> calculateSafePeriod(LocalDate lastMenstrualDay, int periodLength, int cycleLength, List<LocalDate> ovulationPeriod) {
        List<LocalDate> safePeriod = new ArrayList<>();
        // 计算安全期范围
        LocalDate safePeriodStart = lastMenstrualDay.plusDays(periodLength);
        // ovulationPeriod must be non-empty and in date order; its first and last entries bound
        // the excluded window.
        LocalDate ovulationStart = ovulationPeriod.get(0);
        LocalDate ovulationEnd = ovulationPeriod.get(ovulationPeriod.size() - 1);
        LocalDate safePeriodEnd = lastMenstrualDay.plusDays(cycleLength);

        // 添加安全期日期
        for (LocalDate date = safePeriodStart; date.isBefore(ovulationStart); date = date.plusDays(1)) {
            safePeriod.add(date);
        }
        // Second block: from the day after ovulation ends up to the day before the next cycle.
        // With period 5, cycle 28 and ovulation days 9 to 18, the result covers day offsets 5 to 8
        // and 19 to 27.
        for (LocalDate date = ovulationEnd.plusDays(1); date.isBefore(safePeriodEnd); date = date.plusDays(1)) {
            safePeriod.add(date);
        }

        return safePeriod;
    }

    /**
     * 新退休时间计算报告输出结果
     *
     * @param birthDate  出生时间
     * @param retireYear 退休岁数
     */
    public static RetirementInfo calculateNewRetirement(LocalDate birthDate, int retireYear) {
        RetirementInfo retirementInfo = new RetirementInfo();
        // The count starts on 1 January of next year.
        LocalDate startDay = LocalDate.of(getNowYear() + 1, 1, 1);
        LocalDate retirementDate = birthDate.plusYears(retireYear);
        // 设置延迟退休的月份和次数
        int maxDelayMonth;
        int periodDelayMonth;
        // A retirement age of 50 adds one month per 2 months, with a cap of 60; any other age adds
        // one month per 4 months, with a cap of 36.
        if (retireYear == 50) {
            maxDelayMonth = 5 * 12;
            periodDelayMonth = 2;
        } else {
            maxDelayMonth = 3 * 12;
            periodDelayMonth = 4;
        }
        int periodCount = 1;
        // A base retirement date before the start day gets no delay, so the delay text reads
        // "0个月".
        if (retirementDate.isBefore(startDay)) {
            periodCount = 0;
        } else {
            // 计算需要延迟退休的次数和总月份数
            Period periodDiff = Period.between(startDay, retirementDate);
            // Months from the start day to the base retirement, plus 1, divided by the step and
            // rounded up. With step 4, 28 months give 7 and 29 months give 8.
            int totalDelayMonth = (periodDiff.getYears() * 12) + periodDiff.getMonths() + 1;
            periodCount = totalDelayMonth / periodDelayMonth;
            if (totalDelayMonth % periodDelayMonth != 0) {
                periodCount += 1;
            }
            if (periodCount > maxDelayMonth) {
                periodCount = maxDelayMonth;
            }
            // 更新退休时间
            retirementDate = retirementDate.plusMonths(periodCount);
        }
        // The delay count is in months, since each step adds one month to the base date.
        retirementInfo.setDelayMonth(String.valueOf(periodCount) + "个月");
        //退休时间
        retirementInfo.setRetirementDate(localDateToString(retirementDate).substring(0, 7).replace("-", "年") + "月");
        // Both dates are moved to the 1st, so the age counts whole months and ignores the birth
        // day of month.
        int y = Period.between(birthDate.withDayOfMonth(1), retirementDate.withDayOfMonth(1)).getYears();
        int m = Period.between(birthDate.withDayOfMonth(1), retirementDate.withDayOfMonth(1)).getMonths() % 12;
        retirementInfo.setRetirementAge(String.format("%s岁%s个月", y, m));
        // Only years are shown when the months are 0 or the age is 63 or more, e.g. "63岁" in place
        // of "63岁3个月".
        if (m == 0 || y >= 63) {
            retirementInfo.setRetirementAge(String.format("%s岁", y));
        }
        return retirementInfo;
    }

    //计算四则运算表达式（支持未知数标记 x、y）
    public static double evaluate(String ex) throws Exception {
        // Whitespace is removed first, so the number scan sees "1 2" as 12.
        ex = ex.replaceAll("\\s+", "");
        //操作数
        Stack<Double> operandStack = new Stack<Double>();
        // Runs parallel to operandStack, with one coefficient per operand: 0 for a plain number, 1
        // for x, and -1 once y relabels the top entry.
        Stack<Integer> abStack = new Stack<Integer>();  // 变量个数
        //操作符
        Stack<Character> opeStack = new Stack<Character>();
        int start = 0;
        //遍历这个字符串
        for (int i = 0; i < ex.length(); i++) {
            // A number starts with a digit and takes in digits and dots; Double.parseDouble then
            // rejects forms like "1.2.3".
            if (Character.isDigit(ex.charAt(i))) {
                start = i;
                while ((i < ex.length()) && (Character.isDigit(ex.charAt(i))
                        || ex.charAt(i) == '.')) {
                    i++;
                }
                String num = "";
                for (int j = start; j < i; j++) {
                    num += ex.charAt(j);
                }
                // Steps back so the outer loop's i++ lands on the first character after the
                // number.
                i--;
                double number = Double.parseDouble(num);
                operandStack.push(number);
                abStack.push(0);     //普通数字的变量个数记为0
            } else if (ex.charAt(i) == '+' || ex.charAt(i) == '-' || ex.charAt(i) == '*' || ex.charAt(i) == '/') {
                //当前运算符优先级不高于栈顶符号时,先进行相应计算
                while (!opeStack.isEmpty() && isNotHigherPriority(ex.charAt(i), opeStack.peek())) {
                    timeCalculatorStack(operandStack, opeStack, abStack);
                }
                opeStack.push(ex.charAt(i));
            } else if (ex.charAt(i) == 'x')          //遇到未知数字'x',
            {
                operandStack.push(1.0);
                abStack.push(1);       //这里记为1
            } else if (ex.charAt(i) == 'y') {
                // y marks the operand just read, e.g. the seconds inside "(123y)". Parentheses
                // match none of the branches and are skipped, so they do not group.
                abStack.pop();
                abStack.push(-1);      //栈顶系数改记为-1
            }
        }

        // Reduces whatever remains, from the top of the stack down, until only the result is left.
        while (!opeStack.isEmpty()) {
            //通过调用它的计算方法输出结果
            timeCalculatorStack(operandStack, opeStack, abStack);
        }
        //弹出数字栈栈顶元素
        return operandStack.pop();
    }

    private static void timeCalculatorStack(Stack<Double> operandStack, Stack<Character> opeStack, Stack<Integer> abStack) throws Exception {
        //弹出操作符
        char ope = opeStack.pop();
        //计算
        double secondElement = operandStack.pop();
        // The right operand is popped first, so it is passed as calFun's a and the left one as b.
        double firstElement = operandStack.pop();
        double r = calFun(ope, secondElement, firstElement);
        operandStack.push(r);

        //维护变量系数的栈，
        int secondAB = abStack.pop(); //一次弹出一对系数
        // Coefficients are popped in the same order as the operands, so calAb gets the right one
        // as y and the left one as x.
        int firstAB = abStack.pop();
        abStack.push(calAb(ope, secondAB, firstAB));
    }


    //函数功能：按照所传入的运算符对数字栈元素进行相应运算，a 为右操作数，b 为左操作数
    public static double calFun(char c, double a, double b) throws Exception {
        // Any other character falls through and gives 0.
        switch (c) {
            case '+':
                return b + a;
            case '-':
                return b - a;
            case '*':
                return b * a;
            case '/':
                // Only an exact zero divisor is rejected; a tiny non-zero divisor still divides.
                if (a == 0) {
                    throw new Exception("0不可以被除哦");
                }
                return b / a;
        }
        //返回一个不可能出现的数
        return 0;
    }


    /**
     * 函数功能：维护栈的系数，加减时系数必须相同，否则返回错误
     *
     * @param y 第二个系数
     * @param x 第一个系数
     */
    private static int calAb(char ope, int y, int x) throws Exception {
        // An operand marked -1 may meet only a coefficient of 1, and only under + or -. Left -1
        // with right 1 allows either; left 1 with right -1 allows only +. Two -1 operands throw,
        // and the result keeps -1.
        if (x == -1 || y == -1) {
            //含有-1系数时不允许乘和除
            if (ope == '*' || ope == '/') {
                throw new Exception("计算错误");
            }
            //左边为-1时右边必须为1
            if (x == -1 && y != 1) {
                throw new Exception("计算错误");
            }
            if (y == -1) {
                //右边为-1时左边必须为1
                if (x != 1) {
                    throw new Exception("计算错误");
                }
                //不允许减去-1系数项
                if (ope == '-') {
                    throw new Exception("计算错误");
                }
            }
            return -1;
        }

        // Addition and subtraction need equal coefficients. Multiplication adds them and division
        // subtracts them, so 0*1 gives 1, 1*1 gives 2 and 0/1 gives -1, and the last two are
        // rejected below.
        if (ope == '+' || ope == '-') {    //所占位数目必须相等
            if (x != y) {
                throw new Exception("计算错误");
            }
        } else if (ope == '*') {
            x = x + y;
        } else if (ope == '/') {
            x = x - y;
        } else {
            //不可能的ope
            x = -1;
        }
        //x只能为0或1,否则相应的方程式错误
        if (x == 1 || x == 0) {
            return x;
        } else {
            throw new Exception("计算错误");
        }
    }

    //当前运算符优先级不高于栈顶运算符时返回true,需先进行相应运算
    public static boolean isNotHigherPriority(char i, char j) {
        // Only * or / arriving over + or - counts as higher; every other pair, including equal
        // operators, reduces the stack first.
        if ((i == '*' || i == '/') && (j == '+' || j == '-')) {
            return false;
        }
        return true;
    }

    public static String replaceTimeStamp(String formula) {
        // 正则表达式匹配时间戳
        Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
        Matcher matcher = pattern.matcher(formula);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuffer result = new StringBuffer();
        // 遍历所有匹配项
        while (matcher.find()) {
            String timestamp = matcher.group();
            try {
                // 解析时间戳为Date对象
                Date date = sdf.parse(timestamp);
                // 将Date对象转换为秒
                long seconds = date.getTime() / 1000;
                // 替换时间戳为秒数
                matcher.appendReplacement(result, "(" + seconds + "y)");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Copies the text after the last match.
        matcher.appendTail(result);
        return result.toString();
    }


    public static String format(Date date, String pattern) {
        // A null date gives null, not an empty string.
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date);
        }
        return null;
    }

    //返回天
    public static String timeDifferenceDayDiff(String startDate, String endTime, String position) throws Exception {
        LocalDateTime start = stringToLocalDateTime(startDate);
        LocalDateTime end = stringToLocalDateTime(endTime);
        Duration duration = Duration.between(start, end);
        double diff = duration.toMillis();
        // Fractional days, e.g. 36 hours gives 1.5, then rounded per position.
        double dayDiff = diff / (24 * 60 * 60 * 1000);
        return getPositionResult(dayDiff, position);
    }

    public static String getPositionResult(double diff, String position) {
        double calculatedValue = 0;
        String value = "";
        // The result is rounded half up to 0 to 4 decimals, e.g. "2位" turns 1.23456 into 1.23.
        // Trailing zeros are not padded, so 1.5 stays "1.5". A position not listed leaves 0 and
        // returns "0.0".
        if ("取整".equals(position)) {
            long rounded = Math.round(diff * 1);
            calculatedValue = rounded / 1.0;
        } else if ("1位".equals(position)) {
            long rounded = Math.round(diff * 10.0);
            calculatedValue = rounded / 10.0;
        } else if ("2位".equals(position)) {
            long rounded = Math.round(diff * 100.0);
            calculatedValue = rounded / 100.0;
        } else if ("3位".equals(position)) {
            long rounded = Math.round(diff * 1000.0);
            calculatedValue = rounded / 1000.0;
        } else if ("4位".equals(position)) {
            long rounded = Math.round(diff * 10000.0);
            calculatedValue = rounded / 10000.0;
        }
        value = String.valueOf(calculatedValue);
        //说明他要取整 没有.
        if ("取整".equals(position)) {
            // Drops the ".0" that String.valueOf(double) adds to whole values, also past 10^7.
            return String.valueOf((long) calculatedValue);
        }
        return value;
    }

    public static DecimalFormat getPositionResultTwo(String position) {
        // 按小数位数返回格式
        DecimalFormat df = new DecimalFormat();
        // The patterns pad to a fixed number of decimals, e.g. "0.00" shows 1.5 as "1.50"; an
        // unlisted position keeps the default-locale DecimalFormat.
        if ("取整".equals(position)) {
            df = new DecimalFormat("0");
        } else if ("1位".equals(position)) {
            df = new DecimalFormat("0.0");
        } else if ("2位".equals(position)) {
            df = new DecimalFormat("0.00");
        } else if ("3位".equals(position)) {
            df = new DecimalFormat("0.000");
        } else if ("4位".equals(position)) {
            df = new DecimalFormat("0.0000");
        }
        return df;
    }

    /**
     * 新退休时间计算报告输出结果（以当前日期为起点）
     *
     * @param birthDate  出生时间
     * @param retireYear 退休岁数
     */
    public static RetirementInfo calculateNewRetirementNew(LocalDate birthDate, int retireYear) {
        RetirementInfo retirementInfo = new RetirementInfo();
        // Differs from calculateNewRetirement only here: the count starts today, so the months
        // counted by Period depend on today's day of month.
        LocalDate startDay = LocalDate.now();
        LocalDate retirementDate = birthDate.plusYears(retireYear);
        // 设置延迟退休的月份和次数
        int maxDelayMonth;
        int periodDelayMonth;
        if (retireYear == 50) {
            maxDelayMonth = 5 * 12;
            periodDelayMonth = 2;
        } else {
            maxDelayMonth = 3 * 12;
            periodDelayMonth = 4;
        }
        int periodCount = 1;
        if (retirementDate.isBefore(startDay)) {
            periodCount = 0;
        } else {
            // 计算需要延迟退休的次数和总月份数
            Period periodDiff = Period.between(startDay, retirementDate);
            // Same round-up as before: with step 2, 9 months plus 1 gives 10 and a delay of 5;
            // with 10 months plus 1, 11 gives 6.
            int totalDelayMonth = (periodDiff.getYears() * 12) + periodDiff.getMonths() + 1;
            periodCount = totalDelayMonth / periodDelayMonth;
            if (totalDelayMonth % periodDelayMonth != 0) {
                periodCount += 1;
            }
            if (periodCount > maxDelayMonth) {
                periodCount = maxDelayMonth;
            }
            // 更新退休时间
            retirementDate = retirementDate.plusMonths(periodCount);
        }
        retirementInfo.setDelayMonth(String.valueOf(periodCount) + "个月");
        //退休时间
        retirementInfo.setRetirementDate(localDateToString(retirementDate).substring(0, 7).replace("-", "年") + "月");
        // Both dates are moved to the 1st, so the age is in whole months.
        int y = Period.between(birthDate.withDayOfMonth(1), retirementDate.withDayOfMonth(1)).getYears();
        int m = Period.between(birthDate.withDayOfMonth(1), retirementDate.withDayOfMonth(1)).getMonths() % 12;
        retirementInfo.setRetirementAge(String.format("%s岁%s个月", y, m));
        if (m == 0 || y >= 63) {
            retirementInfo.setRetirementAge(String.format("%s岁", y));
        }
        return retirementInfo;
    }
}
