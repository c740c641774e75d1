/*
 * Appends s then c and returns the whole builder: "ab" plus "c" and ';' gives "abc;".
 */
package spay.checkout;

public final class StringAppender {
    public static String appendAndGet(StringBuilder builder, String s, char c) {
        builder.append(s);
        builder.append(c);

        return builder.toString();
    }
}
