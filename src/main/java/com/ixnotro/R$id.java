package com.ixnotro;

public final class R$id {
    public static int adc_btn_quit;
    public static int adc_btn_yes;
    public static int adc_quit_text;
    public static int cancel;
    public static int download;
    public static int emptyLabel;
    public static int emptyProgress;
    public static int featuredAppLayout;
    public static int featuredIconAppLayout;
    public static int featuredIconImage;
    public static int featuredImage;
    public static int featuredSlogan;
    public static int featuredTitle;
    public static int message;
    public static int rate;
    public static int rateLater;
    public static int slogan;
    public static int thumbnail;
    public static int title;
    public static int webview;
    static {
        featuredIconAppLayout = 0x7f0c0019;
        featuredIconImage = 0x7f0c001a;
        featuredAppLayout = 0x7f0c001b;
        title = 0x7f0c001c;
        featuredImage = 0x7f0c001d;
        featuredTitle = 0x7f0c001e;
        featuredSlogan = 0x7f0c001f;
        thumbnail = 0x7f0c0020;
        slogan = 0x7f0c0021;
        download = 0x7f0c0022;
        emptyProgress = 0x7f0c0023;
        emptyLabel = 0x7f0c0024;
        webview = 0x7f0c0025;
        adc_quit_text = 0x7f0c0026;
        adc_btn_yes = 0x7f0c0027;
        adc_btn_quit = 0x7f0c0028;
        message = 0x7f0c00ce;
        rate = 0x7f0c00cf;
        rateLater = 0x7f0c00d0;
        cancel = 0x7f0c00d1;
    }
}
