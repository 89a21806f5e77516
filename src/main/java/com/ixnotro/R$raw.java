package com.ixnotro;

public final class R$raw {
    public static int json;
    static {
        json = 0x7f060004;
    }
}
