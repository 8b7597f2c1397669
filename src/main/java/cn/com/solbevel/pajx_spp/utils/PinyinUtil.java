/*
 * Maps each char of the text through initialOf and joins the results, building one Locale.CHINA
 * collator per call.
 */
package cn.com.solbevel.pajx_spp.utils;

import java.text.Collator;
import java.util.Locale;

/**
 * Turns Chinese text into the pinyin initials of its characters, e.g. "张三" gives "zs"; every
 * other character is kept as it is, so Latin text comes back unchanged. The initial of a hanzi is
 * found with the Chinese collator, which orders the common hanzi by pinyin: each initial starts
 * at the first of these characters in that order. Rare hanzi the collator orders after the common
 * ones are kept as they are.
 */
public class PinyinUtil {

    /**
     * Holds one letter per FIRST_HANZI entry at the same index, 23 of each, with none for i, u or
     * v, so the two arrays must change together.
     */
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";
    private static final String[] FIRST_HANZI = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈", "拿",
            "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    /**
     * Upper end of the range the table covers; anything the collator puts after it comes back
     * unchanged.
     */
    private static final String LAST_COMMON_HANZI = "座";

    public static String toPinyinString(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null) {
            return builder.toString();
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        // Works per char, so a character outside the Basic Multilingual Plane is seen as two
        // surrogates; neither is Han, so both are kept.
        for (char c : text.toCharArray()) {
            builder.append(initialOf(collator, c));
        }
        return builder.toString();
    }

    private static char initialOf(Collator collator, char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return c;
        }
        String s = String.valueOf(c);
        // Before the first boundary or after the last common character: kept as is.
        if (collator.compare(s, FIRST_HANZI[0]) < 0 || collator.compare(s, LAST_COMMON_HANZI) > 0) {
            return c;
        }
        int index = 0;
        // Keeps the last boundary not after s; the boundaries rise in collation order, so this
        // finds the bucket s falls in. A character at or after FIRST_HANZI[1] but before
        // FIRST_HANZI[2] gives index 1, letter b.
        for (int i = 1; i < FIRST_HANZI.length; i++) {
            if (collator.compare(s, FIRST_HANZI[i]) >= 0) {
                index = i;
            }
        }
        return INITIALS.charAt(index);
    }
}
