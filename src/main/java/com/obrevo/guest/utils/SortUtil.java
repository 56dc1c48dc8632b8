/*
 * Builds string keys that let lists mixing numbers, Latin words and Chinese terms sort predictably
 * with plain String.compareTo. getSortedStringWithZeroNum trims the input, prefixes a category
 * digit, pads every digit run with leading zeros to ten places so that numbers compare by value,
 * and finally turns Chinese characters into toneless lower-case pinyin. sortStringList sorts a
 * list in place with these keys, and main prints a sample list sorted the same way.
 * SortedStringWrapper is separate and compares raw strings with a Chinese-locale Collator.
 */
package com.obrevo.guest.utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Utility to sort list with both Chinese string, english string and number terms
 *
 */
public class SortUtil {
    /**
     * Converts each character on its own: a character with pinyin readings becomes its first
     * reading, except '长', which takes its second; characters with none, such as digits and Latin
     * letters, are copied unchanged.
     */
    private static String getPinYin(String src) throws BadHanyuPinyinOutputFormatCombination {
        char[] chars;
        chars = src.toCharArray();
        String[] pinyins;


        String result = "";
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            pinyins = PinyinHelper.toHanyuPinyinStringArray(
                    chars[i], getDefaultOutputFormat());
            if (pinyins != null) {

                if (chars[i] == '长') {//长取第二个读音
                    result += pinyins[1];
                } else {
                    result += pinyins[0];
                }
            } else {
                result += chars[i];
            }
        }
        return result;
    }


    /**
     * Lower case without tone marks; ü is written as u followed by a colon.
     */
    private static HanyuPinyinOutputFormat getDefaultOutputFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
        return format;
    }

    /**
     * Returns a format string that sorts both numbers and words. Number parts are padded with
     * zeros, so a number with fewer digits sorts in front of a number with more digits.
     *
     * @param origString        String to be formatted
     * @param numberPartLength  Length the empty string is padded to
     * @return                  Sortable string based on string
     */
    public static String getSortedStringWithZeroNum(String origString,
                                            int numberPartLength) {
        // If the pinyin conversion throws, this category-prefixed key is returned without
        // conversion.
        String s1 = "";
        try {
            // Strip all white space at the front or back
            origString = StringUtil.blankStringOpt(origString).trim();

            // An empty input gets category 0, so it sorts before every non-empty term.
            if (origString.isEmpty()) {
                s1 = "0" + getFilledStringWithZeroNum(origString, numberPartLength);
            } else if (origString.matches("^[0-9].*")) {
                // Pad 0 for number part before it
                s1 ="1" + getCycleFilledWithZeroNum(origString, numberPartLength);
            } else if (origString.matches("^[A-Z].*")) {
                // Upper-case, lower-case and other first characters get 2, 3 and 4; Chinese terms
                // fall under 4 and so sort after all terms that start with a Latin letter.
                s1 ="2" + getCycleFilledWithZeroNum(origString, numberPartLength);
            } else if (origString.matches("^[a-z].*")) {
                s1 ="3" + getCycleFilledWithZeroNum(origString, numberPartLength);
            } else {
                s1 = "4" + getCycleFilledWithZeroNum(origString, numberPartLength);
            }
            // Example: "11" and "2" give 10000000011 and 10000000002, so 2 sorts before 11; "骏5"
            // becomes 4骏0000000005 before its Chinese character is replaced by pinyin here.
            return getPinYin(s1);
        } catch (Exception e) {
            // fall back to the unconverted key
        }
        return s1;
    }

    /**
     * Uses Regex to fill all number parts from the String with zero
     * @param origString
     * @param numberPartLength
     * @return
     */
    private static String getCycleFilledWithZeroNum(String origString, int numberPartLength) {
        // Each run of digits is replaced by itself padded with zeros to ten characters, and longer
        // runs are kept whole. Replacements contain only digits, so appendReplacement finds no
        // group references in them.
        Pattern ipattern = Pattern.compile("([0-9]+)");
        Matcher imatcher1 = ipattern.matcher(origString);
        StringBuffer sBuffer = new StringBuffer();
        while(imatcher1.find()) {
            imatcher1.appendReplacement(sBuffer, getFilledStringWithZeroNum(imatcher1.group(),
                    10));
        }
        imatcher1.appendTail(sBuffer);
        return sBuffer.toString();

    }

    /**
     * Fill a string with zeros to a given length
     * @param origString
     * @param numberPartLength
     * @return
     */
    private static String getFilledStringWithZeroNum(String origString, int numberPartLength) {
        // Prepends zeros until the length reaches numberPartLength; a string already that long or
        // longer is returned unchanged, e.g. "15" with 10 gives 0000000015.
        StringBuilder sBuilder = new StringBuilder(StringUtil.blankStringOpt(origString));
        for (int i = origString.length(); i < numberPartLength; i++) {
            sBuilder.insert(0, '0');
        }
        return sBuilder.toString();
    }

    /**
     * Upper-cases the first character only when it is ASCII a to z (97 to 122), by subtracting 32;
     * an empty string throws ArrayIndexOutOfBoundsException because cs[0] does not exist.
     */
    public static String capitalize(String tempstr) {
        char[] cs = tempstr.toCharArray();
        if (cs[0] >= 97 && cs[0] <= 122) {
            cs[0] = (char) (cs[0] - 32);
        }
        return new String(cs);
    }

    /**
     * Sorts and prints a fixed sample of mixed terms to show the resulting order.
     */
    public static void main(String[] args) {
        try {
            List<String> terms = new ArrayList<String>();
            terms.add("");
            terms.add("0");
            terms.add("1");
            terms.add("11");
            terms.add("2");
            terms.add("24");
            terms.add("3");
            terms.add("40");
            terms.add("99");
            terms.add("166");

            terms.add("A栋");
            terms.add("B栋");
            terms.add("D栋");

            terms.add("S1");
            terms.add("S2");
            terms.add("S3");
            terms.add("丽景园1");
            terms.add("丽景园2");
            terms.add("丽景园6");
            terms.add("刘欢");
            terms.add("别墅2");
            terms.add("别墅3东户");
            terms.add("华景园4");
            terms.add("别墅6");
            terms.add("华景园2");
            terms.add("帝16");
            terms.add("帝景园1");
            terms.add("地产大厦");
            terms.add("豪1");
            terms.add("收房9");
            terms.add("骏5");
            terms.add("骏15");
            terms.add("骏7");
            terms.add("骏景园2");
            terms.add("骏景园4");
            terms.add("101们是");
            Collections.sort(terms, new Comparator<String>() {

                @Override
                public int compare(String str1, String str2) {
                    // Both keys are rebuilt on every comparison, including the pinyin conversion.
                    String s1key1 = SortUtil.getSortedStringWithZeroNum(str1, 10);
                    String s1key2 = SortUtil.getSortedStringWithZeroNum(str2, 10);
                    return s1key1.compareTo(s1key2);
                }

            });

            for (String string : terms) {
                System.out.println(string);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static List<String> sortStringList(List<String> list) {
        try {
            // Sorts the caller's list in place and returns that same list; as in main, keys are
            // computed for each comparison.
            Collections.sort(list, new Comparator<String>() {

                @Override
                public int compare(String str1, String str2) {
                    String s1key1 = SortUtil.getSortedStringWithZeroNum(str1, 10);
                    String s1key2 = SortUtil.getSortedStringWithZeroNum(str2, 10);
                    return s1key1.compareTo(s1key2);
                }

            });
        } catch (Exception e) {
            // on failure the list is returned as it is
        }
        return list;
    }

    /**
     * Wraps a string for comparison by Chinese-locale collation instead of the pinyin keys above;
     * it defines compareTo but does not implement Comparable.
     */
    public static class SortedStringWrapper {

        private final String sortedString;
        /**
         * One Collator instance is shared by all wrappers.
         */
        private final static Collator cmpChinese = Collator.getInstance(Locale.CHINA);

        public SortedStringWrapper(String sortedString) {
            this.sortedString = sortedString;
        }

        public String getSortedString() {
            return sortedString;
        }

        /**
         * Compare to another sorted string
         * @param anotherString
         * @return
         */
        public int compareTo(SortedStringWrapper anotherString) {
            return cmpChinese.compare(sortedString, anotherString.getSortedString());
        }
    }
}
