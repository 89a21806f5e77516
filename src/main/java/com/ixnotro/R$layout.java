package com.ixnotro;

public final class R$layout {
    public static int adc_featured_icon_view;
    public static int adc_featured_view;
    public static int adc_list_row;
    public static int adc_more_apps_listview;
    public static int adc_more_apps_webview;
    public static int adc_quit_dialog;
    public static int appirater;
    static {
        adc_featured_icon_view = 0x7f030004;
        adc_featured_view = 0x7f030005;
        adc_more_apps_listview = 0x7f030007;
        adc_list_row = 0x7f030006;
        adc_more_apps_webview = 0x7f030008;
        adc_quit_dialog = 0x7f030009;
        appirater = 0x7f03001e;
    }
}
