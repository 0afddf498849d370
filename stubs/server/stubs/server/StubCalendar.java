// Stand-in for the backend's calendar data: holidays and working days (npm chinese-days), festivals and solar terms (cn.6tail:lunar), today in history (Debian's calendar.history).
package stubs.server;

import static stubs.server.StubServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StubCalendar {
    private static final String[] FESTIVALS = {"春节", "情人节", "元宵节", "清明节", "妇女节", "植树节", "劳动节", "母亲节", "儿童节", "端午节",
            "父亲节", "教师节", "七夕节", "中秋节", "国庆节", "重阳节", "圣诞节", "元旦", "除夕"};
    /**
     * The terms of each season. The winter ones after 大雪 fall at the turn of the year, so the
     * lunar table names them by their next-year keys.
     */
    private static final String[][] SEASONS = {{"春", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨"}, {"夏", "立夏", "小满", "芒种", "夏至", "小暑", "大暑"},
            {"秋", "立秋", "处暑", "白露", "秋分", "寒露", "霜降"}, {"冬", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒"}};
    private static final String[] NEXT_YEAR_KEYS = {"DONG_ZHI", "XIAO_HAN", "DA_HAN"};
    private static final Pattern YEAR = Pattern.compile("(.*), (\\d+) ?(B\\.?C\\.?)?");
    private static final Map<LocalDate, String> HOLIDAYS = new TreeMap<>();
    private static final Set<LocalDate> WORKDAYS = new HashSet<>();
    /**
     * Each event as {"MM/DD", text}.
     */
    private static final List<String[]> HISTORY = new ArrayList<>();

    static void load() throws IOException {
        JsonObject days = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("target/chinese-days.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : days.getAsJsonObject("holidays").entrySet()) {
            HOLIDAYS.put(LocalDate.parse(e.getKey()), e.getValue().getAsString().split(",")[1]);
        }
        for (String day : days.getAsJsonObject("workdays").keySet()) {
            WORKDAYS.add(LocalDate.parse(day));
        }
        Path history = Paths.get("/usr/share/calendar/calendar.history");
        for (String line : Files.exists(history) ? Files.readAllLines(history, StandardCharsets.UTF_8) : new ArrayList<String>()) {
            if (line.matches("\\d\\d/\\d\\d\t.*")) {
                HISTORY.add(new String[]{line.substring(0, 5), line.substring(6).trim()});
            } else if (line.startsWith("\t") && !HISTORY.isEmpty()) {
                String[] last = HISTORY.get(HISTORY.size() - 1);
                last[1] += " " + line.trim();
            }
        }
    }

    /**
     * This year's statutory holidays, one row per holiday period with its first day.
     */
    static JsonArray holidayList(LocalDate today) {
        JsonArray list = new JsonArray();
        Map<String, LocalDate> lastDay = new HashMap<>();
        for (Map.Entry<LocalDate, String> e : HOLIDAYS.entrySet()) {
            LocalDate day = e.getKey();
            if (day.getYear() != today.getYear()) {
                continue;
            }
            LocalDate previous = lastDay.put(e.getValue(), day);
            if (previous != null && day.minusDays(7).isBefore(previous)) {
                continue;
            }
            long fromNow = ChronoUnit.DAYS.between(today, day);
            list.add(obj("holidayName", e.getValue(), "yearMonthDay", day.toString(), "fromNowOn", (fromNow > 0 ? "+" : "") + fromNow));
        }
        return list;
    }

    /**
     * Today's festival, else the statutory holiday today belongs to, else "".
     */
    static String holidayName(LocalDate today) {
        for (String name : FESTIVALS) {
            if (today.equals(festival(name, today.getYear()))) {
                return name;
            }
        }
        return HOLIDAYS.getOrDefault(today, "");
    }

    static LocalDate nextFestival(String name, LocalDate today) {
        LocalDate day = festival(name, today.getYear());
        return day == null || day.isAfter(today) ? day : festival(name, today.getYear() + 1);
    }

    private static LocalDate festival(String name, int year) {
        switch (name) {
            case "元旦":
                return LocalDate.of(year, 1, 1);
            case "情人节":
                return LocalDate.of(year, 2, 14);
            case "妇女节":
                return LocalDate.of(year, 3, 8);
            case "植树节":
                return LocalDate.of(year, 3, 12);
            case "劳动节":
                return LocalDate.of(year, 5, 1);
            case "母亲节":
                return LocalDate.of(year, 5, 1).with(TemporalAdjusters.dayOfWeekInMonth(2, DayOfWeek.SUNDAY));
            case "儿童节":
                return LocalDate.of(year, 6, 1);
            case "父亲节":
                return LocalDate.of(year, 6, 1).with(TemporalAdjusters.dayOfWeekInMonth(3, DayOfWeek.SUNDAY));
            case "教师节":
                return LocalDate.of(year, 9, 10);
            case "国庆节":
                return LocalDate.of(year, 10, 1);
            case "圣诞节":
                return LocalDate.of(year, 12, 25);
            case "清明节":
                return date(Lunar.fromYmd(year, 6, 1).getJieQiTable().get("清明"));
            case "除夕":
                return lunar(year, 1, 1).minusDays(1);
            case "春节":
                return lunar(year, 1, 1);
            case "元宵节":
                return lunar(year, 1, 15);
            case "端午节":
                return lunar(year, 5, 5);
            case "七夕节":
                return lunar(year, 7, 7);
            case "中秋节":
                return lunar(year, 8, 15);
            case "重阳节":
                return lunar(year, 9, 9);
            default:
                return null;
        }
    }

    private static LocalDate lunar(int year, int month, int day) {
        return date(Lunar.fromYmd(year, month, day).getSolar());
    }

    private static LocalDate date(Solar solar) {
        return LocalDate.of(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    /**
     * Statutory holidays rest, adjusted working days work, otherwise Sunday (single rest week) or
     * Saturday and Sunday (double rest week) rest.
     */
    private static boolean rest(LocalDate day, boolean singleRest) {
        if (HOLIDAYS.containsKey(day)) {
            return true;
        }
        if (WORKDAYS.contains(day)) {
            return false;
        }
        return day.getDayOfWeek() == DayOfWeek.SUNDAY || !singleRest && day.getDayOfWeek() == DayOfWeek.SATURDAY;
    }

    /**
     * Splits start..end (both included) into working days, rest days and statutory holidays.
     */
    static JsonObject workingDays(LocalDate start, LocalDate end) {
        int[] counts = new int[3];
        StringBuilder[] lists = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            int i = HOLIDAYS.containsKey(day) ? 2 : rest(day, false) ? 1 : 0;
            counts[i]++;
            lists[i].append(day).append(i == 2 ? " " + HOLIDAYS.get(day) : "").append('\n');
        }
        return obj("totalDay", String.valueOf(counts[0] + counts[1] + counts[2]), "workDay", String.valueOf(counts[0]), "workDayList", lists[0].toString(),
                "restDay", String.valueOf(counts[1]), "restDayList", lists[1].toString(), "legalHoliday", String.valueOf(counts[2]), "legalHolidayList", lists[2].toString());
    }

    /**
     * The day on which the given number of working days is reached, start counting as the first.
     */
    static JsonObject addWorkDays(LocalDate start, int workDays, boolean singleRest) {
        LocalDate day = start.minusDays(1);
        for (int left = workDays; left > 0; ) {
            day = day.plusDays(1);
            if (!rest(day, singleRest)) {
                left--;
            }
        }
        return obj("yearMonthDayColumn", day.toString(), "weekFlag", String.valueOf(day.getDayOfWeek().getValue()));
    }

    /**
     * The 24 terms from 立春 of the year to 大寒 of the next, by season.
     */
    static JsonObject solarTerms(int year) {
        Map<String, Solar> table = Lunar.fromYmd(year, 6, 1).getJieQiTable();
        JsonObject seasons = new JsonObject();
        for (String[] season : SEASONS) {
            JsonArray terms = new JsonArray();
            for (int i = 1; i < season.length; i++) {
                Solar solar = table.get("冬".equals(season[0]) && i > 3 ? NEXT_YEAR_KEYS[i - 4] : season[i]);
                Lunar lunar = solar.getLunar();
                terms.add(obj("season", season[0], "solarTerms", season[i], "yearMonthDay", solar.toYmd(),
                        "hourMinuteSecond", solar.toYmdHms().substring(11), "lunarDate", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese()));
            }
            // Keyed "1".."4": the app reads the keys through a HashSet, which keeps this order.
            seasons.add(String.valueOf(seasons.size() + 1), terms);
        }
        return seasons;
    }

    static JsonArray history(LocalDate today) {
        JsonArray list = new JsonArray();
        String monthDay = String.format("%02d/%02d", today.getMonthValue(), today.getDayOfMonth());
        for (int i = 0; i < HISTORY.size(); i++) {
            if (HISTORY.get(i)[0].equals(monthDay)) {
                list.add(historyDetail(String.valueOf(i)));
            }
        }
        return list;
    }

    static JsonObject historyDetail(String id) {
        if (!id.matches("\\d+") || Integer.parseInt(id) >= HISTORY.size()) {
            return null;
        }
        String[] event = HISTORY.get(Integer.parseInt(id));
        Matcher m = YEAR.matcher(event[1]);
        String title = m.matches() ? m.group(1) : event[1];
        String year = !m.matches() ? "" : (m.group(3) == null ? "" : "公元前") + m.group(2) + "年";
        String monthDay = Integer.parseInt(event[0].substring(0, 2)) + "月" + Integer.parseInt(event[0].substring(3)) + "日";
        return obj("id", id, "monthDayColumn", monthDay, "titleInfo", title, "yearColumn", year, "detailInfo", year + monthDay + "，" + title);
    }
}
