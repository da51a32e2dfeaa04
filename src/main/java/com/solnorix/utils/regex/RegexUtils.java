/*
 * Regex checks that never match empty input. isMobile accepts exactly eleven digits starting with
 * 1.
 */
package com.solnorix.utils.regex;

import com.solnorix.utils.base.StringUtils;
import com.solnorix.utils.base.check.Preconditions;

import java.util.regex.Pattern;

/**
 * 正则表达式辅助类
 */
public final class RegexUtils {

    private static boolean matches(String regex, CharSequence input) {
        Preconditions.checkNotNull(regex, "regex must not be null");
        // Empty input yields false before matching. Pattern.matches compiles the regex on every
        // call and must match the whole input.
        return !StringUtils.isEmpty(input) && Pattern.matches(regex, input);
    }

    /**
     * <b>功能描述：</b>判断是否是正确的手机号码<br>
     * <b>参数描述：</b><br>
     *
     * @param mobile 需要检测的字符序列
     *
     * @return 是否是合法手机号码
     */
    public static boolean isMobile(String mobile) {
        // "12345678901" matches, while "1234567890" (ten digits) fails.
        return matches("^1\\d{10}$", mobile);
    }
}
