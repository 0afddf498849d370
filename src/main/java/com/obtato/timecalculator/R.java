package com.obtato.timecalculator;

public final class R {
  private R() {}

  public static final class anim {
    public static final int pop_enter_anim = 0x7f010026;

    public static final int pop_exit_anim = 0x7f010027;

    private anim() {}
  }

  public static final class array {
    public static final int all_calculator_type = 0x7f030000;

    public static final int country_names = 0x7f030001;

    public static final int country_timezones = 0x7f030002;

    public static final int indicator_string_array = 0x7f030003;

    public static final int spinner_data = 0x7f030004;

    private array() {}
  }

  public static final class color {
    public static final int age_result_color = 0x7f06001b;

    public static final int birth_text_color = 0x7f060022;

    public static final int black = 0x7f060023;

    public static final int black_two = 0x7f060024;

    public static final int button_color = 0x7f06002b;

    public static final int button_null_style_color = 0x7f06002e;

    public static final int buy_member_background_color = 0x7f06002f;

    public static final int buy_member_page_color = 0x7f060030;

    public static final int chun_text_color = 0x7f060036;

    public static final int color_0d42ab = 0x7f060037;

    public static final int color_f1f4ff = 0x7f060038;

    public static final int color_home_page_button = 0x7f060039;

    public static final int commemoration_countdown_day_background = 0x7f06003a;

    public static final int common_color = 0x7f06003b;

    public static final int dong_text_color = 0x7f060066;

    public static final int excel_title_background = 0x7f06006c;

    public static final int explain_color = 0x7f06006d;

    public static final int holiday_background_color = 0x7f060072;

    public static final int home_page_background_color = 0x7f060073;

    public static final int home_page_bottom_text_color_checked = 0x7f060074;

    public static final int home_page_bottom_text_color_no_checked = 0x7f060075;

    public static final int icon_ackground_color = 0x7f060076;

    public static final int litle_color = 0x7f060077;

    public static final int login_register_color = 0x7f060078;

    public static final int not_mandatory = 0x7f06024b;

    public static final int ovulation_time_color = 0x7f06024e;

    public static final int ovulation_time_color_two = 0x7f06024f;

    public static final int page_background_color = 0x7f060250;

    public static final int purple_200 = 0x7f060262;

    public static final int purple_500 = 0x7f060263;

    public static final int purple_700 = 0x7f060264;

    public static final int qiu_text_color = 0x7f060265;

    public static final int qmui_config_color_transparent = 0x7f060266;

    public static final int red = 0x7f060268;

    public static final int safe_time_color = 0x7f06026b;

    public static final int shape_commemoration_icon_background_color = 0x7f060270;

    public static final int teal_200 = 0x7f060277;

    public static final int teal_700 = 0x7f060278;

    public static final int time_calculator_color_one = 0x7f06027c;

    public static final int time_calculator_color_two = 0x7f06027d;

    public static final int white = 0x7f060280;

    public static final int xia_text_color = 0x7f060281;

    private color() {}
  }

  public static final class dimen {
    public static final int button_text_size = 0x7f070053;

    public static final int calculator_list_size = 0x7f070054;

    public static final int default_layout_height = 0x7f070062;

    public static final int edit_background_height = 0x7f070095;

    public static final int edit_height = 0x7f070096;

    public static final int eighty_text_size = 0x7f070097;

    public static final int fourteen_text_size = 0x7f07009b;

    public static final int fourty_five_weight = 0x7f07009c;

    public static final int home_button_coordinate = 0x7f0700a4;

    public static final int home_button_text_size = 0x7f0700a5;

    public static final int home_page_eight_size = 0x7f0700a6;

    public static final int home_page_one_one_size = 0x7f0700a7;

    public static final int home_page_ten_size = 0x7f0700a8;

    public static final int home_page_ten_two_size = 0x7f0700a9;

    public static final int page_title_text_size = 0x7f070240;

    public static final int seventeen_text_size = 0x7f070246;

    public static final int seventy_text_size = 0x7f070247;

    public static final int text_size = 0x7f070255;

    public static final int world_clock_text_size = 0x7f07025e;

    private dimen() {}
  }

  public static final class drawable {
    public static final int about_us_icon_60 = 0x7f080056;

    public static final int add_time_capsule = 0x7f080057;

    public static final int addition_right = 0x7f080058;

    public static final int address_icon = 0x7f080059;

    public static final int advice_icon = 0x7f08005a;

    public static final int any_more_icon_50 = 0x7f08005b;

    public static final int bg_day_after = 0x7f08005e;

    public static final int bg_day_pass = 0x7f08005f;

    public static final int bg_day_today = 0x7f080060;

    public static final int bg_table_line = 0x7f080061;

    public static final int birthday_icon_45 = 0x7f080062;

    public static final int bottom_icon = 0x7f080063;

    public static final int button_checked = 0x7f08006c;

    public static final int button_no_checked = 0x7f08006d;

    public static final int calculator_back_icon = 0x7f08006e;

    public static final int calculator_one_type_icon = 0x7f08006f;

    public static final int calculator_page_day_progressbar = 0x7f080070;

    public static final int calculator_page_month_progressbar = 0x7f080071;

    public static final int calculator_page_year_progressbar = 0x7f080072;

    public static final int check_icon = 0x7f080073;

    public static final int check_selector = 0x7f080074;

    public static final int child_birth_icon_new = 0x7f080075;

    public static final int commemoration = 0x7f080076;

    public static final int commemoration_countdown_day_no_checked_right_style = 0x7f080077;

    public static final int commemoration_countdown_day_no_checked_style = 0x7f080078;

    public static final int common_set_icon_60 = 0x7f080079;

    public static final int copy_icon_30 = 0x7f08007a;

    public static final int correct_icon = 0x7f08007b;

    public static final int countdown_name_icon = 0x7f08007c;

    public static final int date_icon_35 = 0x7f08007d;

    public static final int dayprogressbar = 0x7f08007e;

    public static final int delete_icon_20 = 0x7f08007f;

    public static final int dropdown_expand_32 = 0x7f080085;

    public static final int dropdown_expand_empty = 0x7f080086;

    public static final int edit_background = 0x7f080087;

    public static final int edit_text_cursor = 0x7f080088;

    public static final int email_icon = 0x7f080089;

    public static final int grey_dropdown_expand_empty = 0x7f08008a;

    public static final int history_in_today_icon_40 = 0x7f08008b;

    public static final int holiday_icon_40 = 0x7f08008c;

    public static final int holidays = 0x7f08008d;

    public static final int home_page_30 = 0x7f08008e;

    public static final int home_page_photo = 0x7f08008f;

    public static final int ic_down = 0x7f080091;

    public static final int ic_launcher_background = 0x7f080093;

    public static final int ic_launcher_foreground = 0x7f080094;

    public static final int imaginary_line = 0x7f08009c;

    public static final int is_add = 0x7f08009d;

    public static final int is_top_icon = 0x7f08009e;

    public static final int jieqi_icon_37 = 0x7f08009f;

    public static final int loading = 0x7f0800a9;

    public static final int login_register_button_blue_style = 0x7f0800aa;

    public static final int mather_baby = 0x7f0800bd;

    public static final int member_ad_icon = 0x7f0800be;

    public static final int member_alipay_icon_35 = 0x7f0800bf;

    public static final int member_calculator_icon = 0x7f0800c0;

    public static final int member_capsule_icon_35 = 0x7f0800c1;

    public static final int member_check_on_icon_35 = 0x7f0800c2;

    public static final int member_countdown_icon_35 = 0x7f0800c3;

    public static final int member_icon_60 = 0x7f0800c4;

    public static final int member_memoration_icon_35 = 0x7f0800c5;

    public static final int member_user_icon_75 = 0x7f0800c6;

    public static final int member_wechat_icon_35 = 0x7f0800c7;

    public static final int member_work_icon_35 = 0x7f0800c8;

    public static final int monthprogressbar = 0x7f0800c9;

    public static final int new_user_icon = 0x7f0800d5;

    public static final int no_content_150 = 0x7f0800d6;

    public static final int no_content_60 = 0x7f0800d7;

    public static final int notice_icon = 0x7f0800d8;

    public static final int notice_time_icon = 0x7f0800d9;

    public static final int number_collapses = 0x7f0800e6;

    public static final int online_service_icon = 0x7f0800e7;

    public static final int open_member_icon = 0x7f0800e8;

    public static final int open_time_capsule_icon = 0x7f0800e9;

    public static final int ovulation_period_icon_30 = 0x7f0800ea;

    public static final int person_icon = 0x7f0800eb;

    public static final int phone_icon = 0x7f0800ec;

    public static final int position_icon = 0x7f0800ed;

    public static final int privacy_policy = 0x7f0800ee;

    public static final int remark_icon = 0x7f0800ef;

    public static final int retirement_age_32 = 0x7f0800f0;

    public static final int return_icon = 0x7f0800f1;

    public static final int return_icon_50 = 0x7f0800f2;

    public static final int right_arrow_icon = 0x7f0800f3;

    public static final int right_icon = 0x7f0800f4;

    public static final int search_icon_50 = 0x7f0800f5;

    public static final int select_icon = 0x7f0800f6;

    public static final int set_icon_30 = 0x7f0800f8;

    public static final int shalou_icon_25 = 0x7f0800f9;

    public static final int shape_add_button_blue_style = 0x7f0800fa;

    public static final int shape_age_background = 0x7f0800fb;

    public static final int shape_bottom_dialog_style = 0x7f0800fc;

    public static final int shape_button_blue_style = 0x7f0800fd;

    public static final int shape_button_delete_style = 0x7f0800fe;

    public static final int shape_button_null_style = 0x7f0800ff;

    public static final int shape_buy_member_style = 0x7f080100;

    public static final int shape_calculator_page_top_day_background = 0x7f080101;

    public static final int shape_calculator_page_top_month_background = 0x7f080102;

    public static final int shape_calculator_page_top_time_background = 0x7f080103;

    public static final int shape_calculator_page_top_year_background = 0x7f080104;

    public static final int shape_choose_no_check_style = 0x7f080105;

    public static final int shape_choose_vip_type_style = 0x7f080106;

    public static final int shape_chun_detail_style = 0x7f080107;

    public static final int shape_chun_style = 0x7f080108;

    public static final int shape_dash_box = 0x7f080109;

    public static final int shape_dialog_background_style = 0x7f08010a;

    public static final int shape_dialog_style = 0x7f08010b;

    public static final int shape_diary_edit_style = 0x7f08010c;

    public static final int shape_dong_detail_style = 0x7f08010d;

    public static final int shape_dong_style = 0x7f08010e;

    public static final int shape_dropdown_selection = 0x7f08010f;

    public static final int shape_edit_view_style = 0x7f080110;

    public static final int shape_home_page_middle_commemoration_day_background = 0x7f080111;

    public static final int shape_home_page_middle_holiday_background = 0x7f080112;

    public static final int shape_home_page_middle_number_collapses_background = 0x7f080113;

    public static final int shape_home_page_top_background = 0x7f080114;

    public static final int shape_member_pay_style = 0x7f080115;

    public static final int shape_qiu_detail_style = 0x7f080116;

    public static final int shape_qiu_style = 0x7f080117;

    public static final int shape_radio_button_style = 0x7f080118;

    public static final int shape_register_login = 0x7f080119;

    public static final int shape_solid_box = 0x7f08011a;

    public static final int shape_time_calculator_style = 0x7f08011b;

    public static final int shape_time_calculator_three_style = 0x7f08011c;

    public static final int shape_time_calculator_two_style = 0x7f08011d;

    public static final int shape_time_capsule_item_background = 0x7f08011e;

    public static final int shape_time_conversion = 0x7f08011f;

    public static final int shape_today_in_history = 0x7f080120;

    public static final int shape_user_background = 0x7f080121;

    public static final int shape_user_icon = 0x7f080122;

    public static final int shape_user_info_vip_background = 0x7f080123;

    public static final int shape_user_info_vip_button_background = 0x7f080124;

    public static final int shape_vip_style = 0x7f080125;

    public static final int shape_week_check = 0x7f080126;

    public static final int shape_week_no_check = 0x7f080127;

    public static final int shape_working_day_list = 0x7f080128;

    public static final int shape_xia_detail_style = 0x7f080129;

    public static final int shape_xia_style = 0x7f08012a;

    public static final int shelf_life_icon_40 = 0x7f08012b;

    public static final int switch_ios_thumb = 0x7f08012c;

    public static final int switch_ios_track_off = 0x7f08012d;

    public static final int switch_ios_track_on = 0x7f08012e;

    public static final int switch_ios_track_selector = 0x7f08012f;

    public static final int time_capsule_30_icon = 0x7f080132;

    public static final int time_capsule_email_icon = 0x7f080133;

    public static final int time_capsule_home_page = 0x7f080134;

    public static final int time_capsule_image_radio = 0x7f080135;

    public static final int time_capsule_phone_icon = 0x7f080136;

    public static final int time_capsule_two = 0x7f080137;

    public static final int time_coordinates = 0x7f080138;

    public static final int time_icon_37 = 0x7f080139;

    public static final int time_list_icon = 0x7f08013a;

    public static final int to_icon = 0x7f08013b;

    public static final int top_icon = 0x7f08013e;

    public static final int unit_conversion_icon_37 = 0x7f08013f;

    public static final int update_version = 0x7f080140;

    public static final int user_name_icon = 0x7f080141;

    public static final int user_password_icon = 0x7f080142;

    public static final int user_profile_coordinates = 0x7f080143;

    public static final int user_protocol = 0x7f080144;

    public static final int vaccinum_100 = 0x7f080145;

    public static final int verification_code_icon = 0x7f080146;

    public static final int vip_icon = 0x7f080147;

    public static final int wechat = 0x7f080148;

    public static final int week_icon_28 = 0x7f080149;

    public static final int welcome = 0x7f08014a;

    public static final int white_return_icon_50 = 0x7f08014b;

    public static final int white_right_arrow_icon = 0x7f08014c;

    public static final int work_icon_40 = 0x7f08014d;

    public static final int world_clock_icon_25 = 0x7f08014e;

    public static final int write_diary = 0x7f08014f;

    public static final int yearprogressbar = 0x7f080150;

    private drawable() {}
  }

  public static final class id {
    public static final int about_us_relativeLayout = 0x7f09000e;

    public static final int add_address_linearLayout = 0x7f090049;

    public static final int add_commemoration = 0x7f09004a;

    public static final int add_countdown = 0x7f09004b;

    public static final int add_world_clock_relative = 0x7f09004c;

    public static final int address_edit = 0x7f09004d;

    public static final int address_relativeLayout = 0x7f09004e;

    public static final int again_iv_psw_eye = 0x7f09004f;

    public static final int again_user_password_linearLayout = 0x7f090050;

    public static final int age_calculator_history_record_rv = 0x7f090051;

    public static final int alipay_image = 0x7f090054;

    public static final int alipay_relative = 0x7f090055;

    public static final int alipay_tv = 0x7f090056;

    public static final int any_more_image = 0x7f09005e;

    public static final int app_version_name = 0x7f09005f;

    public static final int bottom_icon_id = 0x7f090071;

    public static final int box_five = 0x7f090076;

    public static final int box_four = 0x7f090077;

    public static final int box_one = 0x7f090078;

    public static final int box_six = 0x7f090079;

    public static final int box_three = 0x7f09007a;

    public static final int box_two = 0x7f09007b;

    public static final int btn_add = 0x7f09007e;

    public static final int btn_agree = 0x7f09007f;

    public static final int btn_bury = 0x7f090080;

    public static final int btn_calculation = 0x7f090081;

    public static final int btn_calculator = 0x7f090082;

    public static final int btn_cancel = 0x7f090083;

    public static final int btn_commemoration_day = 0x7f090084;

    public static final int btn_commemoration_day_relativeLayout = 0x7f090085;

    public static final int btn_commemoration_day_view = 0x7f090086;

    public static final int btn_countdown_day = 0x7f090088;

    public static final int btn_countdown_day_relativeLayout = 0x7f090089;

    public static final int btn_countdown_day_view = 0x7f09008a;

    public static final int btn_delete = 0x7f09008b;

    public static final int btn_diary = 0x7f09008c;

    public static final int btn_diary_add = 0x7f09008d;

    public static final int btn_diary_relativeLayout = 0x7f09008e;

    public static final int btn_diary_view = 0x7f09008f;

    public static final int btn_excavate = 0x7f090090;

    public static final int btn_grid = 0x7f090091;

    public static final int btn_plus = 0x7f090094;

    public static final int btn_reduce = 0x7f090095;

    public static final int btn_reset = 0x7f090096;

    public static final int btn_resetting = 0x7f090097;

    public static final int btn_submit = 0x7f090098;

    public static final int btn_sure = 0x7f090099;

    public static final int btn_time_capsule = 0x7f09009a;

    public static final int btn_time_capsule_relativeLayout = 0x7f09009b;

    public static final int btn_time_capsule_view = 0x7f09009c;

    public static final int btn_time_conversion = 0x7f09009d;

    public static final int buy_member_desc = 0x7f0900a0;

    public static final int c_desc = 0x7f0900a1;

    public static final int c_name = 0x7f0900a2;

    public static final int calculator_page_top = 0x7f0900a4;

    public static final int calculator_page_top_day_percentage_num = 0x7f0900a5;

    public static final int calculator_page_top_day_percentage_text = 0x7f0900a6;

    public static final int calculator_page_top_day_time = 0x7f0900a7;

    public static final int calculator_page_top_month_percentage_num = 0x7f0900a8;

    public static final int calculator_page_top_month_percentage_text = 0x7f0900a9;

    public static final int calculator_page_top_month_time = 0x7f0900aa;

    public static final int calculator_page_top_year_percentage_num = 0x7f0900ab;

    public static final int calculator_page_top_year_percentage_text = 0x7f0900ac;

    public static final int calculator_page_top_year_time = 0x7f0900ad;

    public static final int calculator_switch = 0x7f0900ae;

    public static final int calculator_type = 0x7f0900af;

    public static final int can_not_open_time_capsule = 0x7f0900b1;

    public static final int cancel = 0x7f0900b2;

    public static final int cancel_button = 0x7f0900b3;

    public static final int check_update_icon = 0x7f0900bb;

    public static final int check_update_image = 0x7f0900bc;

    public static final int check_update_relativeLayout = 0x7f0900bd;

    public static final int check_view = 0x7f0900be;

    public static final int china_time = 0x7f0900c1;

    public static final int china_time_desc = 0x7f0900c2;

    public static final int choose_calculator_type = 0x7f0900c8;

    public static final int choose_layout = 0x7f0900c9;

    public static final int choose_person = 0x7f0900ca;

    public static final int choose_work_type = 0x7f0900cb;

    public static final int choose_year = 0x7f0900cc;

    public static final int cloudy_btn = 0x7f0900d4;

    public static final int commemoration_countdown_diary_num = 0x7f0900d6;

    public static final int commemoration_day_hour_minute_second = 0x7f0900d7;

    public static final int commemoration_image = 0x7f0900d8;

    public static final int commemoration_image_desc = 0x7f0900d9;

    public static final int commemoration_relativeLayout_data = 0x7f0900da;

    public static final int commemoration_relativeLayout_info_add = 0x7f0900db;

    public static final int commemoration_relativeLayout_list = 0x7f0900dc;

    public static final int commemoration_relativeLayout_no_content = 0x7f0900dd;

    public static final int common_decimal_set_relative = 0x7f0900de;

    public static final int common_features = 0x7f0900df;

    public static final int common_set_relativeLayout = 0x7f0900e0;

    public static final int copy_time_capsule = 0x7f0900ec;

    public static final int copy_time_capsule_num = 0x7f0900ed;

    public static final int countdown_add_is_show = 0x7f0900ef;

    public static final int countdown_image_desc = 0x7f0900f1;

    public static final int countdown_relativeLayout_data = 0x7f0900f2;

    public static final int countdown_relativeLayout_info_add = 0x7f0900f3;

    public static final int countdown_relativeLayout_list = 0x7f0900f4;

    public static final int countdown_relativeLayout_no_content = 0x7f0900f5;

    public static final int countdown_update_is_show = 0x7f0900f6;

    public static final int country_name_and_time_rv = 0x7f0900f8;

    public static final int create_time = 0x7f0900f9;

    public static final int daoshuri = 0x7f0900fe;

    public static final int date_icon_image = 0x7f0900ff;

    public static final int date_rv = 0x7f090101;

    public static final int day = 0x7f090102;

    public static final int day_num_tv = 0x7f090103;

    public static final int days_type = 0x7f090104;

    public static final int delete_icon_image = 0x7f090109;

    public static final int desc_detail = 0x7f09010c;

    public static final int desc_title = 0x7f09010d;

    public static final int detail_info = 0x7f090113;

    public static final int diary_add_is_show = 0x7f090118;

    public static final int diary_day = 0x7f090119;

    public static final int diary_detail_info = 0x7f09011a;

    public static final int diary_detail_info_count = 0x7f09011b;

    public static final int diary_relativeLayout_data = 0x7f09011c;

    public static final int diary_relativeLayout_info_add = 0x7f09011d;

    public static final int diary_relativeLayout_list = 0x7f09011e;

    public static final int diary_relativeLayout_no_content = 0x7f09011f;

    public static final int diary_time_relative = 0x7f090120;

    public static final int diary_title = 0x7f090121;

    public static final int diary_update_is_show = 0x7f090122;

    public static final int diary_year_month = 0x7f090123;

    public static final int due_date = 0x7f090134;

    public static final int due_date_relative = 0x7f090135;

    public static final int due_date_week = 0x7f090136;

    public static final int due_date_week_relative = 0x7f090137;

    public static final int email_laout = 0x7f09013e;

    public static final int email_num_relative = 0x7f09013f;

    public static final int email_url = 0x7f090140;

    public static final int email_url_relativeLayout = 0x7f090141;

    public static final int et_after_value = 0x7f090147;

    public static final int et_before_value = 0x7f090148;

    public static final int et_contact_information = 0x7f090149;

    public static final int et_email_num = 0x7f09014a;

    public static final int et_feedback_value = 0x7f09014b;

    public static final int et_input = 0x7f09014c;

    public static final int et_subtraction_value = 0x7f09014d;

    public static final int et_sum_value = 0x7f09014e;

    public static final int et_user_name = 0x7f09014f;

    public static final int feedback_relativeLayout = 0x7f090154;

    public static final int five_relative = 0x7f09015a;

    public static final int forget_password = 0x7f09015f;

    public static final int four_relative = 0x7f090160;

    public static final int get_verification_code = 0x7f090164;

    public static final int give_open_time_capsule = 0x7f090167;

    public static final int give_open_time_capsule_detail = 0x7f090168;

    public static final int gregorian_relative = 0x7f09016d;

    public static final int gregorian_tv = 0x7f09016e;

    public static final int group01 = 0x7f09016f;

    public static final int help_to_online_service = 0x7f090175;

    public static final int holiday_image = 0x7f090177;

    public static final int holiday_image_desc = 0x7f090178;

    public static final int holiday_relative = 0x7f090179;

    public static final int home_page_top_day = 0x7f09017c;

    public static final int home_page_top_month = 0x7f09017d;

    public static final int home_page_top_to_write_diary = 0x7f09017e;

    public static final int home_page_top_year = 0x7f09017f;

    public static final int hour = 0x7f090183;

    public static final int hyxy = 0x7f090188;

    public static final int image_iv = 0x7f090190;

    public static final int image_legal_holiday = 0x7f090191;

    public static final int image_rest_day = 0x7f090193;

    public static final int image_return = 0x7f090194;

    public static final int image_work_day = 0x7f090196;

    public static final int inform = 0x7f09019e;

    public static final int inform1 = 0x7f09019f;

    public static final int inform2 = 0x7f0901a0;

    public static final int input_choose_year = 0x7f0901a1;

    public static final int input_minute = 0x7f0901a2;

    public static final int input_time = 0x7f0901a3;

    public static final int input_tv = 0x7f0901a4;

    public static final int is_have_commemoration = 0x7f0901a7;

    public static final int is_have_countdown = 0x7f0901a8;

    public static final int is_notice = 0x7f0901a9;

    public static final int is_top = 0x7f0901aa;

    public static final int is_top_flag = 0x7f0901ab;

    public static final int is_top_icon_image = 0x7f0901ac;

    public static final int iv_area = 0x7f0901b3;

    public static final int iv_calculator = 0x7f0901b4;

    public static final int iv_home = 0x7f0901b5;

    public static final int iv_ing = 0x7f0901b6;

    public static final int iv_mine = 0x7f0901b7;

    public static final int iv_psw_eye = 0x7f0901b8;

    public static final int iv_select_commemoration = 0x7f0901b9;

    public static final int iv_select_countdown_day = 0x7f0901ba;

    public static final int iv_select_holiday = 0x7f0901bb;

    public static final int jijie_relative = 0x7f0901bc;

    public static final int jinianri = 0x7f0901bd;

    public static final int linear_birthday_date = 0x7f0901c8;

    public static final int linear_calculator = 0x7f0901c9;

    public static final int linear_compute = 0x7f0901ca;

    public static final int linear_coordinates = 0x7f0901cb;

    public static final int linear_end_date = 0x7f0901cc;

    public static final int linear_end_time = 0x7f0901cd;

    public static final int linear_gender_person_type = 0x7f0901ce;

    public static final int linear_home = 0x7f0901cf;

    public static final int linear_initial_time = 0x7f0901d0;

    public static final int linear_input_minute = 0x7f0901d1;

    public static final int linear_input_time = 0x7f0901d2;

    public static final int linear_result = 0x7f0901d3;

    public static final int linear_start_date = 0x7f0901d4;

    public static final int linear_start_time = 0x7f0901d5;

    public static final int linear_user = 0x7f0901d6;

    public static final int linear_work_day_calculator = 0x7f0901d7;

    public static final int ll_count_down = 0x7f0901da;

    public static final int ll_holiday = 0x7f0901db;

    public static final int ll_memory = 0x7f0901dc;

    public static final int ll_target_commemoration = 0x7f0901dd;

    public static final int ll_target_countdown_day = 0x7f0901de;

    public static final int ll_target_holiday = 0x7f0901df;

    public static final int login_check_box = 0x7f0901e0;

    public static final int login_fun = 0x7f0901e1;

    public static final int login_relativeLayout = 0x7f0901e2;

    public static final int logout_relativeLayout = 0x7f0901e3;

    public static final int lunar_relative = 0x7f0901e4;

    public static final int lunar_tv = 0x7f0901e5;

    public static final int math_units_rv = 0x7f0901fd;

    public static final int member_pay = 0x7f0901fe;

    public static final int menstrual_cycle = 0x7f0901ff;

    public static final int menstrual_cycle_layout = 0x7f090200;

    public static final int menstrual_time = 0x7f090201;

    public static final int menstrual_time_layout = 0x7f090202;

    public static final int middle_value = 0x7f090205;

    public static final int min = 0x7f090206;

    public static final int month = 0x7f090208;

    public static final int new_password = 0x7f090233;

    public static final int no_check_view = 0x7f090236;

    public static final int no_content_id = 0x7f090237;

    public static final int no_content_id_commemoration = 0x7f090238;

    public static final int no_content_id_countdown = 0x7f090239;

    public static final int no_history_record_id = 0x7f09023a;

    public static final int notice_icon_image = 0x7f09023e;

    public static final int notice_time_icon_image = 0x7f09023f;

    public static final int number_collapses_image = 0x7f090243;

    public static final int old_password = 0x7f090245;

    public static final int one_btn = 0x7f090248;

    public static final int one_btn_rest = 0x7f090249;

    public static final int one_end_time = 0x7f09024a;

    public static final int one_member_image = 0x7f09024b;

    public static final int one_member_layout = 0x7f09024c;

    public static final int one_member_name = 0x7f09024d;

    public static final int one_member_original_price = 0x7f09024e;

    public static final int one_member_price = 0x7f09024f;

    public static final int one_relative = 0x7f090250;

    public static final int one_result = 0x7f090251;

    public static final int one_start_time = 0x7f090252;

    public static final int one_tv_end_time = 0x7f090253;

    public static final int one_tv_start_time = 0x7f090254;

    public static final int online_service_relative = 0x7f090255;

    public static final int open_member_relative = 0x7f090256;

    public static final int open_time = 0x7f090257;

    public static final int open_time_capsule_image = 0x7f090258;

    public static final int other_name = 0x7f09025d;

    public static final int other_name_relative = 0x7f09025e;

    public static final int other_people_image = 0x7f09025f;

    public static final int other_user_name = 0x7f090260;

    public static final int page_top = 0x7f090266;

    public static final int parent_relative = 0x7f09026c;

    public static final int period_day = 0x7f090272;

    public static final int period_day_layout = 0x7f090273;

    public static final int period_week_day = 0x7f090274;

    public static final int period_week_day_layout = 0x7f090275;

    public static final int person_icon_image = 0x7f090276;

    public static final int phone_image = 0x7f090277;

    public static final int phone_num_edit = 0x7f090278;

    public static final int privacy_policy_image = 0x7f09027d;

    public static final int privacy_policy_relativeLayout = 0x7f09027e;

    public static final int progressBar1 = 0x7f09027f;

    public static final int rain_btn = 0x7f090284;

    public static final int re_shengchan = 0x7f090286;

    public static final int re_shixiao = 0x7f090287;

    public static final int register_activity_middle = 0x7f090289;

    public static final int register_activity_top = 0x7f09028a;

    public static final int register_check_box = 0x7f09028b;

    public static final int register_fun = 0x7f09028c;

    public static final int register_user = 0x7f09028d;

    public static final int relative_time_capsule_info = 0x7f09028e;

    public static final int remark_icon_image = 0x7f09028f;

    public static final int result_1 = 0x7f090290;

    public static final int result_tv = 0x7f090291;

    public static final int rv_count_down = 0x7f09029a;

    public static final int rv_holiday = 0x7f09029b;

    public static final int rv_memory = 0x7f09029c;

    public static final int scroll_view_result = 0x7f0902a7;

    public static final int search_time_capsule = 0x7f0902b2;

    public static final int search_time_capsule_detail = 0x7f0902b3;

    public static final int second = 0x7f0902b5;

    public static final int setting_relative = 0x7f0902b9;

    public static final int shengchan_relative = 0x7f0902bc;

    public static final int show_msg = 0x7f0902c1;

    public static final int show_time_capsule_detail = 0x7f0902c2;

    public static final int six_relative = 0x7f0902c4;

    public static final int snow_btn = 0x7f0902cc;

    public static final int solar_terms_data_list = 0x7f0902cd;

    public static final int spinner_after_time_conversion = 0x7f0902d1;

    public static final int spinner_before_time_conversion = 0x7f0902d2;

    public static final int spinner_calculator_type = 0x7f0902d3;

    public static final int spinner_subtraction = 0x7f0902d4;

    public static final int spinner_sum = 0x7f0902d5;

    public static final int spinner_work_type = 0x7f0902d6;

    public static final int star_icon = 0x7f0902e1;

    public static final int star_icon1 = 0x7f0902e2;

    public static final int star_icon2 = 0x7f0902e3;

    public static final int submit_btn = 0x7f0902ee;

    public static final int sunny_btn = 0x7f0902ef;

    public static final int text_tv = 0x7f09030f;

    public static final int three_member_image = 0x7f090316;

    public static final int three_member_layout = 0x7f090317;

    public static final int three_member_name = 0x7f090318;

    public static final int three_member_original_price = 0x7f090319;

    public static final int three_member_price = 0x7f09031a;

    public static final int three_relative = 0x7f09031b;

    public static final int time_calculator_history_record_rv = 0x7f09031d;

    public static final int time_capsule = 0x7f09031e;

    public static final int time_capsule_detail_id = 0x7f09031f;

    public static final int time_capsule_detail_info = 0x7f090320;

    public static final int time_capsule_detail_info_count = 0x7f090321;

    public static final int time_capsule_image = 0x7f090322;

    public static final int time_capsule_input_time = 0x7f090323;

    public static final int time_capsule_input_time_relative = 0x7f090324;

    public static final int time_capsule_num = 0x7f090325;

    public static final int time_capsule_relativeLayout = 0x7f090326;

    public static final int time_capsule_relativeLayout_data = 0x7f090327;

    public static final int time_capsule_relativeLayout_info_add = 0x7f090328;

    public static final int time_capsule_relativeLayout_list = 0x7f090329;

    public static final int time_capsule_relativeLayout_no_content = 0x7f09032a;

    public static final int time_icon = 0x7f09032b;

    public static final int timepicker = 0x7f09032c;

    public static final int title = 0x7f09032d;

    public static final int title_tv = 0x7f090330;

    public static final int tl_result = 0x7f090331;

    public static final int to_login = 0x7f090332;

    public static final int to_login_detail = 0x7f090333;

    public static final int to_myself = 0x7f090334;

    public static final int to_myself_image = 0x7f090335;

    public static final int to_other_people = 0x7f090336;

    public static final int to_user_detail_image = 0x7f090337;

    public static final int to_who_people_image = 0x7f090338;

    public static final int today_in_history_tv = 0x7f090339;

    public static final int top_value = 0x7f09033d;

    public static final int total_day = 0x7f09033e;

    public static final int tv0 = 0x7f090348;

    public static final int tv1 = 0x7f090349;

    public static final int tv2 = 0x7f09034a;

    public static final int tv3 = 0x7f09034b;

    public static final int tv_add = 0x7f09034e;

    public static final int tv_age = 0x7f09034f;

    public static final int tv_age_calculator_time = 0x7f090350;

    public static final int tv_age_num = 0x7f090351;

    public static final int tv_bailu_gregorian_calendar_date = 0x7f090352;

    public static final int tv_bailu_lunar_calendar_date = 0x7f090353;

    public static final int tv_bailu_name = 0x7f090354;

    public static final int tv_bailu_time = 0x7f090355;

    public static final int tv_birth_text = 0x7f090356;

    public static final int tv_birthday_date = 0x7f090357;

    public static final int tv_birthday_time = 0x7f090358;

    public static final int tv_body = 0x7f090359;

    public static final int tv_cancel = 0x7f09035a;

    public static final int tv_chun = 0x7f09035b;

    public static final int tv_chunfen_gregorian_calendar_date = 0x7f09035c;

    public static final int tv_chunfen_lunar_calendar_date = 0x7f09035d;

    public static final int tv_chunfen_name = 0x7f09035e;

    public static final int tv_chunfen_time = 0x7f09035f;

    public static final int tv_chushu_gregorian_calendar_date = 0x7f090360;

    public static final int tv_chushu_lunar_calendar_date = 0x7f090361;

    public static final int tv_chushu_name = 0x7f090362;

    public static final int tv_chushu_time = 0x7f090363;

    public static final int tv_clear = 0x7f090364;

    public static final int tv_commemoration_count = 0x7f090365;

    public static final int tv_commemoration_desc = 0x7f090366;

    public static final int tv_commemoration_flag = 0x7f090367;

    public static final int tv_commenmoration_name = 0x7f090368;

    public static final int tv_commenmoration_time = 0x7f090369;

    public static final int tv_commenmoration_week = 0x7f09036a;

    public static final int tv_common_decimal = 0x7f09036b;

    public static final int tv_countdown_count = 0x7f09036c;

    public static final int tv_countdown_flag = 0x7f09036d;

    public static final int tv_countdown_name = 0x7f09036e;

    public static final int tv_countdown_time = 0x7f09036f;

    public static final int tv_countdown_week = 0x7f090370;

    public static final int tv_country_date = 0x7f090371;

    public static final int tv_country_name = 0x7f090372;

    public static final int tv_country_time = 0x7f090373;

    public static final int tv_dahan_gregorian_calendar_date = 0x7f090374;

    public static final int tv_dahan_lunar_calendar_date = 0x7f090375;

    public static final int tv_dahan_name = 0x7f090376;

    public static final int tv_dahan_time = 0x7f090377;

    public static final int tv_dashu_gregorian_calendar_date = 0x7f090378;

    public static final int tv_dashu_lunar_calendar_date = 0x7f090379;

    public static final int tv_dashu_name = 0x7f09037a;

    public static final int tv_dashu_time = 0x7f09037b;

    public static final int tv_daxue_gregorian_calendar_date = 0x7f09037c;

    public static final int tv_daxue_lunar_calendar_date = 0x7f09037d;

    public static final int tv_daxue_name = 0x7f09037e;

    public static final int tv_daxue_time = 0x7f09037f;

    public static final int tv_day = 0x7f090380;

    public static final int tv_del = 0x7f090381;

    public static final int tv_diary_count = 0x7f090382;

    public static final int tv_diary_detail_info = 0x7f090383;

    public static final int tv_diary_name = 0x7f090384;

    public static final int tv_disagree = 0x7f090385;

    public static final int tv_divided = 0x7f090386;

    public static final int tv_dong = 0x7f090387;

    public static final int tv_dongzhi_gregorian_calendar_date = 0x7f090388;

    public static final int tv_dongzhi_lunar_calendar_date = 0x7f090389;

    public static final int tv_dongzhi_name = 0x7f09038a;

    public static final int tv_dongzhi_time = 0x7f09038b;

    public static final int tv_eight = 0x7f09038c;

    public static final int tv_equal_to = 0x7f09038d;

    public static final int tv_finish = 0x7f09038e;

    public static final int tv_five = 0x7f09038f;

    public static final int tv_five_gregorian_calendar_date = 0x7f090390;

    public static final int tv_five_lunar_calendar_date = 0x7f090391;

    public static final int tv_five_name = 0x7f090392;

    public static final int tv_five_time = 0x7f090393;

    public static final int tv_four = 0x7f090394;

    public static final int tv_four_gregorian_calendar_date = 0x7f090395;

    public static final int tv_four_lunar_calendar_date = 0x7f090396;

    public static final int tv_four_name = 0x7f090397;

    public static final int tv_four_time = 0x7f090398;

    public static final int tv_from = 0x7f090399;

    public static final int tv_from_name = 0x7f09039a;

    public static final int tv_gender_person_type = 0x7f09039b;

    public static final int tv_guyu_gregorian_calendar_date = 0x7f09039c;

    public static final int tv_guyu_lunar_calendar_date = 0x7f09039d;

    public static final int tv_guyu_name = 0x7f09039e;

    public static final int tv_guyu_time = 0x7f09039f;

    public static final int tv_hanlu_gregorian_calendar_date = 0x7f0903a0;

    public static final int tv_hanlu_lunar_calendar_date = 0x7f0903a1;

    public static final int tv_hanlu_name = 0x7f0903a2;

    public static final int tv_hanlu_time = 0x7f0903a3;

    public static final int tv_history = 0x7f0903a4;

    public static final int tv_history_record = 0x7f0903a5;

    public static final int tv_holiday_also = 0x7f0903a6;

    public static final int tv_holiday_name = 0x7f0903a7;

    public static final int tv_holiday_time = 0x7f0903a8;

    public static final int tv_hour = 0x7f0903a9;

    public static final int tv_initial_time = 0x7f0903aa;

    public static final int tv_jijie = 0x7f0903ab;

    public static final int tv_jingzhe_gregorian_calendar_date = 0x7f0903ac;

    public static final int tv_jingzhe_lunar_calendar_date = 0x7f0903ad;

    public static final int tv_jingzhe_name = 0x7f0903ae;

    public static final int tv_jingzhe_time = 0x7f0903af;

    public static final int tv_legal_holiday = 0x7f0903b0;

    public static final int tv_legal_holiday_list = 0x7f0903b1;

    public static final int tv_lichun_gregorian_calendar_date = 0x7f0903b2;

    public static final int tv_lichun_lunar_calendar_date = 0x7f0903b3;

    public static final int tv_lichun_name = 0x7f0903b4;

    public static final int tv_lichun_time = 0x7f0903b5;

    public static final int tv_lidong_gregorian_calendar_date = 0x7f0903b6;

    public static final int tv_lidong_lunar_calendar_date = 0x7f0903b7;

    public static final int tv_lidong_name = 0x7f0903b8;

    public static final int tv_lidong_time = 0x7f0903b9;

    public static final int tv_liqiu_gregorian_calendar_date = 0x7f0903ba;

    public static final int tv_liqiu_lunar_calendar_date = 0x7f0903bb;

    public static final int tv_liqiu_name = 0x7f0903bc;

    public static final int tv_liqiu_time = 0x7f0903bd;

    public static final int tv_lixia_gregorian_calendar_date = 0x7f0903be;

    public static final int tv_lixia_lunar_calendar_date = 0x7f0903bf;

    public static final int tv_lixia_name = 0x7f0903c0;

    public static final int tv_lixia_time = 0x7f0903c1;

    public static final int tv_mangzhong_gregorian_calendar_date = 0x7f0903c2;

    public static final int tv_mangzhong_lunar_calendar_date = 0x7f0903c3;

    public static final int tv_mangzhong_name = 0x7f0903c4;

    public static final int tv_mangzhong_time = 0x7f0903c5;

    public static final int tv_minus = 0x7f0903c6;

    public static final int tv_minute = 0x7f0903c7;

    public static final int tv_multiply = 0x7f0903c8;

    public static final int tv_next_age = 0x7f0903c9;

    public static final int tv_next_age_num = 0x7f0903ca;

    public static final int tv_next_age_time = 0x7f0903cb;

    public static final int tv_next_age_week = 0x7f0903cc;

    public static final int tv_nine = 0x7f0903cd;

    public static final int tv_one = 0x7f0903ce;

    public static final int tv_one_gregorian_calendar_date = 0x7f0903cf;

    public static final int tv_one_lunar_calendar_date = 0x7f0903d0;

    public static final int tv_one_name = 0x7f0903d1;

    public static final int tv_one_time = 0x7f0903d2;

    public static final int tv_point = 0x7f0903d3;

    public static final int tv_qingming_gregorian_calendar_date = 0x7f0903d4;

    public static final int tv_qingming_lunar_calendar_date = 0x7f0903d5;

    public static final int tv_qingming_name = 0x7f0903d6;

    public static final int tv_qingming_time = 0x7f0903d7;

    public static final int tv_qiu = 0x7f0903d8;

    public static final int tv_qiufen_gregorian_calendar_date = 0x7f0903d9;

    public static final int tv_qiufen_lunar_calendar_date = 0x7f0903da;

    public static final int tv_qiufen_name = 0x7f0903db;

    public static final int tv_qiufen_time = 0x7f0903dc;

    public static final int tv_relative = 0x7f0903dd;

    public static final int tv_rest_day = 0x7f0903de;

    public static final int tv_rest_day_list = 0x7f0903df;

    public static final int tv_result = 0x7f0903e0;

    public static final int tv_result_birthday_any_of_the_twelve_animals = 0x7f0903e1;

    public static final int tv_result_birthday_constellation = 0x7f0903e2;

    public static final int tv_result_birthday_date = 0x7f0903e3;

    public static final int tv_result_birthday_day = 0x7f0903e4;

    public static final int tv_result_birthday_hour = 0x7f0903e5;

    public static final int tv_result_birthday_min = 0x7f0903e6;

    public static final int tv_result_birthday_month = 0x7f0903e7;

    public static final int tv_result_birthday_year = 0x7f0903e8;

    public static final int tv_result_days_difference = 0x7f0903e9;

    public static final int tv_result_end_date = 0x7f0903ea;

    public static final int tv_result_hour_difference = 0x7f0903eb;

    public static final int tv_result_linear_end_time = 0x7f0903ec;

    public static final int tv_result_linear_start_time = 0x7f0903ed;

    public static final int tv_result_minute_difference = 0x7f0903ee;

    public static final int tv_result_number_of_months = 0x7f0903ef;

    public static final int tv_result_retirement_age_after = 0x7f0903f0;

    public static final int tv_result_retirement_time_after = 0x7f0903f1;

    public static final int tv_result_second_difference = 0x7f0903f2;

    public static final int tv_result_start_date = 0x7f0903f3;

    public static final int tv_result_total_difference = 0x7f0903f4;

    public static final int tv_result_week = 0x7f0903f5;

    public static final int tv_second = 0x7f0903f6;

    public static final int tv_select_day = 0x7f0903f7;

    public static final int tv_select_target_name_commemoration = 0x7f0903f8;

    public static final int tv_select_target_name_countdown_day = 0x7f0903f9;

    public static final int tv_select_target_name_holiday = 0x7f0903fa;

    public static final int tv_seven = 0x7f0903fb;

    public static final int tv_shuangjiang_gregorian_calendar_date = 0x7f0903fc;

    public static final int tv_shuangjiang_lunar_calendar_date = 0x7f0903fd;

    public static final int tv_shuangjiang_name = 0x7f0903fe;

    public static final int tv_shuangjiang_time = 0x7f0903ff;

    public static final int tv_six = 0x7f090400;

    public static final int tv_six_gregorian_calendar_date = 0x7f090401;

    public static final int tv_six_lunar_calendar_date = 0x7f090402;

    public static final int tv_six_name = 0x7f090403;

    public static final int tv_six_time = 0x7f090404;

    public static final int tv_sure = 0x7f090405;

    public static final int tv_three = 0x7f090406;

    public static final int tv_three_gregorian_calendar_date = 0x7f090407;

    public static final int tv_three_lunar_calendar_date = 0x7f090408;

    public static final int tv_three_name = 0x7f090409;

    public static final int tv_three_time = 0x7f09040a;

    public static final int tv_time = 0x7f09040b;

    public static final int tv_time_calculation_result = 0x7f09040c;

    public static final int tv_time_calculator_time = 0x7f09040d;

    public static final int tv_time_capsule_count = 0x7f09040e;

    public static final int tv_time_capsule_create_time = 0x7f09040f;

    public static final int tv_time_day_commemoration = 0x7f090410;

    public static final int tv_time_day_countdown_day = 0x7f090411;

    public static final int tv_time_day_holiday = 0x7f090412;

    public static final int tv_time_hour_countdown_day = 0x7f090413;

    public static final int tv_time_hour_holiday = 0x7f090414;

    public static final int tv_time_lunar_date = 0x7f090415;

    public static final int tv_time_lunar_year = 0x7f090416;

    public static final int tv_time_minute_countdown_day = 0x7f090417;

    public static final int tv_time_minute_holiday = 0x7f090418;

    public static final int tv_time_month_day = 0x7f090419;

    public static final int tv_time_shengchan = 0x7f09041a;

    public static final int tv_time_week = 0x7f09041b;

    public static final int tv_tips = 0x7f09041c;

    public static final int tv_title = 0x7f09041d;

    public static final int tv_title_value = 0x7f09041e;

    public static final int tv_to = 0x7f09041f;

    public static final int tv_to_name = 0x7f090420;

    public static final int tv_total_day = 0x7f090421;

    public static final int tv_total_day_value = 0x7f090422;

    public static final int tv_two = 0x7f090423;

    public static final int tv_two_gregorian_calendar_date = 0x7f090424;

    public static final int tv_two_lunar_calendar_date = 0x7f090425;

    public static final int tv_two_name = 0x7f090426;

    public static final int tv_two_time = 0x7f090427;

    public static final int tv_version = 0x7f090428;

    public static final int tv_weather_value = 0x7f090429;

    public static final int tv_week = 0x7f09042a;

    public static final int tv_week_num = 0x7f09042b;

    public static final int tv_work_day = 0x7f09042c;

    public static final int tv_work_day_list = 0x7f09042d;

    public static final int tv_xia = 0x7f09042e;

    public static final int tv_xiaohan_gregorian_calendar_date = 0x7f09042f;

    public static final int tv_xiaohan_lunar_calendar_date = 0x7f090430;

    public static final int tv_xiaohan_name = 0x7f090431;

    public static final int tv_xiaohan_time = 0x7f090432;

    public static final int tv_xiaoman_gregorian_calendar_date = 0x7f090433;

    public static final int tv_xiaoman_lunar_calendar_date = 0x7f090434;

    public static final int tv_xiaoman_name = 0x7f090435;

    public static final int tv_xiaoman_time = 0x7f090436;

    public static final int tv_xiaoshu_gregorian_calendar_date = 0x7f090437;

    public static final int tv_xiaoshu_lunar_calendar_date = 0x7f090438;

    public static final int tv_xiaoshu_name = 0x7f090439;

    public static final int tv_xiaoshu_time = 0x7f09043a;

    public static final int tv_xiaoxue_gregorian_calendar_date = 0x7f09043b;

    public static final int tv_xiaoxue_lunar_calendar_date = 0x7f09043c;

    public static final int tv_xiaoxue_name = 0x7f09043d;

    public static final int tv_xiaoxue_time = 0x7f09043e;

    public static final int tv_xiazhi_gregorian_calendar_date = 0x7f09043f;

    public static final int tv_xiazhi_lunar_calendar_date = 0x7f090440;

    public static final int tv_xiazhi_name = 0x7f090441;

    public static final int tv_xiazhi_time = 0x7f090442;

    public static final int tv_year = 0x7f090443;

    public static final int tv_yushui_gregorian_calendar_date = 0x7f090444;

    public static final int tv_yushui_lunar_calendar_date = 0x7f090445;

    public static final int tv_yushui_name = 0x7f090446;

    public static final int tv_yushui_time = 0x7f090447;

    public static final int tv_zero = 0x7f090448;

    public static final int two_btn_grid = 0x7f090449;

    public static final int two_member_image = 0x7f09044a;

    public static final int two_member_layout = 0x7f09044b;

    public static final int two_member_name = 0x7f09044c;

    public static final int two_member_original_price = 0x7f09044d;

    public static final int two_member_price = 0x7f09044e;

    public static final int two_relative = 0x7f09044f;

    public static final int two_result = 0x7f090450;

    public static final int two_start_time = 0x7f090451;

    public static final int two_tv_start_time = 0x7f090452;

    public static final int two_week_num = 0x7f090453;

    public static final int update_address_linearLayout = 0x7f090458;

    public static final int update_botton = 0x7f090459;

    public static final int update_or_delete_time_capsule = 0x7f09045a;

    public static final int update_or_delete_time_capsule_detail = 0x7f09045b;

    public static final int update_password = 0x7f09045c;

    public static final int update_password_relativeLayout = 0x7f09045d;

    public static final int user_create_time = 0x7f09045f;

    public static final int user_create_time_relativeLayout = 0x7f090460;

    public static final int user_email = 0x7f090461;

    public static final int user_email_linearLayout = 0x7f090462;

    public static final int user_email_num = 0x7f090463;

    public static final int user_info = 0x7f090464;

    public static final int user_info_icon = 0x7f090465;

    public static final int user_info_relative = 0x7f090466;

    public static final int user_logoff = 0x7f090467;

    public static final int user_member_time = 0x7f090468;

    public static final int user_name = 0x7f090469;

    public static final int user_name_linearLayout = 0x7f09046a;

    public static final int user_name_relativeLayout = 0x7f09046b;

    public static final int user_password = 0x7f09046c;

    public static final int user_password_linearLayout = 0x7f09046d;

    public static final int user_phone = 0x7f09046e;

    public static final int user_phone_linearLayout = 0x7f09046f;

    public static final int user_protocol_image = 0x7f090470;

    public static final int user_protocol_relativeLayout = 0x7f090471;

    public static final int verification_code = 0x7f090472;

    public static final int verification_code_linearLayout = 0x7f090473;

    public static final int vpMain = 0x7f09047d;

    public static final int weather_radio = 0x7f09047e;

    public static final int web = 0x7f09047f;

    public static final int wechat_image = 0x7f090480;

    public static final int wechat_num = 0x7f090481;

    public static final int wechat_pay_relative = 0x7f090482;

    public static final int wechat_pay_tv = 0x7f090483;

    public static final int week = 0x7f090484;

    public static final int week_one_type = 0x7f090485;

    public static final int week_one_type_visiility = 0x7f090486;

    public static final int week_text = 0x7f090487;

    public static final int week_two_type = 0x7f090488;

    public static final int week_two_type_visiility = 0x7f090489;

    public static final int welcome_icon = 0x7f09048a;

    public static final int welcome_register = 0x7f09048b;

    public static final int what_desc = 0x7f09048d;

    public static final int what_time_capsule_id = 0x7f09048e;

    public static final int work_calculator = 0x7f0904ab;

    public static final int work_day_sum_day_num_et = 0x7f0904ac;

    public static final int work_day_sum_day_relative = 0x7f0904ad;

    public static final int work_day_sum_linear = 0x7f0904ae;

    public static final int work_day_sum_relative = 0x7f0904af;

    public static final int work_day_sum_result = 0x7f0904b0;

    public static final int work_day_sum_start_date_tv = 0x7f0904b1;

    public static final int work_sum = 0x7f0904b2;

    public static final int world_clock_relative = 0x7f0904b3;

    public static final int world_clock_rv = 0x7f0904b4;

    public static final int write_today_diary = 0x7f0904b8;

    public static final int wv_day = 0x7f0904ba;

    public static final int wv_month = 0x7f0904bb;

    public static final int xinzengdaoshuri = 0x7f0904be;

    public static final int xinzengjinianri = 0x7f0904bf;

    public static final int year = 0x7f0904c0;

    public static final int yhxy = 0x7f0904c3;

    public static final int yhxy_yszc = 0x7f0904c4;

    public static final int yin_btn = 0x7f0904c5;

    public static final int your_name = 0x7f0904c6;

    public static final int your_name_relative = 0x7f0904c7;

    public static final int yszc = 0x7f0904c8;

    private id() {}
  }

  public static final class layout {
    public static final int activity_about_us = 0x7f0c001c;

    public static final int activity_age_calculation = 0x7f0c001d;

    public static final int activity_age_calculator_history_record = 0x7f0c001e;

    public static final int activity_baby_vaccinum = 0x7f0c001f;

    public static final int activity_bury_time_capsule = 0x7f0c0020;

    public static final int activity_buy_member = 0x7f0c0021;

    public static final int activity_child_birth_calculator = 0x7f0c0022;

    public static final int activity_commemoration_day_detail = 0x7f0c0023;

    public static final int activity_commemoration_day_detail_update = 0x7f0c0024;

    public static final int activity_common_set = 0x7f0c0025;

    public static final int activity_countdown_day_detail = 0x7f0c0026;

    public static final int activity_countdown_day_detail_update = 0x7f0c0027;

    public static final int activity_country_zone_time = 0x7f0c0028;

    public static final int activity_diary = 0x7f0c0029;

    public static final int activity_diary_list = 0x7f0c002a;

    public static final int activity_diary_update = 0x7f0c002b;

    public static final int activity_excavate_time_capsule = 0x7f0c002d;

    public static final int activity_feedback = 0x7f0c002e;

    public static final int activity_forget_password = 0x7f0c002f;

    public static final int activity_login = 0x7f0c0030;

    public static final int activity_main = 0x7f0c0031;

    public static final int activity_now_year_holiday = 0x7f0c0032;

    public static final int activity_ovulation_period_calculator = 0x7f0c0033;

    public static final int activity_register = 0x7f0c0034;

    public static final int activity_retirement_age = 0x7f0c0035;

    public static final int activity_shelf_life = 0x7f0c0036;

    public static final int activity_solar_terms = 0x7f0c0037;

    public static final int activity_splash = 0x7f0c0038;

    public static final int activity_time_calculation = 0x7f0c0039;

    public static final int activity_time_calculator_history_record = 0x7f0c003a;

    public static final int activity_time_capsule_detail_info = 0x7f0c003b;

    public static final int activity_time_capsule_home = 0x7f0c003c;

    public static final int activity_time_capsule_num = 0x7f0c003d;

    public static final int activity_time_capsule_show_detail_info = 0x7f0c003e;

    public static final int activity_time_conversion = 0x7f0c003f;

    public static final int activity_time_difference_calculation = 0x7f0c0040;

    public static final int activity_title_page = 0x7f0c0041;

    public static final int activity_today_in_history = 0x7f0c0042;

    public static final int activity_today_in_history_detail = 0x7f0c0043;

    public static final int activity_user_detail_info = 0x7f0c0044;

    public static final int activity_web = 0x7f0c0045;

    public static final int activity_week_calculator = 0x7f0c0046;

    public static final int activity_working_day_calculation = 0x7f0c0047;

    public static final int activity_world_clock = 0x7f0c0048;

    public static final int bottom_dialog_layout = 0x7f0c0049;

    public static final int commemoration_day_cal = 0x7f0c004a;

    public static final int coundown_day_cal = 0x7f0c004b;

    public static final int dialog_common = 0x7f0c005c;

    public static final int dialog_general = 0x7f0c0060;

    public static final int dialog_loading = 0x7f0c0065;

    public static final int dialog_online_service = 0x7f0c0066;

    public static final int dialog_open_auth = 0x7f0c0067;

    public static final int dialog_search_time_capsule = 0x7f0c0068;

    public static final int dialog_splash = 0x7f0c0069;

    public static final int dialog_time_capsule_me_user_info = 0x7f0c006a;

    public static final int dialog_time_capsule_other_user_info = 0x7f0c006b;

    public static final int dialog_update_email_num = 0x7f0c006c;

    public static final int dialog_update_password = 0x7f0c006d;

    public static final int dialog_update_version = 0x7f0c006e;

    public static final int fragment_calculator_page = 0x7f0c006f;

    public static final int fragment_home_page = 0x7f0c0070;

    public static final int fragment_time_calculator = 0x7f0c0071;

    public static final int fragment_user_info = 0x7f0c0072;

    public static final int holiday_day_cal = 0x7f0c0073;

    public static final int item_age_calculator_history = 0x7f0c0076;

    public static final int item_calculator_list = 0x7f0c0077;

    public static final int item_commemoration = 0x7f0c0078;

    public static final int item_countdown = 0x7f0c0079;

    public static final int item_country_zone = 0x7f0c007a;

    public static final int item_diary_home_page = 0x7f0c007b;

    public static final int item_diary_list = 0x7f0c007c;

    public static final int item_holiday = 0x7f0c007d;

    public static final int item_select_day = 0x7f0c007e;

    public static final int item_solar_terms = 0x7f0c007f;

    public static final int item_time_calculator_history = 0x7f0c0080;

    public static final int item_time_capsule = 0x7f0c0081;

    public static final int item_today_in_history = 0x7f0c0082;

    public static final int item_working_day = 0x7f0c0083;

    public static final int item_world_clock = 0x7f0c0084;

    public static final int loading_alert = 0x7f0c008b;

    public static final int pickerview_custom_lunar = 0x7f0c00c0;

    public static final int view_custom_hour_and_minute = 0x7f0c00d6;

    private layout() {}
  }

  public static final class mipmap {
    public static final int check_false_30 = 0x7f0e0000;

    public static final int check_true_30 = 0x7f0e0001;

    public static final int eyes_false_55 = 0x7f0e0003;

    public static final int eyes_true_55 = 0x7f0e0004;

    public static final int ic_launcher = 0x7f0e0005;

    public static final int ic_launcher_round = 0x7f0e0006;

    private mipmap() {}
  }

  public static final class string {
    public static final int about_us = 0x7f10001b;

    public static final int activate_now = 0x7f10001c;

    public static final int add = 0x7f10001d;

    public static final int addInfo = 0x7f10001e;

    public static final int add_country_or_city_zone = 0x7f10001f;

    public static final int add_two = 0x7f100020;

    public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f100021;

    public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f100022;

    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f100023;

    public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f100024;

    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f100025;

    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f100026;

    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f100027;

    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f100028;

    public static final int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f100029;

    public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f10002a;

    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f10002b;

    public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f10002c;

    public static final int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f10002d;

    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f10002e;

    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f10002f;

    public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f100030;

    public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f100031;

    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f100032;

    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f100033;

    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f100034;

    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f100035;

    public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f100036;

    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f100037;

    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f100038;

    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f100039;

    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f10003a;

    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f10003b;

    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f10003c;

    public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f10003d;

    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f10003e;

    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f10003f;

    public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f100040;

    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f100041;

    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f100042;

    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f100043;

    public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f100044;

    public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f100045;

    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f100046;

    public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f100047;

    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f100048;

    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f100049;

    public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f10004a;

    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f10004b;

    public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f10004c;

    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f10004d;

    public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f10004e;

    public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f10004f;

    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f100050;

    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f100051;

    public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f100052;

    public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f100053;

    public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f100054;

    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f100055;

    public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f100056;

    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f100057;

    public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f100058;

    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f100059;

    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f10005a;

    public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f10005b;

    public static final int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f10005c;

    public static final int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f10005d;

    public static final int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f10005e;

    public static final int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f10005f;

    public static final int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f100060;

    public static final int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f100061;

    public static final int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f100062;

    public static final int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f100063;

    public static final int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f100064;

    public static final int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f100065;

    public static final int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f100066;

    public static final int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f100067;

    public static final int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f100068;

    public static final int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f100069;

    public static final int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f10006a;

    public static final int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f10006b;

    public static final int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f10006c;

    public static final int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f10006d;

    public static final int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f10006e;

    public static final int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f10006f;

    public static final int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f100070;

    public static final int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f100071;

    public static final int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f100072;

    public static final int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f100073;

    public static final int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f100074;

    public static final int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f100075;

    public static final int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f100076;

    public static final int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f100077;

    public static final int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f100078;

    public static final int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f100079;

    public static final int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f10007a;

    public static final int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f10007b;

    public static final int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f10007c;

    public static final int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f10007d;

    public static final int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f10007e;

    public static final int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f10007f;

    public static final int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f100080;

    public static final int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f100081;

    public static final int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f100082;

    public static final int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f100083;

    public static final int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f100084;

    public static final int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f100085;

    public static final int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f100086;

    public static final int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f100087;

    public static final int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f100088;

    public static final int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f100089;

    public static final int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f10008a;

    public static final int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f10008b;

    public static final int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f10008c;

    public static final int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f10008d;

    public static final int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f10008e;

    public static final int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f10008f;

    public static final int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f100090;

    public static final int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f100091;

    public static final int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f100092;

    public static final int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f100093;

    public static final int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f100094;

    public static final int age_calculation = 0x7f100095;

    public static final int agree = 0x7f100096;

    public static final int app_introduce = 0x7f100098;

    public static final int app_name = 0x7f100099;

    public static final int apply_permission = 0x7f10009b;

    public static final int baby_age = 0x7f10009c;

    public static final int baby_vaccinum = 0x7f10009d;

    public static final int big_week_calculator = 0x7f10009e;

    public static final int birth_text_zero = 0x7f10009f;

    public static final int birthday_any_of_the_twelve_animals = 0x7f1000a0;

    public static final int birthday_constellation = 0x7f1000a1;

    public static final int birthday_date = 0x7f1000a2;

    public static final int birthday_day = 0x7f1000a3;

    public static final int birthday_hour = 0x7f1000a4;

    public static final int birthday_min = 0x7f1000a5;

    public static final int birthday_month = 0x7f1000a6;

    public static final int birthday_second = 0x7f1000a7;

    public static final int birthday_year = 0x7f1000a8;

    public static final int bury_time_capsule = 0x7f1000ab;

    public static final int buy_member_type = 0x7f1000ac;

    public static final int calculator_position_num_desc = 0x7f1000ad;

    public static final int cancellation = 0x7f1000ae;

    public static final int check_for_updates = 0x7f1000b2;

    public static final int check_network = 0x7f1000b3;

    public static final int child_birth_calculator = 0x7f1000b4;

    public static final int click_copy = 0x7f1000b7;

    public static final int click_to_locate = 0x7f1000b8;

    public static final int commemoration_count = 0x7f1000b9;

    public static final int commemoration_countdown_day = 0x7f1000ba;

    public static final int commemoration_day = 0x7f1000bb;

    public static final int comment_star = 0x7f1000bc;

    public static final int complete = 0x7f1000bd;

    public static final int compute = 0x7f1000be;

    public static final int copy_sucess = 0x7f1000bf;

    public static final int copy_time_capsule_num = 0x7f1000c0;

    public static final int copy_wechat_num = 0x7f1000c1;

    public static final int correct = 0x7f1000c2;

    public static final int countdown_count = 0x7f1000c3;

    public static final int countdown_day = 0x7f1000c4;

    public static final int create = 0x7f1000c5;

    public static final int create_now = 0x7f1000c6;

    public static final int date_time = 0x7f1000c7;

    public static final int day_num = 0x7f1000c8;

    public static final int day_str = 0x7f1000c9;

    public static final int days_difference = 0x7f1000ca;

    public static final int decimal_set = 0x7f1000cb;

    public static final int default_birth_text = 0x7f1000cc;

    public static final int default_home_page_time = 0x7f1000cd;

    public static final int delete = 0x7f1000ce;

    public static final int deposit_address = 0x7f1000cf;

    public static final int desc = 0x7f1000d0;

    public static final int detail_info = 0x7f1000d1;

    public static final int detail_page_what_time_capsule = 0x7f1000d2;

    public static final int diary_count = 0x7f1000d3;

    public static final int diary_text = 0x7f1000d4;

    public static final int edit = 0x7f1000d5;

    public static final int email_num = 0x7f1000d6;

    public static final int email_num_explain = 0x7f1000d7;

    public static final int email_num_text_care = 0x7f1000d8;

    public static final int equipment_no = 0x7f1000d9;

    public static final int error = 0x7f1000da;

    public static final int excavate_time_capsule = 0x7f1000dc;

    public static final int feedback = 0x7f1000e0;

    public static final int four_position = 0x7f1000e1;

    public static final int function = 0x7f1000e2;

    public static final int gender_and_personnel_type = 0x7f1000e3;

    public static final int get_verification_code = 0x7f1000e4;

    public static final int give_open_time_capsule = 0x7f1000e5;

    public static final int give_open_time_capsule_detail = 0x7f1000e6;

    public static final int go_home_page = 0x7f1000e7;

    public static final int go_to_auth = 0x7f1000e8;

    public static final int help_to_online_service = 0x7f1000e9;

    public static final int history_record = 0x7f1000eb;

    public static final int home_page = 0x7f1000f5;

    public static final int hour_difference = 0x7f1000f6;

    public static final int hour_str = 0x7f1000f7;

    public static final int initial_time = 0x7f1000f9;

    public static final int input_desc = 0x7f1000fa;

    public static final int is_notice = 0x7f1000fb;

    public static final int is_too_long = 0x7f1000fc;

    public static final int is_top = 0x7f1000fd;

    public static final int ju_now_time = 0x7f100103;

    public static final int legal_holiday = 0x7f100104;

    public static final int little_week_calculator = 0x7f100105;

    public static final int login_text = 0x7f100109;

    public static final int mather_baby = 0x7f100137;

    public static final int me_user_info = 0x7f100138;

    public static final int member_center = 0x7f100139;

    public static final int member_rights_and_interests = 0x7f10013a;

    public static final int membership_service_agreement = 0x7f10013b;

    public static final int menstrual_cycle = 0x7f10013c;

    public static final int menstrual_time = 0x7f10013d;

    public static final int minute_difference = 0x7f10013e;

    public static final int minute_str = 0x7f10013f;

    public static final int myself = 0x7f100164;

    public static final int name = 0x7f100165;

    public static final int nan_60 = 0x7f100166;

    public static final int nearest_countdown_day = 0x7f100167;

    public static final int nick_name = 0x7f100168;

    public static final int no_content = 0x7f100169;

    public static final int no_content_commemoration = 0x7f10016a;

    public static final int no_content_countdown = 0x7f10016b;

    public static final int no_history_record = 0x7f10016c;

    public static final int no_login = 0x7f10016d;

    public static final int nominal_age = 0x7f10016e;

    public static final int not_agree = 0x7f10016f;

    public static final int not_logged_in_yet = 0x7f100170;

    public static final int not_open_member = 0x7f100171;

    public static final int notice_agree = 0x7f100172;

    public static final int notice_show = 0x7f100173;

    public static final int now_year_holiday = 0x7f100174;

    public static final int nv_50 = 0x7f100175;

    public static final int nv_55 = 0x7f100176;

    public static final int old_yellow_calendar = 0x7f100177;

    public static final int one_position = 0x7f100178;

    public static final int one_two_password_not_equals = 0x7f100179;

    public static final int online_service = 0x7f10017a;

    public static final int open_member = 0x7f10017b;

    public static final int open_time = 0x7f10017c;

    public static final int other_email_num = 0x7f10017d;

    public static final int other_name = 0x7f10017e;

    public static final int other_name_two = 0x7f10017f;

    public static final int other_people = 0x7f100180;

    public static final int other_phone_num = 0x7f100181;

    public static final int ovulation_desc_one = 0x7f100182;

    public static final int ovulation_desc_three = 0x7f100183;

    public static final int ovulation_desc_two = 0x7f100184;

    public static final int ovulation_period_calculator = 0x7f100185;

    public static final int ovulation_period_time = 0x7f100186;

    public static final int ovulation_period_type = 0x7f100187;

    public static final int period_begin_time = 0x7f10018d;

    public static final int period_between = 0x7f10018e;

    public static final int period_day = 0x7f10018f;

    public static final int period_days = 0x7f100190;

    public static final int period_first_day = 0x7f100191;

    public static final int period_week_day = 0x7f100192;

    public static final int person_info_is_vaild_please_login = 0x7f100193;

    public static final int personal_information_protection_guidelines = 0x7f100194;

    public static final int personal_information_protection_guidelines_detail = 0x7f100195;

    public static final int please_check_password = 0x7f10019e;

    public static final int please_choose_initial_time = 0x7f10019f;

    public static final int please_choose_sum_or_subtraction_value = 0x7f1001a0;

    public static final int please_enter_a_time_value = 0x7f1001a1;

    public static final int please_enter_the_subtraction_value = 0x7f1001a2;

    public static final int please_enter_the_sum_value = 0x7f1001a3;

    public static final int please_enter_your_phone_number = 0x7f1001a4;

    public static final int please_enter_your_suggestion = 0x7f1001a5;

    public static final int please_input = 0x7f1001a6;

    public static final int please_input_birthday = 0x7f1001a7;

    public static final int please_input_check_password = 0x7f1001a8;

    public static final int please_input_commemoration_day_name = 0x7f1001a9;

    public static final int please_input_correct_phone_num = 0x7f1001aa;

    public static final int please_input_countdown_day_name = 0x7f1001ab;

    public static final int please_input_num = 0x7f1001ac;

    public static final int please_input_phone_num = 0x7f1001ad;

    public static final int please_input_right_email_num = 0x7f1001ae;

    public static final int please_input_right_time_capsule_num = 0x7f1001af;

    public static final int please_input_time_capsule = 0x7f1001b0;

    public static final int please_input_time_capsule_num = 0x7f1001b1;

    public static final int please_input_verification_code = 0x7f1001b2;

    public static final int please_login = 0x7f1001b3;

    public static final int please_read_agree = 0x7f1001b4;

    public static final int privacy_policy = 0x7f1001b5;

    public static final int query = 0x7f1001b8;

    public static final int register_text = 0x7f1001b9;

    public static final int release_text = 0x7f1001ba;

    public static final int resetting = 0x7f1001bb;

    public static final int rest_day = 0x7f1001bc;

    public static final int result = 0x7f1001bd;

    public static final int retirement_age_calculator = 0x7f1001be;

    public static final int rounding = 0x7f1001bf;

    public static final int search_country_or_city_zone = 0x7f1001c0;

    public static final int search_time_capsule = 0x7f1001c2;

    public static final int search_time_capsule_by_num = 0x7f1001c3;

    public static final int search_time_capsule_detail = 0x7f1001c4;

    public static final int search_time_capsule_error = 0x7f1001c5;

    public static final int second_difference = 0x7f1001c6;

    public static final int second_str = 0x7f1001c7;

    public static final int set_up = 0x7f1001c8;

    public static final int shelf_life = 0x7f1001c9;

    public static final int solar_terms = 0x7f1001ca;

    public static final int spinner_data_string = 0x7f1001cb;

    public static final int submit = 0x7f1001cd;

    public static final int sucessful = 0x7f1001ce;

    public static final int sure = 0x7f1001cf;

    public static final int the_number_of_months_of_delay_is = 0x7f1001d1;

    public static final int the_retirement_time_after_the_reform_is = 0x7f1001d2;

    public static final int the_statutory_retirement_age_after_the_reform_is = 0x7f1001d3;

    public static final int think_again = 0x7f1001d4;

    public static final int three_position = 0x7f1001d5;

    public static final int time_calculation = 0x7f1001d6;

    public static final int time_calculation_notes = 0x7f1001d7;

    public static final int time_calculation_notes_two = 0x7f1001d8;

    public static final int time_calculator = 0x7f1001d9;

    public static final int time_capsule = 0x7f1001da;

    public static final int time_capsule_complete_desc = 0x7f1001db;

    public static final int time_capsule_count = 0x7f1001dc;

    public static final int time_capsule_detail = 0x7f1001dd;

    public static final int time_capsule_introduce = 0x7f1001de;

    public static final int time_capsule_num = 0x7f1001df;

    public static final int time_capsule_prompt = 0x7f1001e0;

    public static final int time_capsule_show_detail = 0x7f1001e1;

    public static final int time_conversion_notes_one = 0x7f1001e2;

    public static final int time_conversion_notes_two = 0x7f1001e3;

    public static final int time_difference_calculation = 0x7f1001e4;

    public static final int time_difference_calculation_end_date = 0x7f1001e5;

    public static final int time_difference_calculation_end_time = 0x7f1001e6;

    public static final int time_difference_calculation_start_date = 0x7f1001e7;

    public static final int time_difference_calculation_start_time = 0x7f1001e8;

    public static final int to_who_people = 0x7f1001e9;

    public static final int today_in_history = 0x7f1001ea;

    public static final int total_day = 0x7f1001eb;

    public static final int total_difference = 0x7f1001ec;

    public static final int total_str = 0x7f1001ed;

    public static final int two_position = 0x7f1001ee;

    public static final int unit_of_time_conversion = 0x7f1001ef;

    public static final int update = 0x7f1001f0;

    public static final int update_or_delete_time_capsule = 0x7f1001f1;

    public static final int update_or_delete_time_capsule_detail = 0x7f1001f2;

    public static final int user = 0x7f1001f3;

    public static final int user_agreement = 0x7f1001f4;

    public static final int user_name = 0x7f1001f5;

    public static final int user_password = 0x7f1001f6;

    public static final int vaccinum_desc = 0x7f1001f7;

    public static final int vaccinum_name = 0x7f1001f8;

    public static final int vaccinum_time = 0x7f1001f9;

    public static final int wechat_num = 0x7f1001fa;

    public static final int wechat_online_service = 0x7f1001fb;

    public static final int week = 0x7f1001fc;

    public static final int week_calculator = 0x7f1001fd;

    public static final int week_num = 0x7f1001fe;

    public static final int what_time_capsule = 0x7f1001ff;

    public static final int work_day = 0x7f100200;

    public static final int work_day_calculator_desc = 0x7f100201;

    public static final int work_day_notes_one = 0x7f100202;

    public static final int working_day_calculation = 0x7f100203;

    public static final int world_clock = 0x7f100204;

    public static final int you_trimester_pregnancy = 0x7f100205;

    public static final int your_due_date_has_passed = 0x7f100206;

    public static final int your_due_date_is = 0x7f100207;

    public static final int your_email_num = 0x7f100208;

    public static final int your_name = 0x7f100209;

    public static final int your_name_two = 0x7f10020a;

    public static final int your_phone_num = 0x7f10020b;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f110009;

    public static final int BottomSheetDialog = 0x7f110114;

    public static final int SwitchTheme = 0x7f110173;

    public static final int Theme_TimeCalculator = 0x7f11024a;

    public static final int bottomSheetStyleWrapper = 0x7f110409;

    public static final int dialog = 0x7f11040b;

    public static final int glcDialog = 0x7f11040c;

    public static final int popWindowAnim = 0x7f11040f;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;

    public static final int data_extraction_rules = 0x7f130001;

    public static final int file_paths = 0x7f130002;

    public static final int network_security_config = 0x7f130003;

    private xml() {}
  }
}
