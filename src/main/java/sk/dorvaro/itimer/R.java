package sk.dorvaro.itimer;

public final class R {
}
