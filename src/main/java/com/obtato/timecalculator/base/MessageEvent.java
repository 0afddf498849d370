/*
 * Carries one string through EventBus; subscribers compare getMessage() with the constants here to
 * tell login, logout, membership purchase, the two list reloads and the world-clock event apart.
 */
package com.obtato.timecalculator.base;

/**
 * EventBus 消息
 */
public class MessageEvent {
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String BUY_MEMBER = "buy_member";
    public static final String LOAD_DIARY_LIST = "load_diary_list";
    public static final String LOAD_TIME_CAPSULE_LIST = "load_time_capsule_list";
    public static final String WORLD_CLOCK = "world_clock";

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
