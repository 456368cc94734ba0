package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;

import java.util.regex.Pattern;

/**
 * Input checks of the account screens and text helpers; each check gives the text to show, or
 * "" (checkPassword1: null) when the input is accepted.
 */
public class TextUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static String checkEmail(Context context, String email) {
        if (TextUtils.isEmpty(email)) {
            return context.getString(R.string.tip_please_input_email);
        }
        if (!isEmail(email)) {
            return context.getString(R.string.tip_please_input_correct_email);
        }
        return "";
    }

    /**
     * A new password and its confirmation: both given and the same.
     */
    public static String checkPassword(Context context, String password, String confirm) {
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
            // One message covers either field being empty; the two are compared only when both are
            // given.
            return context.getString(R.string.tip_pleas_input_password);
        }
        if (!password.equals(confirm)) {
            return context.getString(R.string.tip_password_not_same);
        }
        return "";
    }

    /**
     * The typed password against the one stored at login.
     */
    public static String checkPassword1(Context context, String password, String storedPassword) {
        if (TextUtils.isEmpty(password)) {
            return context.getString(R.string.tip_pleas_input_password);
        }
        // A null storedPassword makes every typed password count as wrong.
        if (!password.equals(storedPassword)) {
            return context.getString(R.string.tip_password_not_correct);
        }
        return null;
    }

    /**
     * True when the text holds an emoji or another character outside the basic plane.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point, so a surrogate pair is read as one character rather than two
        // halves.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Besides supplementary code points, this counts the 0x2600-0x27BF symbol and dingbat
            // range, the variation selector 0xFE0F and the zero-width joiner 0x200D, which emoji
            // sequences use.
            if (Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF)
                    || cp == 0xFE0F || cp == 0x200D) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Shows a string resource that holds HTML markup (such as an underlined link text).
     */
    public static void setHtmlText(Context context, TextView textView, int resId) {
        textView.setText(Html.fromHtml(context.getString(resId)));
    }
}
