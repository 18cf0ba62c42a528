/*
 * Null-tolerant checks for blank strings and empty lists, where null always counts as blank or
 * empty rather than as an error.
 */
package ysn.com.app.base.utils;

import java.util.List;

public class ValidatorUtils {

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Null or zero-size lists return false.
     */
    public static boolean isNotEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
