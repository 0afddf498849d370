/*
 * Mutable holder pairing an image resource ID with a display title; both stay unset, 0 and null,
 * until the setters run.
 */
package com.obtato.timecalculator.bean;

/**
 * 工具列表的一项
 */
public class CalculatorListBean {
    private int imageSrc;  // 图标资源ID
    private String title;  // 名称

    public int getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(int imageSrc) {
        this.imageSrc = imageSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
