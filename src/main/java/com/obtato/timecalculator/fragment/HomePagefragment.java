/*
 * Drives an Android home screen made of a date header, three live cards (a chosen commemoration
 * day, a chosen countdown day and a holiday) and a four-tab area listing commemoration days,
 * countdown days, diary entries and time capsules. Each onResume repaints the header, asks the
 * server for the user's home data, and either restores the holiday card from SharedPreferences or
 * fetches it again. The countdown and holiday cards share state through holidayTopTime and
 * countdownTopTime. Network callbacks set these in seconds, and two Handler runnables then step
 * them by one minute per tick, repainting through the handleTimeStr methods. Tab taps and the two
 * list-reload EventBus messages clear every list through initAdapterData and reload one list over
 * HTTP with a userToken header. Card taps open server-filled pickers whose choice is shown locally
 * and, when a token exists, reported back.
 */
package com.obtato.timecalculator.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.BuryTimeCapsuleActivity;
import com.obtato.timecalculator.activity.CommemorationDayDetailActivity;
import com.obtato.timecalculator.activity.CountdownDayDetailActivity;
import com.obtato.timecalculator.activity.DiaryActivity;
import com.obtato.timecalculator.activity.TimeCapsuleHomeActivity;
import com.obtato.timecalculator.adapter.CommemorationDayAdapter;
import com.obtato.timecalculator.adapter.CountDownDayAdapter;
import com.obtato.timecalculator.adapter.DiaryAdapter;
import com.obtato.timecalculator.adapter.TimeCapsuleAdapter;
import com.obtato.timecalculator.base.BaseFragment;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.TopDataBean;
import com.obtato.timecalculator.dialog.CommemorationDaySelectPopWindow;
import com.obtato.timecalculator.dialog.CountdownDaySelectPopWindow;
import com.obtato.timecalculator.dialog.HolidayDaySelectPopWindow;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.CommemorationDayBean;
import com.obtato.timecalculator.entity.CountDownDayBean;
import com.obtato.timecalculator.entity.DiaryBean;
import com.obtato.timecalculator.entity.TimeCapsuleBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every view wired in initListeners, so a single onClick dispatches
 * on the view id.
 */
public class HomePagefragment extends BaseFragment implements View.OnClickListener{


    /**
     * Commemoration card views: the name, the day count and a label saying whether the day is
     * behind or ahead, all filled by setCommemorationTime.
     */
    private LinearLayout ll_target_commemoration;
    private TextView tv_select_target_name_commemoration;
    private TextView tv_time_day_commemoration;
    private TextView tv_commemoration_desc;
    /**
     * Countdown card views; the day, hour and minute fields are painted by handleTimeStrCountdown
     * or handleTimeStrCountdownTwo from countdownTopTime.
     */
    private LinearLayout ll_target_countdown_day;
    private TextView tv_select_target_name_countdown_day;
    private TextView tv_time_day_countdown_day;
    private TextView tv_time_hour_countdown_day;
    private TextView tv_time_minute_countdown_day;
    /**
     * Holiday card views, painted by handleTimeStrHoliday from holidayTopTime.
     */
    private LinearLayout ll_target_holiday;
    private TextView tv_select_target_name_holiday;
    private TextView tv_time_day_holiday;
    private TextView tv_time_hour_holiday;
    private TextView tv_time_minute_holiday;

    /**
     * Tab headers. Tapping a container colours its own label as checked and shows its underline
     * view, while the other three labels are greyed and their underlines hidden.
     */
    private RelativeLayout btn_commemoration_day_relativeLayout;
    private RelativeLayout btn_countdown_day_relativeLayout;
    private RelativeLayout btn_diary_relativeLayout;
    private RelativeLayout btn_time_capsule_relativeLayout;
    private TextView btn_commemoration_day;
    private TextView btn_countdown_day;
    private TextView btn_diary;
    private TextView btn_time_capsule;

    private View btn_commemoration_day_view;
    private View btn_countdown_day_view;
    private View btn_diary_view;
    private View btn_time_capsule_view;

    /**
     * Date header views, rewritten on every onResume by setHomePageTopYearMonthAndDay.
     */
    private TextView home_page_top_year;
    private TextView home_page_top_month;
    private TextView home_page_top_day;

    /**
     * Names offered by the holiday picker, in picker order; the chosen name is sent to the server
     * unchanged. The literal that initTopDataHoliday falls back to when nothing is saved equals
     * the first entry.
     */
    private final String[] holidayNameArr = {"春节", "情人节", "元宵节", "清明节", "妇女节", "植树节", "劳动节", "母亲节", "儿童节", "端午节", "父亲节", "教师节", "七夕节", "中秋节", "国庆节", "重阳节", "圣诞节", "元旦", "除夕"};

    /**
     * Each tab has a list, an empty-state view, an add button and a data container, and only the
     * selected tab's container is visible. The adapter is rebuilt on every successful load of that
     * tab.
     */
    public RecyclerView commemoration_relativeLayout_list;
    private CommemorationDayAdapter commemorationDayAdapter;
    private LinearLayout commemoration_relativeLayout_no_content;
    private LinearLayout commemoration_relativeLayout_info_add;
    private RelativeLayout commemoration_relativeLayout_data;

    public RecyclerView countdown_relativeLayout_list;
    private CountDownDayAdapter countDownDayAdapter;
    private LinearLayout countdown_relativeLayout_no_content;
    private LinearLayout countdown_relativeLayout_info_add;
    private RelativeLayout countdown_relativeLayout_data;

    public RecyclerView diary_relativeLayout_list;
    private DiaryAdapter diaryAdapter;
    private LinearLayout diary_relativeLayout_no_content;
    private LinearLayout diary_relativeLayout_info_add;
    private RelativeLayout diary_relativeLayout_data;

    public RecyclerView time_capsule_relativeLayout_list;
    private TimeCapsuleAdapter timeCapsuleAdapter;
    private LinearLayout time_capsule_relativeLayout_no_content;
    private LinearLayout time_capsule_relativeLayout_info_add;
    private RelativeLayout time_capsule_relativeLayout_data;

    /**
     * Add buttons are shown in place of a card when no day is chosen, and the is_have_* layouts
     * wrap the filled cards. Each pair is switched together so that exactly one of the two is
     * visible.
     */
    private RelativeLayout add_commemoration;
    private RelativeLayout add_countdown;

    private LinearLayout is_have_commemoration;
    private LinearLayout is_have_countdown;

    private RelativeLayout write_today_diary;

    /**
     * These start as empty lists so that initAdapterData can clear them before any load. Each
     * successful load replaces the field with the list built from the response, and later clears
     * act on whichever list the field holds at that moment.
     */
    List<CommemorationDayBean> datasCommemorationDay = new ArrayList<>();
    List<CountDownDayBean> datasCountDownDay = new ArrayList<>();
    List<DiaryBean> datasDiary = new ArrayList<>();
    List<TimeCapsuleBean> datasTimeCapsule = new ArrayList<>();

    /**
     * Picker sources, null until the first successful name-list request. Each request assigns its
     * field just before opening the picker, so the sure-click lambda reads a filled field.
     */
    List<CommemorationDayBean> datasCommemorationDaySelect;
    List<CountDownDayBean> datasCountDownDaySelect;

    /**
     * One dialog is shared by every request in this class. Each request shows it and each of its
     * callbacks dismisses it, regardless of other requests still in flight, such as the home-data
     * and holiday requests that onResume starts together.
     */
    LoadingDialog loadingDialog;

    RelativeLayout time_capsule_relativeLayout;

    /**
     * Seconds from now until the holiday target, positive before it and negative after it. The
     * field is null until getTopHolidayData or initTopDataHoliday sets it.
     */
    Long holidayTopTime;
    /**
     * A Handler built without a looper argument uses the looper of the thread that creates the
     * fragment, so the ticks and their view updates run there.
     */
    Handler topHandler = new Handler();
    /**
     * Subtracts one minute before testing, then repaints. While the result stays positive the
     * runnable re-posts itself 60 s later; the first non-positive result is painted once and ends
     * the chain. Example: 90 becomes 30, which is painted and re-posted, then -30, which paints 0
     * d 0 h 0 min and stops.
     */
    Runnable topUpdateThread = new Runnable() {
        @Override
        public void run() {
            holidayTopTime = holidayTopTime - 60;
            if (holidayTopTime > 0) {
                handleTimeStrHoliday(holidayTopTime);
                // The 60 s delay matches the 60 subtracted per tick, so the count follows the
                // clock at minute granularity.
                topHandler.postDelayed(this, 1000 * 60);
            } else {
                handleTimeStrHoliday(holidayTopTime);
            }
        }
    };

    /**
     * Seconds until the countdown target, set by initTopDataCountdown or by the home-data
     * response. The value is negative once the target has passed.
     */
    Long countdownTopTime;
    Handler topCountdownHandler = new Handler();
    /**
     * Before the target, the value drops by 60 each tick and is painted by handleTimeStrCountdown.
     * From the target on, the shown value counts the elapsed time upward. Both branches re-post
     * every minute, so the chain runs until its callbacks are removed.
     */
    Runnable topCountdownUpdateThread = new Runnable() {
        @Override
        public void run() {
            // Zero already counts as reached and takes the counting-up branch.
            if (countdownTopTime > 0) {
                countdownTopTime = countdownTopTime - 60;
                handleTimeStrCountdown(countdownTopTime);
                topCountdownHandler.postDelayed(this, 1000 * 60);
            } else {
                // Strips the sign through the string form to get the absolute value, then adds a
                // minute. Example: -120 becomes 120, then 180, which is painted as 0 d 0 h 3 min.
                // With 0 the string has no minus, so the value becomes 60 and is stored as -60.
                countdownTopTime = Long.parseLong(String.valueOf(countdownTopTime).replace("-", ""));
                countdownTopTime = countdownTopTime + 60;
                handleTimeStrCountdownTwo(countdownTopTime);
                topCountdownHandler.postDelayed(this, 1000 * 60);
                // The post only schedules the runnable, which reads the field when it next runs.
                // The minus restored here therefore sends the next tick into this branch again,
                // and that tick moves -180 on to -240.
                countdownTopTime = Long.parseLong("-" + countdownTopTime);
            }
        }
    };

    @Override
    public int setView() {
        return R.layout.fragment_home_page;
    }

    /**
     * Looks up every view field that other methods use. This must run before initListeners and
     * before the first onResume, because both dereference these fields without null checks.
     */
    @Override
    public void initViews(View layout_view) {
        home_page_top_year = layout_view.findViewById(R.id.home_page_top_year);
        home_page_top_month = layout_view.findViewById(R.id.home_page_top_month);
        home_page_top_day = layout_view.findViewById(R.id.home_page_top_day);
        ll_target_commemoration = layout_view.findViewById(R.id.ll_target_commemoration);
        add_commemoration = layout_view.findViewById(R.id.add_commemoration);
        tv_select_target_name_commemoration = layout_view.findViewById(R.id.tv_select_target_name_commemoration);
        tv_time_day_commemoration = layout_view.findViewById(R.id.tv_time_day_commemoration);
        tv_commemoration_desc = layout_view.findViewById(R.id.tv_commemoration_desc);
        ll_target_countdown_day = layout_view.findViewById(R.id.ll_target_countdown_day);
        add_countdown = layout_view.findViewById(R.id.add_countdown);
        tv_select_target_name_countdown_day = layout_view.findViewById(R.id.tv_select_target_name_countdown_day);
        tv_time_day_countdown_day = layout_view.findViewById(R.id.tv_time_day_countdown_day);
        tv_time_hour_countdown_day = layout_view.findViewById(R.id.tv_time_hour_countdown_day);
        tv_time_minute_countdown_day = layout_view.findViewById(R.id.tv_time_minute_countdown_day);
        ll_target_holiday = layout_view.findViewById(R.id.ll_target_holiday);
        tv_select_target_name_holiday = layout_view.findViewById(R.id.tv_select_target_name_holiday);
        tv_time_day_holiday = layout_view.findViewById(R.id.tv_time_day_holiday);
        tv_time_hour_holiday = layout_view.findViewById(R.id.tv_time_hour_holiday);
        tv_time_minute_holiday = layout_view.findViewById(R.id.tv_time_minute_holiday);

        btn_commemoration_day_relativeLayout = layout_view.findViewById(R.id.btn_commemoration_day_relativeLayout);
        btn_countdown_day_relativeLayout = layout_view.findViewById(R.id.btn_countdown_day_relativeLayout);
        btn_diary_relativeLayout = layout_view.findViewById(R.id.btn_diary_relativeLayout);
        btn_time_capsule_relativeLayout = layout_view.findViewById(R.id.btn_time_capsule_relativeLayout);
        btn_commemoration_day = layout_view.findViewById(R.id.btn_commemoration_day);
        btn_countdown_day = layout_view.findViewById(R.id.btn_countdown_day);
        btn_diary = layout_view.findViewById(R.id.btn_diary);
        btn_time_capsule = layout_view.findViewById(R.id.btn_time_capsule);

        btn_commemoration_day_view = layout_view.findViewById(R.id.btn_commemoration_day_view);
        btn_countdown_day_view = layout_view.findViewById(R.id.btn_countdown_day_view);
        btn_diary_view = layout_view.findViewById(R.id.btn_diary_view);
        btn_time_capsule_view = layout_view.findViewById(R.id.btn_time_capsule_view);


        commemoration_relativeLayout_list = layout_view.findViewById(R.id.commemoration_relativeLayout_list);
        // Layout managers are set once here; later loads only swap adapters.
        commemoration_relativeLayout_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        countdown_relativeLayout_list = layout_view.findViewById(R.id.countdown_relativeLayout_list);
        countdown_relativeLayout_list.setLayoutManager(new LinearLayoutManager(getContext()));

        diary_relativeLayout_list = layout_view.findViewById(R.id.diary_relativeLayout_list);
        diary_relativeLayout_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        time_capsule_relativeLayout_list = layout_view.findViewById(R.id.time_capsule_relativeLayout_list);
        time_capsule_relativeLayout_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        commemoration_relativeLayout_no_content = layout_view.findViewById(R.id.commemoration_relativeLayout_no_content);
        countdown_relativeLayout_no_content = layout_view.findViewById(R.id.countdown_relativeLayout_no_content);
        diary_relativeLayout_no_content = layout_view.findViewById(R.id.diary_relativeLayout_no_content);
        time_capsule_relativeLayout_no_content = layout_view.findViewById(R.id.time_capsule_relativeLayout_no_content);
        commemoration_relativeLayout_info_add = layout_view.findViewById(R.id.commemoration_relativeLayout_info_add);
        countdown_relativeLayout_info_add = layout_view.findViewById(R.id.countdown_relativeLayout_info_add);
        diary_relativeLayout_info_add = layout_view.findViewById(R.id.diary_relativeLayout_info_add);
        time_capsule_relativeLayout_info_add = layout_view.findViewById(R.id.time_capsule_relativeLayout_info_add);
        commemoration_relativeLayout_data = layout_view.findViewById(R.id.commemoration_relativeLayout_data);
        countdown_relativeLayout_data = layout_view.findViewById(R.id.countdown_relativeLayout_data);
        diary_relativeLayout_data = layout_view.findViewById(R.id.diary_relativeLayout_data);
        time_capsule_relativeLayout_data = layout_view.findViewById(R.id.time_capsule_relativeLayout_data);

        is_have_commemoration = layout_view.findViewById(R.id.is_have_commemoration);
        is_have_countdown = layout_view.findViewById(R.id.is_have_countdown);

        write_today_diary = layout_view.findViewById(R.id.write_today_diary);
        // The dialog is built from getActivity(), so the fragment must be attached when this runs.
        loadingDialog = new LoadingDialog(getActivity());

        time_capsule_relativeLayout = layout_view.findViewById(R.id.time_capsule_relativeLayout);
    }

    /**
     * Routes each clickable view to onClick. A view with a case in onClick that is not registered
     * here never reaches that case.
     */
    @Override
    public void initListeners() {
        super.initListeners();

        ll_target_commemoration.setOnClickListener(this);
        ll_target_countdown_day.setOnClickListener(this);
        ll_target_holiday.setOnClickListener(this);
        add_commemoration.setOnClickListener(this);
        add_countdown.setOnClickListener(this);

        btn_commemoration_day_relativeLayout.setOnClickListener(this);
        btn_countdown_day_relativeLayout.setOnClickListener(this);
        btn_diary_relativeLayout.setOnClickListener(this);
        btn_time_capsule_relativeLayout.setOnClickListener(this);

        write_today_diary.setOnClickListener(this);

        commemoration_relativeLayout_info_add.setOnClickListener(this);
        countdown_relativeLayout_info_add.setOnClickListener(this);
        diary_relativeLayout_info_add.setOnClickListener(this);
        time_capsule_relativeLayout_info_add.setOnClickListener(this);
        time_capsule_relativeLayout.setOnClickListener(this);

    }

    @Override
    public void initViewData() {

    }

    /**
     * The switch uses R.id values as case labels, which lint flags as possibly non-constant; the
     * annotation turns that check off for this method.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        new Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
            // Taps on the commemoration and countdown cards first fetch names from the server, so
            // their picker appears only after a successful response. Holiday names are local, so
            // that picker opens at once.
            case R.id.ll_target_commemoration:
                // 纪念日
                getCommemorationNameList();
                break;
            case R.id.ll_target_countdown_day:
                // 倒数日
                getCountDownNameList();
                break;
            case R.id.ll_target_holiday:
                // 节假日
                showDaySelectPopHolidayNameList();
                break;
            // The four tab cases repeat one pattern: mark their own label checked, grey the other
            // three, show only their own data container, then load their list. Adding a tab means
            // editing every case.
            case R.id.btn_commemoration_day_relativeLayout:
                // 纪念日
                btn_commemoration_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_checked));
                btn_commemoration_day_view.setVisibility(View.VISIBLE);

                btn_countdown_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_countdown_day_view.setVisibility(View.GONE);

                btn_diary.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_diary_view.setVisibility(View.GONE);

                btn_time_capsule.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_time_capsule_view.setVisibility(View.GONE);

                commemoration_relativeLayout_data.setVisibility(View.VISIBLE);
                countdown_relativeLayout_data.setVisibility(View.GONE);
                diary_relativeLayout_data.setVisibility(View.GONE);
                time_capsule_relativeLayout_data.setVisibility(View.GONE);

                queryCommemorationListData();

                break;
            case R.id.btn_countdown_day_relativeLayout:
                // 倒数日
                btn_countdown_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_checked));
                btn_countdown_day_view.setVisibility(View.VISIBLE);

                btn_commemoration_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_commemoration_day_view.setVisibility(View.GONE);

                btn_diary.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_diary_view.setVisibility(View.GONE);


                btn_time_capsule.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_time_capsule_view.setVisibility(View.GONE);

                countdown_relativeLayout_data.setVisibility(View.VISIBLE);
                commemoration_relativeLayout_data.setVisibility(View.GONE);
                diary_relativeLayout_data.setVisibility(View.GONE);
                time_capsule_relativeLayout_data.setVisibility(View.GONE);

                queryCountdownListData();
                break;
            case R.id.btn_diary_relativeLayout:
                // 日记
                btn_diary.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_checked));
                btn_diary_view.setVisibility(View.VISIBLE);

                btn_commemoration_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_commemoration_day_view.setVisibility(View.GONE);

                btn_countdown_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_countdown_day_view.setVisibility(View.GONE);

                btn_time_capsule.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_time_capsule_view.setVisibility(View.GONE);

                diary_relativeLayout_data.setVisibility(View.VISIBLE);
                commemoration_relativeLayout_data.setVisibility(View.GONE);
                countdown_relativeLayout_data.setVisibility(View.GONE);
                time_capsule_relativeLayout_data.setVisibility(View.GONE);

                queryDiaryListData();
                break;
            case R.id.btn_time_capsule_relativeLayout:
                // 胶囊
                btn_time_capsule.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_checked));
                btn_time_capsule_view.setVisibility(View.VISIBLE);

                btn_diary.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_diary_view.setVisibility(View.GONE);

                btn_commemoration_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_commemoration_day_view.setVisibility(View.GONE);

                btn_countdown_day.setTextColor(ColorUtils.getColor(R.color.home_page_bottom_text_color_no_checked));
                btn_countdown_day_view.setVisibility(View.GONE);

                time_capsule_relativeLayout_data.setVisibility(View.VISIBLE);
                diary_relativeLayout_data.setVisibility(View.GONE);
                commemoration_relativeLayout_data.setVisibility(View.GONE);
                countdown_relativeLayout_data.setVisibility(View.GONE);
                queryTimeCapsuleListData();
                break;
            // This case and the add cases below check login through MethodUtil.checkIsLogin and
            // show only a toast when the check fails.
            case R.id.write_today_diary:
                // 写今天的日记
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), DiaryActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            case R.id.add_commemoration:
                // 去添加纪念日
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), CommemorationDayDetailActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            case R.id.add_countdown:
                // 去添加倒数日
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), CountdownDayDetailActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            case R.id.commemoration_relativeLayout_info_add:
                // 纪念日添加
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), CommemorationDayDetailActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            case R.id.countdown_relativeLayout_info_add:
                // 倒数日添加
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), CountdownDayDetailActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            case R.id.diary_relativeLayout_info_add:
                // 日记添加
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), DiaryActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            case R.id.time_capsule_relativeLayout_info_add:
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), BuryTimeCapsuleActivity.class));
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.please_login));
                }
                break;
            // Opening the time capsule home screen from this area has no login check.
            case R.id.time_capsule_relativeLayout:
                startActivity(new Intent(getActivity(), TimeCapsuleHomeActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * The header is set first because it needs no network. The home-data and holiday requests then
     * run asynchronously and their callbacks fill the cards later. Every resume repeats the
     * requests, and each ticker restart removes pending callbacks first, so repeated resumes do
     * not stack tickers.
     */
    @Override
    public void onResume() {
        setHomePageTopYearMonthAndDay();
        initAllHomePageInfo();
        initTopDataHoliday();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both card tickers end with the page.
        topHandler.removeCallbacks(topUpdateThread);
        topCountdownHandler.removeCallbacks(topCountdownUpdateThread);
    }

    /**
     * 设置首页的“年月日”
     */
    private void setHomePageTopYearMonthAndDay() {
        // The substrings expect the year at 0–4, the month at 5–7 and the day at 8–10, as in
        // yyyy-MM-dd. A leading zero is dropped, so a month of 07 shows as 7 followed by 月, while
        // 10 stays 10.
        String nowTimeYmd = DateUtils.getNowTimeYmd();
        String year = nowTimeYmd.substring(0, 4);
        String month = nowTimeYmd.substring(5, 7);
        String day = nowTimeYmd.substring(8, 10);
        home_page_top_year.setText(year);
        home_page_top_month.setText((month.startsWith("0") ? month.substring(1) : month) + "月");
        home_page_top_day.setText(day.startsWith("0") ? day.substring(1) : day);
    }


    /**
     * Picker for the commemoration card, built from datasCommemorationDaySelect, which
     * getCommemorationNameList fills just before calling this. With no names the picker opens
     * empty; 确定 with nothing chosen changes nothing.
     */
    private void showDaySelectPopCommemorationNameList() {
        List<String> cNameList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(datasCommemorationDaySelect)) {
            cNameList = datasCommemorationDaySelect.stream().map(CommemorationDayBean::getcName).collect(Collectors.toList());
        }
        CommemorationDaySelectPopWindow popWindow = new CommemorationDaySelectPopWindow(getActivity(), cNameList);
        popWindow.showAtLocation(tv_select_target_name_commemoration, Gravity.CENTER, 0, 0);
        popWindow.setOnSureClickListener((type, name) -> {
            // Matches by name and takes the first hit, so when names repeat, the earlier entry's
            // time, id and flag are used.
            CommemorationDayBean one = datasCommemorationDaySelect.stream().filter(item -> item.getcName().equals(name)).findFirst().orElse(null);
            if (one != null) {
                // The id is passed on so that initTopDataCommemoration can report the choice to
                // the server.
                initTopDataCommemoration(one.getcName(), one.getcCTime(), one.getId(), one.getCommemorationFlagBol());
            }
            popWindow.dismiss();
        });
        popWindow.setOnCancelClickListener(() -> popWindow.dismiss());
    }

    /**
     * Works like the commemoration picker, but for countdown days. Names come from
     * datasCountDownDaySelect, the first bean whose name equals the choice drives
     * initTopDataCountdown, and a choice with no match only closes the popup.
     */
    private void showDaySelectPopCountdownNameList() {
        List<String> cNameList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(datasCountDownDaySelect)) {
            cNameList = datasCountDownDaySelect.stream().map(CountDownDayBean::getcName).collect(Collectors.toList());
        }
        CountdownDaySelectPopWindow popWindow = new CountdownDaySelectPopWindow(getActivity(), cNameList);
        popWindow.showAtLocation(tv_select_target_name_countdown_day, Gravity.CENTER, 0, 0);
        popWindow.setOnSureClickListener((type, name) -> {
            CountDownDayBean one = datasCountDownDaySelect.stream().filter(item -> item.getcName().equals(name)).findFirst().orElse(null);
            if (one != null) {
                initTopDataCountdown(one.getcName(), one.getcCTime(), one.getId());
            }
            popWindow.dismiss();
        });
        popWindow.setOnCancelClickListener(() -> popWindow.dismiss());
    }

    /**
     * Picker for the holiday card. The chosen name is sent to the server as it is, and type is
     * not used.
     */
    private void showDaySelectPopHolidayNameList() {
        // A fixed-size list view over the array, so the picker receives the same names in the same
        // order each time.
        List<String> cNameList = Arrays.asList(holidayNameArr);
        HolidayDaySelectPopWindow popWindow = new HolidayDaySelectPopWindow(getActivity(), cNameList);
        popWindow.showAtLocation(tv_select_target_name_holiday, Gravity.CENTER, 0, 0);
        popWindow.setOnSureClickListener((type, name) -> {
            getTopHolidayData(name);
            popWindow.dismiss();
        });
        popWindow.setOnCancelClickListener(() -> popWindow.dismiss());
    }

    /**
     * Does nothing for a blank name and only toasts when offline. Otherwise it posts
     * {"holidayName": name}. When both the server code and data.status mean success, it parses
     * data.time as yyyy-MM-dd and shows data.name. It then computes seconds to local midnight of
     * that date, paints the card, restarts the ticker and saves the result for initTopDataHoliday.
     * Every other outcome ends in a toast.
     */
    private void getTopHolidayData(String holiday) {
        if (StringUtils.isNotBlank(holiday)) {
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                ToastUtil.show(getActivity(), getString(R.string.check_network));
                return;
            }
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("holidayName", holiday);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The dialog is shown only after the blank and offline checks, so those early exits
            // leave nothing to dismiss.
            loadingDialog.show();
            HttpEntity params = JsonUtil.Json2Entity(jsonParams);
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(getContext(), "https://www.calc-service.example/timeCalculatorPlus/holiday/getHolidayTime", params, null, new JsonResponseHandler() {
                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        // Only a top-level code equal to Constants.SUCESS_CODE reaches the data;
                        // any other code shows the server's msg.
                        if (code == Constants.SUCESS_CODE) {
                            System.out.println(response);
                            JSONObject jsonObject = response.getJSONObject("data");
                            String status = jsonObject.getString("status");
                            if ("SUCCESS".equals(status)) {
                                String holidayTime = jsonObject.getString("time");
                                // Parsed in the default time zone, so the target is local midnight
                                // at the start of that day.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(holidayTime);
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                tv_select_target_name_holiday.setText(jsonObject.getString("name"));
                                // Integer division drops the milliseconds. Example: 90061500 ms
                                // ahead gives 90061 s, painted as 1 d 1 h 1 min.
                                holidayTopTime = (date.getTime() - System.currentTimeMillis()) / (1000);
                                handleTimeStrHoliday(holidayTopTime);
                                // Cancelling first keeps a single pending tick even when a fetch
                                // lands while one is queued. The first tick comes after one second
                                // and already subtracts a full minute.
                                topHandler.removeCallbacks(topUpdateThread);
                                topHandler.postDelayed(topUpdateThread, 1000);
                                if (!TextUtils.isEmpty(holiday)) {
                                    TopDataBean topDataBean = new TopDataBean();
                                    // Only the target name and date are stored. The name is read
                                    // back from the TextView, so it is the server's data.name
                                    // rather than the requested name.
                                    topDataBean.setHolidayName(null);
                                    topDataBean.setTargetName(tv_select_target_name_holiday.getText().toString());
                                    topDataBean.setTargetTime(date);
                                    // Serialised with Gson; initTopDataHoliday reads it back with
                                    // Gson into the same bean type.
                                    SPManager.save("calculate", "home_top_data_holiday", new Gson().toJson(topDataBean));
                                }
                            } else {
                                ToastUtil.show(getActivity(), "节假日获取失败");
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "节假日获取失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), "节假日获取失败");
                }
            });
        }
    }

    /**
     * Updates the card locally first, so it changes even without a token. With a token it also
     * sends a GET carrying the chosen id for this user, and the response is left to the handler's
     * base methods.
     */
    private void initTopDataCommemoration(String target, String time, String commemorationId, Boolean commemorationFlagBol) {
        try {
            add_commemoration.setVisibility(View.GONE);
            is_have_commemoration.setVisibility(View.VISIBLE);
            setCommemorationTime(target, time, commemorationFlagBol);
            String token = MethodUtil.getToken();
            // Without a token the choice is shown but not sent, so the next home-data response can
            // show a different day.
            if (StringUtils.isEmpty(token)) {
                return;
            }
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            // Each request in this class creates its own client, so this header applies only to
            // this request.
            client.addHeader("userToken", token);
            // The id is appended to the query string as given, without encoding.
            client.get(getContext(), "https://www.calc-service.example/timeCalculatorPlus/update/userAndCommemorationIdRelation?id=" + commemorationId, (Header[]) null, (RequestParams) null, new JsonResponseHandler() {

                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the chosen countdown day and resets countdownTopTime to the seconds until local
     * midnight at the start of that day, then restarts the ticker one second later, after any
     * pending tick has been cancelled.
     */
    private void initTopDataCountdown(String target, String time, String countdownId) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(time + " 00:00:00");
            // Names longer than seven UTF-16 units are cut to their first seven followed by "..",
            // so a ten-letter name shows seven letters and two dots.
            tv_select_target_name_countdown_day.setText(target.length() > 7 ? target.substring(0, 7) + ".." : target);
            // Seconds from now to that midnight. The value is already negative on the chosen day
            // itself, so the ticker counts up from then on.
            countdownTopTime = (date.getTime() - System.currentTimeMillis()) / (1000);
            handleTimeStrCountdown(countdownTopTime);
            add_countdown.setVisibility(View.GONE);
            is_have_countdown.setVisibility(View.VISIBLE);
            // Removing before posting means choosing again never leaves two chains of this
            // runnable pending on this handler.
            topCountdownHandler.removeCallbacks(topCountdownUpdateThread);
            topCountdownHandler.postDelayed(topCountdownUpdateThread, 1000);
            // The token is checked only after the card is shown, so the choice is visible even
            // when it cannot be sent.
            String token = MethodUtil.getToken();
            if (StringUtils.isEmpty(token)) {
                return;
            }
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.get(getContext(), "https://www.calc-service.example/timeCalculatorPlus/update/userAndCountDownIdRelation?id=" + countdownId, (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a seconds count into whole days, leftover hours and leftover minutes, dropping the
     * remaining seconds. Example: 100000 s gives 1 d, 27 − 24 = 3 h and 1666 − 1440 − 180 = 46
     * min. A negative input gives negative parts, since Java division truncates toward zero. A
     * null input leaves the views untouched.
     */
    private void handleTimeStrHoliday(Long holidayTopTime) {
        if (Objects.nonNull(holidayTopTime)) {
            long oneDaySeconds = 60 * 60 * 24;
            long oneHourSeconds = 60 * 60;
            long day = holidayTopTime / oneDaySeconds;
            long hour = holidayTopTime / oneHourSeconds - day * 24;
            long minute = holidayTopTime / (60) - day * 24 * 60 - hour * 60;
            tv_time_day_holiday.setText(String.valueOf(day));
            tv_time_hour_holiday.setText(String.valueOf(hour));
            tv_time_minute_holiday.setText(String.valueOf(minute));
        }
    }

    /**
     * Uses the same split as handleTimeStrHoliday, but a negative total is shown without a minus
     * on any part. Example: -100000 gives -1, -3 and -46, painted as 1, 3 and 46.
     */
    private void handleTimeStrCountdown(Long countdownTopTime) {
        if (Objects.nonNull(countdownTopTime)) {
            long oneDaySeconds = 60 * 60 * 24;
            long oneHourSeconds = 60 * 60;
            long day = countdownTopTime / oneDaySeconds;
            long hour = countdownTopTime / oneHourSeconds - day * 24;
            long minute = countdownTopTime / (60) - day * 24 * 60 - hour * 60;
            // The string form of a Long contains a minus exactly when the value is below zero.
            if (String.valueOf(countdownTopTime).contains("-")) {
                tv_time_day_countdown_day.setText(String.valueOf(day).replace("-", ""));
                tv_time_hour_countdown_day.setText(String.valueOf(hour).replace("-", ""));
                tv_time_minute_countdown_day.setText(String.valueOf(minute).replace("-", ""));
            } else {
                tv_time_day_countdown_day.setText(String.valueOf(day));
                tv_time_hour_countdown_day.setText(String.valueOf(hour));
                tv_time_minute_countdown_day.setText(String.valueOf(minute));
            }

        }
    }

    /**
     * A plain split with no sign handling. The countdown runnable calls it with the absolute
     * elapsed time plus one minute, so the values it receives there are positive. Example: 180 s
     * paints 0 d 0 h 3 min.
     */
    private void handleTimeStrCountdownTwo(Long countdownTopTime) {
        if (Objects.nonNull(countdownTopTime)) {
            long oneDaySeconds = 60 * 60 * 24;
            long oneHourSeconds = 60 * 60;
            long day = countdownTopTime / oneDaySeconds;
            long hour = countdownTopTime / oneHourSeconds - day * 24;
            long minute = countdownTopTime / (60) - day * 24 * 60 - hour * 60;
            tv_time_day_countdown_day.setText(String.valueOf(day));
            tv_time_hour_countdown_day.setText(String.valueOf(hour));
            tv_time_minute_countdown_day.setText(String.valueOf(minute));
        }
    }

    /**
     * Restores the holiday card from the saved JSON, or fetches the default holiday when nothing
     * is saved. A saved target from an earlier calendar year is fetched again by its stored name;
     * otherwise the seconds are recomputed from the saved date and the ticker restarts. On that
     * path the number views are first painted by the tick one second later, already a minute
     * lower.
     */
    private void initTopDataHoliday() {
        String topDataHoliday = SPManager.readString("calculate", "home_top_data_holiday");
        if (TextUtils.isEmpty(topDataHoliday)) {
            getTopHolidayData("春节");
        } else {
            Gson gson = new Gson();
            TopDataBean topDataBean = gson.fromJson(topDataHoliday, TopDataBean.class);
            tv_select_target_name_holiday.setText(topDataBean.getTargetName());
            Date targetTime = topDataBean.getTargetTime();
            String targetTimeStr = DateUtils.getTime(targetTime);
            if (StringUtils.isNotEmpty(targetTimeStr)) {
                // Takes the year from the first four characters of DateUtils.getTime's result and
                // compares it with DateUtils.getNowYear. A target earlier in the current year is
                // not fetched again, so holidayTopTime is negative and the ticker paints once and
                // stops.
                int year = Integer.parseInt(targetTimeStr.substring(0, 4));
                int nowYear = DateUtils.getNowYear();
                if (nowYear > year) {
                    String holidayName = topDataBean.getTargetName();
                    // The stored name is the server's data.name, which is what the new request
                    // sends.
                    getTopHolidayData(holidayName);
                } else {
                    // Recomputed against the current clock, so time spent away from this screen is
                    // accounted for.
                    holidayTopTime = (targetTime.getTime() - System.currentTimeMillis()) / (1000);
                    topHandler.removeCallbacks(topUpdateThread);
                    topHandler.postDelayed(topUpdateThread, 1000);
                }
            } else {
                holidayTopTime = (targetTime.getTime() - System.currentTimeMillis()) / (1000);
                topHandler.removeCallbacks(topUpdateThread);
                topHandler.postDelayed(topUpdateThread, 1000);
            }
        }
    }

    /**
     * 获取纪念日列表
     */
    private void queryCommemorationListData() {
        // Clears all four lists before loading this one. Without a token the cleared list stays
        // empty and the empty-state view is shown.
        initAdapterData();
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            JSONObject jsonParams = new JSONObject();
            try {
                // The body is the same for every user; only the userToken header differs between
                // users.
                jsonParams.put("nickName", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity params = JsonUtil.Json2Entity(jsonParams);
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.post(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/commemorationDay", params, null, new JsonResponseHandler() {
                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONArray objectJSONArray = response.getJSONArray("data");
                            // MethodUtil builds the beans from the data array, and the field now
                            // holds that new list.
                            datasCommemorationDay = MethodUtil.getDatasCommemorationDayList(objectJSONArray);
                            if (datasCommemorationDay.size() > 0) {
                                commemoration_relativeLayout_no_content.setVisibility(View.GONE);
                                // A fresh adapter is set on each successful load, so the next
                                // initAdapterData notifies this adapter and not an older one.
                                commemorationDayAdapter = new CommemorationDayAdapter(getActivity(), datasCommemorationDay);
                                commemoration_relativeLayout_list.setAdapter(commemorationDayAdapter);
                                commemorationDayAdapter.notifyDataSetChanged();
                            } else {
                                // An empty array shows the empty-state view over the list, which
                                // was already cleared before the request.
                                commemoration_relativeLayout_no_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // On a transport or HTTP failure the list stays cleared and a generic
                    // query-error toast is shown.
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                }
            });
        } else {
            commemoration_relativeLayout_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取倒数日列表
     */
    private void queryCountdownListData() {
        // Follows the same flow as queryCommemorationListData against the countdown query, filling
        // datasCountDownDay and its adapter. It also clears all four lists before the request.
        initAdapterData();
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("nickName", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity params = JsonUtil.Json2Entity(jsonParams);
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.post(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/countdownDay", params, null, new JsonResponseHandler() {
                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONArray objectJSONArray = response.getJSONArray("data");
                            datasCountDownDay = MethodUtil.getDatasCountDownDayList(objectJSONArray);
                            if (datasCountDownDay.size() > 0) {
                                countdown_relativeLayout_no_content.setVisibility(View.GONE);
                                countDownDayAdapter = new CountDownDayAdapter(getActivity(), datasCountDownDay);
                                countdown_relativeLayout_list.setAdapter(countDownDayAdapter);
                                countDownDayAdapter.notifyDataSetChanged();
                            } else {
                                countdown_relativeLayout_no_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                }
            });
        } else {
            countdown_relativeLayout_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取日记列表
     */
    private void queryDiaryListData() {
        // Follows the same flow for diary entries, building the list with false as the second
        // argument to getDatasDiaryList. The LOAD_DIARY_LIST event also runs it.
        initAdapterData();
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("nickName", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity params = JsonUtil.Json2Entity(jsonParams);
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.post(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/diary", params, null, new JsonResponseHandler() {
                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONArray objectJSONArray = response.getJSONArray("data");
                            datasDiary = MethodUtil.getDatasDiaryList(objectJSONArray, false);
                            if (datasDiary.size() > 0) {
                                diary_relativeLayout_no_content.setVisibility(View.GONE);
                                diaryAdapter = new DiaryAdapter(getActivity(), datasDiary);
                                diary_relativeLayout_list.setAdapter(diaryAdapter);
                                diaryAdapter.notifyDataSetChanged();
                            } else {
                                diary_relativeLayout_no_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                }
            });
        } else {
            diary_relativeLayout_no_content.setVisibility(View.VISIBLE);
        }
    }

    private void queryTimeCapsuleListData() {
        // Follows the same flow for time capsules, building the list with false as the second
        // argument to getDatasTimeCapsuleList. The LOAD_TIME_CAPSULE_LIST event also runs it.
        initAdapterData();
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("nickName", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity params = JsonUtil.Json2Entity(jsonParams);
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.post(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/timeCapsule", params, null, new JsonResponseHandler() {
                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONArray objectJSONArray = response.getJSONArray("data");
                            datasTimeCapsule = MethodUtil.getDatasTimeCapsuleList(objectJSONArray, false);
                            if (datasTimeCapsule.size() > 0) {
                                time_capsule_relativeLayout_no_content.setVisibility(View.GONE);
                                timeCapsuleAdapter = new TimeCapsuleAdapter(getActivity(), datasTimeCapsule);
                                time_capsule_relativeLayout_list.setAdapter(timeCapsuleAdapter);
                                timeCapsuleAdapter.notifyDataSetChanged();
                            } else {
                                time_capsule_relativeLayout_no_content.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), getString(R.string.query) + getString(R.string.error));
                }
            });
        } else {
            time_capsule_relativeLayout_no_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties all four lists, not only the one about to load, and notifies each existing adapter
     * so that its list drops its rows at once. Before a tab's first load there is no adapter, so
     * the clear alone suffices. The other tabs stay empty until their own load runs again.
     */
    private void initAdapterData() {
        if (commemorationDayAdapter != null) {
            datasCommemorationDay.clear();
            commemorationDayAdapter.notifyDataSetChanged();
        } else {
            datasCommemorationDay.clear();
        }
        if (countDownDayAdapter != null) {
            datasCountDownDay.clear();
            countDownDayAdapter.notifyDataSetChanged();
        } else {
            datasCountDownDay.clear();
        }
        if (diaryAdapter != null) {
            datasDiary.clear();
            diaryAdapter.notifyDataSetChanged();
        } else {
            datasDiary.clear();
        }
        if (timeCapsuleAdapter != null) {
            datasTimeCapsule.clear();
            timeCapsuleAdapter.notifyDataSetChanged();
        } else {
            datasTimeCapsule.clear();
        }
    }

    /**
     * Does nothing without a token, leaving the cards as they were. Otherwise it fetches the home
     * data, which carries three independent success codes: one fills the commemoration card, one
     * fills the countdown card and starts its ticker, and one fills the commemoration list.
     */
    private void initAllHomePageInfo() {
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            loadingDialog.show();
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.get(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/userHomePageInfo", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {

                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            // There are two levels of codes: the outer one for the request and the
                            // inner one for the user's session. An inner mismatch only shows the
                            // expired-login toast.
                            int jsonObjectCode = jsonObject.getInt("code");
                            if (jsonObjectCode == Constants.SUCESS_CODE) {
                                int commemorationRelationCode = jsonObject.getInt("commemorationRelationCode");
                                int countdownRelationCode = jsonObject.getInt("countdownRelationCode");
                                int commemorationListCode = jsonObject.getInt("commemorationListCode");
                                // Each section is applied only when its own code succeeds; a
                                // failing section leaves that card or list as it was.
                                if (commemorationRelationCode == Constants.SUCESS_CODE) {
                                    add_commemoration.setVisibility(View.GONE);
                                    is_have_commemoration.setVisibility(View.VISIBLE);
                                    String commemorationName = jsonObject.getString("commemorationName");
                                    String commemorationTime = jsonObject.getString("commemorationTime");
                                    String commemorationId = jsonObject.getString("commemorationId");
                                    // getBoolean and the other getters throw on a missing key. The
                                    // handler then shows the generic failure toast, and any
                                    // section already applied stays on screen.
                                    Boolean commemorationFlag = jsonObject.getBoolean("commemorationFlag");
                                    setCommemorationTime(commemorationName, commemorationTime, commemorationFlag);
                                }
                                if (countdownRelationCode == Constants.SUCESS_CODE) {
                                    add_countdown.setVisibility(View.GONE);
                                    is_have_countdown.setVisibility(View.VISIBLE);
                                    String countdownName = jsonObject.getString("countdownName");
                                    String countdownTime = jsonObject.getString("countdownTime");
                                    String countdownId = jsonObject.getString("countdownId");
                                    // Uses the same seven-unit truncation as initTopDataCountdown.
                                    tv_select_target_name_countdown_day.setText(countdownName.length() > 7 ? countdownName.substring(0, 7) + ".." : countdownName);
                                    Date countdownTimeDate = DateUtils.stringToDateYmd(countdownTime);
                                    // The numbers are not painted here. The first tick, one second
                                    // later, paints them after its own minute step, or paints the
                                    // growing elapsed time when the target has passed.
                                    countdownTopTime = (countdownTimeDate.getTime() - System.currentTimeMillis()) / (1000);
                                    topCountdownHandler.removeCallbacks(topCountdownUpdateThread);
                                    topCountdownHandler.postDelayed(topCountdownUpdateThread, 1000);
                                }
                                if (commemorationListCode == Constants.SUCESS_CODE) {
                                    JSONArray commemorationList = jsonObject.getJSONArray("commemorationList");
                                    datasCommemorationDay = MethodUtil.getDatasCommemorationDayList(commemorationList);
                                    if (datasCommemorationDay.size() > 0) {
                                        commemoration_relativeLayout_no_content.setVisibility(View.GONE);
                                        commemorationDayAdapter = new CommemorationDayAdapter(getActivity(), datasCommemorationDay);
                                        commemoration_relativeLayout_list.setAdapter(commemorationDayAdapter);
                                        commemorationDayAdapter.notifyDataSetChanged();
                                    } else {
                                        commemoration_relativeLayout_no_content.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                ToastUtil.show(getActivity(), "用户信息已过期，请点击`用户-退出登录`后重新进行登录");
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(getActivity(), "获取首页数据失败");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    ToastUtil.show(getActivity(), "获取首页数据失败");
                }
            });
        }
    }

    /**
     * Does nothing without a token. The commemoration picker opens only when both the response
     * code and data.isHave equal the success code. An isHave mismatch shows nothing, a non-success
     * outer code shows the server's msg, and parse errors are printed without a toast.
     */
    private void getCommemorationNameList() {
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            loadingDialog.show();
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.get(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/commemorationNameAndTimeList", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {

                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            int isHaveCode = jsonObject.getInt("isHave");
                            if (isHaveCode == Constants.SUCESS_CODE) {
                                JSONArray commemorationList = jsonObject.getJSONArray("commemorationList");
                                datasCommemorationDaySelect = MethodUtil.getDatasCommemorationDayNameList(commemorationList);
                                // The select list is assigned before the picker opens, so the
                                // sure-click lambda reads this response's beans.
                                showDaySelectPopCommemorationNameList();
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // The dialog is dismissed before the base handler runs, and no toast follows a
                    // failure here.
                    loadingDialog.dismiss();
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        }
    }

    /**
     * Mirrors getCommemorationNameList for countdown days, filling datasCountDownDaySelect from
     * data.countdownList before opening the countdown picker.
     */
    private void getCountDownNameList() {
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {
            loadingDialog.show();
            //创建异步请求的客户端对象
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.get(getContext(), "https://www.calc-service.example/timeCalculatorPlus/query/countdownNameAndTimeList", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {

                //如果结果为json,请求成功返回的结果以json形式交给程序员处理
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            int isHaveCode = jsonObject.getInt("isHave");
                            if (isHaveCode == Constants.SUCESS_CODE) {
                                JSONArray countdownList = jsonObject.getJSONArray("countdownList");
                                datasCountDownDaySelect = MethodUtil.getDatasCountDownDayNameList(countdownList);
                                showDaySelectPopCountdownNameList();
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    loadingDialog.dismiss();
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });
        }
    }

    /**
     * Runs on the main thread as the annotation requests, so it can touch views directly.
     * event.getMessage() must not be null, because equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Logout resets both cards to their add buttons and hides all four lists behind their
        // empty views. Only visibility changes here; the tick fields, pending ticks and saved
        // holiday data are left as they are.
        if (event.getMessage().equals(MessageEvent.LOGOUT)) {
            add_commemoration.setVisibility(View.VISIBLE);
            add_countdown.setVisibility(View.VISIBLE);
            is_have_commemoration.setVisibility(View.GONE);
            is_have_countdown.setVisibility(View.GONE);

            commemoration_relativeLayout_list.setVisibility(View.GONE);
            commemoration_relativeLayout_no_content.setVisibility(View.VISIBLE);

            countdown_relativeLayout_list.setVisibility(View.GONE);
            countdown_relativeLayout_no_content.setVisibility(View.VISIBLE);

            diary_relativeLayout_list.setVisibility(View.GONE);
            diary_relativeLayout_no_content.setVisibility(View.VISIBLE);

            time_capsule_relativeLayout_list.setVisibility(View.GONE);
            time_capsule_relativeLayout_no_content.setVisibility(View.VISIBLE);
        } else if (event.getMessage().equals(MessageEvent.LOAD_TIME_CAPSULE_LIST)) {
            queryTimeCapsuleListData();
        } else if (event.getMessage().equals(MessageEvent.LOAD_DIARY_LIST)) {
            queryDiaryListData();
        } else if (event.getMessage().equals(MessageEvent.LOGIN)) {
            commemoration_relativeLayout_list.setVisibility(View.VISIBLE);

            countdown_relativeLayout_list.setVisibility(View.VISIBLE);

            diary_relativeLayout_list.setVisibility(View.VISIBLE);

            time_capsule_relativeLayout_list.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Chooses the start of the day (00:00:00) when DateUtils.checkNowTimeBySourceTime returns true
     * and the end of the day (23:59:59) otherwise, then shows the whole days between now and that
     * point without a sign. The label comes from commemorationFlag, not from the sign of the
     * difference.
     */
    private void setCommemorationTime(String commemorationName, String commemorationTime, Boolean commemorationFlag) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            if (DateUtils.checkNowTimeBySourceTime(commemorationTime)) {
                date = format.parse(commemorationTime + " 00:00:00");
            } else {
                date = format.parse(commemorationTime + " 23:59:59");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Long seconds = (date.getTime() - System.currentTimeMillis()) / (1000);
        if (Objects.nonNull(seconds)) {
            long oneDaySeconds = 60 * 60 * 24;
            // Integer division truncates toward zero. Example: 129600 s ahead gives 1 day, and
            // 216000 s behind gives -2, which the next step shows as 2.
            long day = seconds / oneDaySeconds;
            tv_select_target_name_commemoration.setText(commemorationName.length() > 7 ? commemorationName.substring(0, 7) + ".." : commemorationName);
            tv_time_day_commemoration.setText(String.valueOf(day).replaceAll("-", ""));
            tv_commemoration_desc.setText(commemorationFlag ? "已过" : "还有");
        }
    }

}
