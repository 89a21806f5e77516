package com.ixnotro;

public final class R$drawable {
    public static int adc_arrow;
    public static int adc_download;
    public static int adc_featured_box_gradient;
    public static int adc_featured_gradient;
    public static int adc_stub;
    public static int adc_title_bg_blue;
    public static int button_large_blue;
    public static int button_large_blue_bg;
    public static int button_large_blue_pressed;
    public static int dialog_background;
    public static int play;
    static {
        play = 0x7f02007e;
        adc_featured_box_gradient = 0x7f02000b;
        adc_featured_gradient = 0x7f02000c;
        adc_arrow = 0x7f020009;
        adc_download = 0x7f02000a;
        adc_stub = 0x7f02000d;
        adc_title_bg_blue = 0x7f02000e;
        button_large_blue = 0x7f020051;
        button_large_blue_bg = 0x7f020052;
        button_large_blue_pressed = 0x7f020053;
        dialog_background = 0x7f02005a;
    }
}
