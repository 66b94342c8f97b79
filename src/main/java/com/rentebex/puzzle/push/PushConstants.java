/*
 * Push SDK app key and message secret, held as compile-time string constants.
 */
package com.rentebex.puzzle.push;

/**
 * 友盟推送的 key，发布前替换
 */
public class PushConstants {
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
}
