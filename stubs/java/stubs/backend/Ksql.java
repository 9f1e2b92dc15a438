/*
 * Part of the stand-in back end (see Backend): parses the KSQL filter text that the app sends in
 * asset/action/list and tests it against an asset's searchable attributes.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** One parsed KSQL expression: "(and ...)", "(or ...)" or a single "field op 'value'" condition. */
final class Ksql {

    private final String mJoin;          // "and" / "or", or null for a condition
    private final List<Ksql> mParts = new ArrayList<>();
    private String mField;
    private String mOp;
    private String mValue;

    private Ksql(String join) {
        mJoin = join;
    }

    /** An empty or blank text matches everything. */
    static Ksql parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new Ksql("and");
        }
        Parser p = new Parser(text);
        Ksql all = new Ksql("and");
        while (p.skipSpaces()) {
            Ksql e = p.expr();
            if (e == null) break;
            all.mParts.add(e);
        }
        return all;
    }

    /** @param attrs lower-case attribute name to its values */
    boolean matches(Map<String, List<String>> attrs, long nowSeconds) {
        if (mJoin != null) {
            boolean and = mJoin.equals("and");
            for (Ksql part : mParts) {
                boolean m = part.matches(attrs, nowSeconds);
                if (and && !m) return false;
                if (!and && m) return true;
            }
            return and || mParts.isEmpty();
        }
        List<String> values = attrs.getOrDefault(mField.toLowerCase(Locale.ROOT), Collections.emptyList());
        String v = mValue;
        switch (mOp) {
            case "+": return !values.isEmpty();
            case "!+": return values.isEmpty();
            case "=": return anyEquals(values, v);
            case "!=": return !anyEquals(values, v);
            case "~": return anyContains(values, v);
            case "!~": return !anyContains(values, v);
            case "^": return anyStarts(values, v);
            case ":": return anyIn(values, v);
            case "!:": return !anyIn(values, v);
            default: return compare(values, v, nowSeconds);
        }
    }

    private static String strip(String s) {
        // title='''x''' quotes its value once more
        String t = s.trim();
        if (t.length() >= 2 && t.startsWith("'") && t.endsWith("'")) t = t.substring(1, t.length() - 1);
        return t;
    }

    private static boolean anyEquals(List<String> values, String v) {
        for (String x : values) if (x.equalsIgnoreCase(strip(v))) return true;
        return false;
    }

    private static boolean anyContains(List<String> values, String v) {
        String needle = strip(v).toLowerCase(Locale.ROOT);
        for (String x : values) if (x.toLowerCase(Locale.ROOT).contains(needle)) return true;
        return false;
    }

    private static boolean anyStarts(List<String> values, String v) {
        String needle = strip(v).toLowerCase(Locale.ROOT);
        for (String x : values) if (x.toLowerCase(Locale.ROOT).startsWith(needle)) return true;
        return false;
    }

    private static boolean anyIn(List<String> values, String v) {
        for (String item : v.split(",")) {
            if (anyEquals(values, item.trim())) return true;
        }
        return false;
    }

    private boolean compare(List<String> values, String v, long nowSeconds) {
        double right;
        try {
            right = Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // small date values are relative to now, in seconds (start_date<'0' = started already)
        if (mField.toLowerCase(Locale.ROOT).contains("date") && Math.abs(right) < 100_000_000d) {
            right += nowSeconds;
        }
        for (String x : values) {
            double left;
            try {
                left = Double.parseDouble(x);
            } catch (NumberFormatException e) {
                continue;
            }
            boolean ok;
            switch (mOp) {
                case "<": ok = left < right; break;
                case ">": ok = left > right; break;
                case "<=": ok = left <= right; break;
                default: ok = left >= right; break;
            }
            if (ok) return true;
        }
        return false;
    }

    private static final class Parser {
        private final String s;
        private int i;

        Parser(String text) {
            s = text;
        }

        boolean skipSpaces() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            return i < s.length();
        }

        Ksql expr() {
            if (!skipSpaces()) return null;
            char c = s.charAt(i);
            if (c == ')') return null;
            if (c == '(') {
                i++;
                skipSpaces();
                int start = i;
                while (i < s.length() && Character.isLetter(s.charAt(i))) i++;
                String word = s.substring(start, i).toLowerCase(Locale.ROOT);
                Ksql group;
                if (word.equals("and") || word.equals("or")) {
                    group = new Ksql(word);
                } else {
                    // a bracketed single condition
                    i = start;
                    group = new Ksql("and");
                }
                while (skipSpaces() && s.charAt(i) != ')') {
                    Ksql part = expr();
                    if (part == null) break;
                    group.mParts.add(part);
                }
                if (i < s.length() && s.charAt(i) == ')') i++;
                return group;
            }
            return condition();
        }

        private Ksql condition() {
            int start = i;
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_'
                    || s.charAt(i) == '.' || s.charAt(i) == '-')) {
                i++;
            }
            Ksql k = new Ksql(null);
            k.mField = s.substring(start, i);
            skipSpaces();
            int opStart = i;
            while (i < s.length() && "!=~<>:+^".indexOf(s.charAt(i)) >= 0) i++;
            k.mOp = s.substring(opStart, i);
            skipSpaces();
            // Text that is not a field followed by an operator becomes a test that holds whenever
            // no attribute has an empty name, so in this stub a malformed piece is passed over and
            // does not narrow the list, unlike the Kaltura OTT back end, which rejects an invalid
            // KSQL filter with an error.
            if (k.mField.isEmpty() || k.mOp.isEmpty()) {
                // not a condition: skip one character so parsing always moves on
                i = Math.max(i, start + 1);
                k.mField = "";
                k.mOp = "!+";
                k.mValue = "";
                return k;
            }
            k.mValue = value();
            return k;
        }

        private String value() {
            StringBuilder b = new StringBuilder();
            if (i < s.length() && s.charAt(i) == '\'') {
                i++;
                while (i < s.length()) {
                    char c = s.charAt(i);
                    if (c == '\\' && i + 1 < s.length()) {
                        b.append(s.charAt(i + 1));
                        i += 2;
                    } else if (c == '\'') {
                        if (i + 1 < s.length() && s.charAt(i + 1) == '\'') {
                            b.append('\'');
                            i += 2;
                        } else {
                            i++;
                            break;
                        }
                    } else {
                        b.append(c);
                        i++;
                    }
                }
            } else {
                while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && s.charAt(i) != ')') {
                    b.append(s.charAt(i++));
                }
            }
            return b.toString();
        }
    }
}
