package com.ixnotro;

public final class R$anim {
    public static int wobble;
    static {
        wobble = 0x7f040005;
    }
}
