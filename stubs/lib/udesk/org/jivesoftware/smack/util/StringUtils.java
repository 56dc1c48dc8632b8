// Stand-in for the string helper bundled in the Udesk chat SDK (udesk.org.jivesoftware.smack.util),
// which is not served.
package udesk.org.jivesoftware.smack.util;

public class StringUtils {

    private StringUtils() {
    }

    /** True when the text is neither null nor empty. */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
