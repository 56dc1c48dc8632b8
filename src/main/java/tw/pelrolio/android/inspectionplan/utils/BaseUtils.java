/*
 * Static helpers for null-or-blank checks on lists and strings, trimming one delimiter from the
 * ends of a string, detecting Chinese characters, testing whether a file exists, and dividing
 * floats with decimal rounding.
 */
package tw.pelrolio.android.inspectionplan.utils;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtils {

    public static <D> boolean isEmpty(List<D> list) {
        if (list == null || list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes at most one leading and one trailing occurrence of chat. For example, ",a,b," with
     * "," gives "a,b", and a lone "," becomes empty. Any input that isEmpty treats as blank
     * returns an empty string.
     */
    public static String deleteTrmlChar(String str, String chat) {
        if(isEmpty(str)) {
            return "";
        }
        else {
            if (str.indexOf(chat) == -1) {
                return str;
            }
            if (str.indexOf(chat) == 0) {
                str = str.substring(1, str.length());
            }
            if (str.lastIndexOf(chat) != -1 && str.lastIndexOf(chat) == str.length() - 1) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public static boolean isEmpty(String string) {
        // Besides null and whitespace-only text, the literal words null and (null), after
        // trimming, also count as empty.
        if (string == null || string.trim().equals("") || string.trim().length() <= 0||string.trim().equals("null")||string.trim().equals("(null)")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isContainChinese(String str) {

        // The range U+4E00 to U+9FA5 covers the common CJK ideographs; one match anywhere in the
        // string is enough.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean fileIsExists(String strFile) {
        try {
            // Any exception while building or checking the File, such as one from a null path, is
            // reported as false.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    public static float div(float v1,float v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Going through Float.toString makes BigDecimal use the short decimal text, so 0.1f counts
        // as 0.1. For example, div(1f, 3f, 2) gives 0.33, and a zero divisor throws
        // ArithmeticException.
        BigDecimal b1=new BigDecimal(Float.toString(v1));
        BigDecimal b2=new BigDecimal(Float.toString(v2));
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


}
