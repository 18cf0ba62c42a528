package ysn.com.helper.language;

/**
 * 语言类型
 */
public class LanguageType {

    /**
     * 简体中文
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 0;

    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 1;
}
