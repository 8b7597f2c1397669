/*
 * Compares two contacts in three steps. First, a "#" sort letter goes after any other letter.
 * Next, different letters compare as plain strings. Last, equal letters fall back to a Chinese
 * collator on the user names.
 */
package cn.com.solbevel.pajx_spp.utils;

import cn.com.solbevel.pajx_spp.bean.home.HomeContactBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders contacts by their sort letter A to Z with "#" last, and within one letter by name in
 * Chinese (pinyin) order.
 */
public class PinyinComparator implements Comparator<HomeContactBean> {

    /**
     * Built once per comparator rather than on every compare.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(HomeContactBean o1, HomeContactBean o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        boolean other1 = "#".equals(l1);
        boolean other2 = "#".equals(l2);
        // Exactly one of the two is "#", and that one sorts after the other: "#" against "A" gives
        // 1.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        // Plain String order: "B" comes before "Z", and upper case before lower case.
        int byLetter = l1.compareTo(l2);
        if (byLetter != 0) {
            return byLetter;
        }
        // Same letter: the collator orders the names.
        return collator.compare(o1.getUser_name(), o2.getUser_name());
    }
}
