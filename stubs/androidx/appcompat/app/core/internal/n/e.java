// Stand-in for the code's string-hiding helper: it decodes nothing and returns the text it is given
// followed by the builder's text.
package androidx.appcompat.app.core.internal.n;

public final class e {
    public static String a(String s, String k, StringBuilder sb) {
        return s + sb;
    }
}
