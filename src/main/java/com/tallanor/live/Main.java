package com.tallanor.live;

import java.util.Locale;

/**
 * The app's hidden configuration. The chat server's host and the HTTP base address are settings
 * (system properties chat.host and chat.baseUrl) that point at this machine by default. The other
 * members are hidden strings: this stand-in gives each one a token ('#' and six digits), not its text.
 */
public class Main {
    public static String baseUrl = System.getProperty("chat.baseUrl", "http://127.0.0.1:8080/");
    public static String messagePrefix = token(1);
    public static String N = token(2);
    public static String O = token(3);

    private static String token(int n) {
        return String.format(Locale.ROOT, "#%06d", n);
    }

    /** The chat server's host. */
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv() {
        return System.getProperty("chat.host", "127.0.0.1");
    }

    public static String vvvvvv1() { return token(61); }
    public static String vvvvvvv1() { return token(71); }
    public static String vvvvvvvv1() { return token(81); }
    public static String vvvvvvvvv1() { return token(91); }
    public static String vvvvvvvvvvv1() { return token(111); }
    public static String vvvvvvvvvvvv1() { return token(121); }
    public static String vvvvvvvvvvvvv1() { return token(131); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(260); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(270); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(280); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(300); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(310); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(330); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv() { return token(360); }
    public static String vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1() { return token(361); }
}
