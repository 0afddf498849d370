/*
 * Places text on the system clipboard as unlabelled plain text, then shows the prompt via
 * ToastUtil; the clipboard comes from the application context, while the passed context is used
 * only for the prompt.
 */
package com.obtato.timecalculator.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obtato.timecalculator.CalculatorApplication;

public class CopyUtil {
    /**
     * 复制文本
     *
     * @param text   要复制的内容
     * @param act    用于显示提示的上下文
     * @param prompt 提示语
     */
    public static final void copy(String text, Context act, String prompt) {
        ClipboardManager cm = (ClipboardManager) CalculatorApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.show(act, prompt);
    }

}
