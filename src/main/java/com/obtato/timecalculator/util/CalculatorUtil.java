/*
 * Evaluates a typed time expression and formats its result. Text with more than two colons is
 * rejected. The rest goes through DateUtils.replaceTimeStamp, then Chinese unit words are
 * bracketed and rewritten into second multipliers tagged with x, and DateUtils.evaluate computes a
 * number. That number is shown plain when no x appears, as a yyyy-MM-dd HH:mm:ss date when y also
 * appears, and otherwise as days, hours, minutes and seconds.
 */
package com.obtato.timecalculator.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class CalculatorUtil {
    /**
     * 将时间戳进行处理后计算
     */
    public static String calculatorFunction(String expression) {
        // The colon count is the number of parts minus one. A clock text such as 12:30:00 has two
        // colons and passes, while a third colon rejects the whole expression before any
        // rewriting.
        if (expression.split(":").length - 1 > 2) {
            return "表达式无效";
        }
        // Timestamps are rewritten by DateUtils first, so the unit rewriting below only sees the
        // text it returns. In the chain that follows, groups of four units are wrapped before
        // groups of three and then two. Once a group is bracketed its units are joined by signs,
        // so no shorter pattern can match inside it. For example 3+1天2小时 becomes 3+(1天+2小时) and
        // then 3+(1* 86400 * x+2* 3600 * x), while × and ÷ become * and /.
        expression = DateUtils.replaceTimeStamp(expression);
        //给带符号的天时分秒组合加上括号，再把各单位换成对应的秒数乘数
        expression = expression.replaceAll("-(\\d+)天(\\d+)小时(\\d+)分钟(\\d+)秒", "-($1天-$2小时-$3分钟-$4秒)")
                .replaceAll("\\+(\\d+)天(\\d+)小时(\\d+)分钟(\\d+)秒", "+($1天+$2小时+$3分钟+$4秒)")
                .replaceAll("(\\d+)天(\\d+)小时(\\d+)分钟(\\d+)秒-", "($1天+$2小时+$3分钟+$4秒)-")
                .replaceAll("(\\d+)天(\\d+)小时(\\d+)分钟(\\d+)秒\\+", "($1天+$2小时+$3分钟+$4秒)+")
                .replaceAll("-(\\d+)天(\\d+)小时(\\d+)分钟", "-($1天-$2小时-$3分钟)")
                .replaceAll("\\+(\\d+)天(\\d+)小时(\\d+)分钟", "+($1天+$2小时+$3分钟)")
                .replaceAll("(\\d+)天(\\d+)小时(\\d+)分钟-", "($1天+$2小时+$3分钟)-")
                .replaceAll("(\\d+)天(\\d+)小时(\\d+)分钟\\+", "($1天+$2小时+$3分钟)+")
                .replaceAll("-(\\d+)天(\\d+)小时(\\d+)秒", "-($1天-$2小时-$3秒)")
                .replaceAll("\\+(\\d+)天(\\d+)小时(\\d+)秒", "+($1天+$2小时+$3秒)")
                .replaceAll("(\\d+)天(\\d+)小时(\\d+)秒-", "($1天+$2小时+$3秒)-")
                .replaceAll("(\\d+)天(\\d+)小时(\\d+)秒\\+", "($1天+$2小时+$3秒)+")
                .replaceAll("-(\\d+)天(\\d+)分钟(\\d+)秒", "-($1天-$2分钟-$3秒)")
                .replaceAll("\\+(\\d+)天(\\d+)分钟(\\d+)秒", "+($1天+$2分钟+$3秒)")
                .replaceAll("(\\d+)天(\\d+)分钟(\\d+)秒-", "($1天+$2分钟+$3秒)-")
                .replaceAll("(\\d+)天(\\d+)分钟(\\d+)秒\\+", "($1天+$2分钟+$3秒)+")
                .replaceAll("-(\\d+)天(\\d+)小时", "-($1天-$2小时)")
                .replaceAll("\\+(\\d+)天(\\d+)小时", "+($1天+$2小时)")
                .replaceAll("(\\d+)天(\\d+)小时-", "($1天+$2小时)-")
                .replaceAll("(\\d+)天(\\d+)小时\\+", "($1天+$2小时)+")
                .replaceAll("-(\\d+)天(\\d+)分钟", "-($1天-$2分钟)")
                .replaceAll("\\+(\\d+)天(\\d+)分钟", "+($1天+$2分钟)")
                .replaceAll("(\\d+)天(\\d+)分钟-", "($1天+$2分钟)-")
                .replaceAll("(\\d+)天(\\d+)分钟\\+", "($1天+$2分钟)+")
                .replaceAll("-(\\d+)天(\\d+)秒", "-($1天-$2秒)")
                .replaceAll("\\+(\\d+)天(\\d+)秒", "+($1天+$2秒)")
                .replaceAll("(\\d+)天(\\d+)秒-", "($1天+$2秒)-")
                .replaceAll("(\\d+)天(\\d+)秒\\+", "($1天+$2秒)+")
                .replaceAll("-(\\d+)小时(\\d+)分钟(\\d+)秒", "-($1小时-$2分钟-$3秒)")
                .replaceAll("\\+(\\d+)小时(\\d+)分钟(\\d+)秒", "+($1小时+$2分钟+$3秒)")
                .replaceAll("(\\d+)小时(\\d+)分钟(\\d+)秒-", "($1小时+$2分钟+$3秒)-")
                .replaceAll("(\\d+)小时(\\d+)分钟(\\d+)秒\\+", "($1小时+$2分钟+$3秒)+")
                .replaceAll("-(\\d+)小时(\\d+)分钟", "-($1小时-$2分钟)")
                .replaceAll("\\+(\\d+)小时(\\d+)分钟", "+($1小时+$2分钟)")
                .replaceAll("(\\d+)小时(\\d+)分钟-", "($1小时+$2分钟)-")
                .replaceAll("(\\d+)小时(\\d+)分钟\\+", "($1小时+$2分钟)+")
                .replaceAll("-(\\d+)小时(\\d+)秒", "-($1小时-$2秒)")
                .replaceAll("\\+(\\d+)小时(\\d+)秒", "+($1小时+$2秒)")
                .replaceAll("(\\d+)小时(\\d+)秒-", "($1小时+$2秒)-")
                .replaceAll("(\\d+)小时(\\d+)秒\\+", "($1小时+$2秒)+")
                .replaceAll("-(\\d+)分钟(\\d+)秒", "-($1分钟-$2秒)")
                .replaceAll("\\+(\\d+)分钟(\\d+)秒", "+($1分钟+$2秒)")
                .replaceAll("(\\d+)分钟(\\d+)秒-", "($1分钟+$2秒)-")
                .replaceAll("(\\d+)分钟(\\d+)秒\\+", "($1分钟+$2秒)+")
                .replaceAll("天", "* 86400 * x")
                .replaceAll("小时", "* 3600 * x")
                .replaceAll("分钟", "* 60 * x")
                .replaceAll("秒", "* x")
                .replaceAll("×", "*")
                .replaceAll("÷", "/");

        // Any exception raised by evaluate or by the formatting below is caught at the end and
        // turned into the invalid-expression message.
        try {
            //用Utils中的evaluate处理逻辑
            double score = DateUtils.evaluate(expression);
            StringBuilder stringBuilder = new StringBuilder();
            // No x means no time unit was written, so the number is shown as is, e.g. 5.0, and
            // trimmed to 5 further down.
            if (!expression.contains("x")) {
                stringBuilder.append(score);
            } else if (expression.contains("y")) {
                //表达式含日期时，结果按秒级时间戳格式化为日期
                long timestamp = (long) (score * 1000);
                // score is taken as seconds since the epoch and was scaled to milliseconds above.
                // The pattern formats in the device's default time zone, and this branch returns
                // at once, skipping the trimming below.
                SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
//                  format 传入时间戳的 Date() 实例对象
                return SDF.format(new Date(timestamp));
            } else {
                // A negative duration keeps its sign in front, e.g. -1小时; zero shows as 0秒.
                if (score <= 0) {
                    stringBuilder.append(score < 0 ? "-" : "0秒");
                    // From here the parts are computed on the magnitude, after the sign or 0秒 has
                    // been written.
                    score = -score;
                }
                // 天
                int day = (int) score / 86400;
                //小时
                int hour = (int) (score % 86400) / 3600;
                // 分钟
                int minute = (int) (score % 3600) / 60;
                // 秒
                double second = score % 60;
                // Worked example: a score of 90061.5 gives 1天1小时1分钟1.5秒. Zero parts are skipped.
                if (day > 0) {
                    stringBuilder.append(day).append("天");
                }
                if (hour > 0) {
                    stringBuilder.append(hour).append("小时");
                }
                if (minute > 0) {
                    stringBuilder.append(minute).append("分钟");
                }
                if (second > 0) {
                    // Whole seconds print as e.g. 5.0, so the .0 is cut to give 5秒. Any other
                    // fraction is rounded to two places, so 1.5 becomes 1.50秒.
                    String secondString = String.valueOf(second);
                    if (secondString.contains(".")){
                        String afterDecimal = secondString.substring(secondString.lastIndexOf(".")+1,secondString.length());
                        if ("0".equals(afterDecimal) || "00".equals(afterDecimal)){
                            stringBuilder.append(secondString.substring(0,secondString.lastIndexOf("."))).append("秒");
                        }else {//保留两位小数
                            stringBuilder.append(String.format("%.2f",second)).append("秒");
                        }

                    }else {
                        stringBuilder.append(String.valueOf(second)).append("秒");
                    }
                }
            }
            String result = stringBuilder.toString();
            //判断result最后是否有.0或.00，若有则删除
            if (StringUtils.isNotEmpty(result)) {
                // With no dot, lastIndexOf gives -1 and the whole string is compared. A duration
                // ends in a unit, so only a plain number ending in .0 or .00 is cut here.
                String afterDecimal = result.substring(result.lastIndexOf(".") + 1, result.length());
                if ("0".equals(afterDecimal) || "00".equals(afterDecimal)) {
                    return result.substring(0, result.lastIndexOf("."));
                }
            }
            return result;
        } catch (Exception e) {
            // The message is the same as for the colon check, so callers cannot tell the two
            // failures apart.
            return "表达式无效";
        }
    }
}
