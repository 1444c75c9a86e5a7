package com.kj.box.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneValidator {
    /**
     * Mainland mobile numbers: 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidPhone(String phone) {
        // "13812345678" passes, while "12812345678", "+8613812345678" and numbers with spaces
        // fail.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
