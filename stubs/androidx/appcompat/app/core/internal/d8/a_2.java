// Stand-in for the code's string-hiding helper: it decodes nothing and returns the text it is given.
package androidx.appcompat.app.core.internal.d8;

public final class a_2 {
    public static String a(String s, String k) {
        return s;
    }
}
