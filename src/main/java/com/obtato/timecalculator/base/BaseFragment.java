/*
 * Base for the app's fragments. It registers with the default EventBus in onCreate and unregisters
 * in onDestroy. Subclasses thus get MessageEvent posts through onMessageEvent on the main thread
 * for the whole fragment lifetime, not only while the view exists. onCreateView inflates the
 * layout id from setView, then calls initData, initViews, initViewData and initListeners in that
 * order.
 */
package com.obtato.timecalculator.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BaseRequestF {
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on register if the class has no @Subscribe method. onMessageEvent
        // provides one, so subclasses need not add their own.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(setView(), container, false);

        // initData runs before initViews, so it cannot use the views yet. initViewData runs after
        // initViews and can fill them.
        initData();
        initViews(rootView);
        initViewData();
        initListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The body is empty and skips super, so the Fragment's own state is not written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public abstract int setView();

    /**
     * 初始化views
     *
     * @param rootView
     */
    public abstract void initViews(View rootView);

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 初始化监听事件
     */
    public void initListeners() {
    }

    /**
     * 初始化数据
     */
    public abstract void initViewData();


    /**
     * Empty default; subclasses override it to react to events, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }
}
