package com.ixnotro;

public final class R$string {
    public static int app;
    public static int app_name;
    public static int rate;
    public static int rate_cancel;
    public static int rate_later;
    public static int rate_message;
    public static int rate_title;
    static {
        app_name = 0x7f070000;
        app = 0x7f070001;
        rate_title = 0x7f070002;
        rate_message = 0x7f070003;
        rate = 0x7f070004;
        rate_later = 0x7f070005;
        rate_cancel = 0x7f070006;
    }
}
