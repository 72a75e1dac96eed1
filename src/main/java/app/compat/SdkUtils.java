/*
 * Static helpers with no fields, so calls share no state. They cover integer-to-label lookups for
 * operation states, final states, network types, messages and error codes, and a routine that
 * shows, hides or detaches a fragment view in a container. There are also guards that throw
 * ClassCastException, plus small StringBuilder, arithmetic and lexer helpers. The message and code
 * tables take the same key range of 1 to 34, and getNetworkErrorCode yields keys inside that
 * range. The network, message and code lookups hit throw null on an unknown key, which raises
 * NullPointerException, while the two state describers return the text null instead.
 */
package app.compat;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import checks.Checks;
import enums.IntEnums;

import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson2.s_2;
import com.google.android.gms.internal.play_billing.X_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.umeng.commonsdk.debug.UMLogUtils;

public abstract class SdkUtils {

    /**
     * Adds the three parts to o_2.w(field); with a helper result of 2 and parts 3, 4 and 5 the sum
     * is 14. The int addition wraps on overflow without any check.
     */
    public static int computeSizeSum(int field, int first, int second, int third) {
        return o_2.w(field) + first + second + third;
    }

    /**
     * Same sum as computeSizeSum, but the field term comes from the shaded k_2.E instead of o_2.w.
     */
    public static int computeSizeSumShaded(int field, int first, int second, int third) {
        return com.google.crypto.tink.shaded.protobuf.k_2.E(field) + first + second + third;
    }

    /**
     * Maps 1 to 3 to a label; any other state, including 0, returns the four-character text null
     * rather than a null reference, so the result can be concatenated without a check.
     */
    public static String describeOperationState(int state) {
        switch (state) {
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
        }
        return "null";
    }

    /**
     * Labels 1 to 4 the same way; 0, 5 or a negative state give the text null.
     */
    public static String describeFinalState(int state) {
        switch (state) {
            case 1:
                return "REMOVED";
            case 2:
                return "VISIBLE";
            case 3:
                return "GONE";
            case 4:
                return "INVISIBLE";
        }
        return "null";
    }

    /**
     * Applies a visibility strategy to a fragment's view after both arguments go through
     * Checks.checkParameter. The switch runs on IntEnums.ordinal(strategy): 0 detaches the view
     * from its current ViewGroup parent, 1 attaches and shows it, 2 sets GONE and 3 sets
     * INVISIBLE. Any other ordinal leaves the view untouched.
     */
    public static final void applyVisibility(int strategy, View fragmentView, ViewGroup container) {
        Checks.checkParameter(fragmentView, "view");
        Checks.checkParameter(container, "container");
        switch (IntEnums.ordinal(strategy)) {
            case 1:
                // Each log message is built only when verbose logging is enabled for the
                // FragmentManager tag, so the string concatenation is skipped otherwise.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Setting view " + fragmentView +
                                    " to VISIBLE");
                }
                ViewParent parent = fragmentView.getParent();
                // The view is added only when it has no ViewGroup parent, since Android's addView
                // throws for a child that already has a parent. A view already under another
                // ViewGroup stays there rather than moving into container.
                if ((parent instanceof ViewGroup ? (ViewGroup) parent : null) == null) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Adding view " + fragmentView +
                                        " to Container " + container);
                    }
                    container.addView(fragmentView);
                }
                // Runs whether or not the view was just added, so a view left GONE or INVISIBLE by
                // cases 2 or 3 becomes visible again.
                fragmentView.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Setting view " + fragmentView + " to GONE");
                }
                fragmentView.setVisibility(View.GONE);
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Setting view " + fragmentView +
                                    " to INVISIBLE");
                }
                fragmentView.setVisibility(View.INVISIBLE);
                break;
            case 0:
                // Detaches from whatever ViewGroup currently holds the view, which need not be
                // container; a view with no parent is left alone and nothing is logged.
                ViewParent oldParent = fragmentView.getParent();
                ViewGroup group = oldParent instanceof ViewGroup ? (ViewGroup) oldParent : null;
                if (group != null) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Removing view " + fragmentView +
                                        " from container " + group);
                    }
                    group.removeView(fragmentView);
                }
                break;
        }
    }

    /**
     * Maps network types 1 to 16 to a label: types 5 to 7 share one label, 8 and 9 share another,
     * and 16 gives none. Anything outside 1 to 16 reaches throw null, which raises
     * NullPointerException.
     */
    public static String getNetworkTypeName(int type) {
        switch (type) {
            case 1:
                return "WIFI";
            case 2:
                return "unicom2G";
            case 3:
                return "mobile2G";
            case 4:
                return "telecom2G";
            case 5:
            case 6:
            case 7:
                return "telecom3G";
            case 8:
            case 9:
                return "unicom3G";
            case 10:
                return "LTE";
            case 11:
                return "IDEN";
            case 12:
                return "HSUPA";
            case 13:
                return "HSPA";
            case 14:
                return "HSPAP";
            case 15:
                return "5G";
            case 16:
                return "none";
            default:
                throw null;
        }
    }

    /**
     * Groups network types into two keys: 1 to 3 give 10 and 4 to 7 give 19, both inside the 1 to
     * 34 range that getErrorMessage and getErrorCode accept. For example, type 5 gives 19, which
     * getErrorCode turns into 600015. Other values throw NullPointerException.
     */
    public static int getNetworkErrorCode(int networkType) {
        switch (networkType) {
            case 1:
            case 2:
            case 3:
                return 10;
            case 4:
            case 5:
            case 6:
            case 7:
                return 19;
            default:
                throw null;
        }
    }

    /**
     * Returns a fixed message for keys 1 to 34 and throws NullPointerException for any other key.
     * The message for key 5 holds a %s placeholder, so showing it directly leaves %s in the text;
     * String.format with one argument fills it.
     */
    public static String getErrorMessage(int key) {
        switch (key) {
            case 1:
                return "\u53c2\u6570\u83b7\u53d6\u5f02\u5e38\uff01";
            case 2:
                return "\u8bf7\u5148\u5bf9\u63d2\u4ef6\u8fdb\u884c\u76d1\u542c\uff01";
            case 3:
                return "\u6821\u9a8c\u6210\u529f\uff0c\u53ef\u8fdb\u884c\u4e00\u952e\u767b\u5f55\uff01";
            case 4:
                return "\u8be5\u63a5\u53e3\u4e3a\u5ef6\u65f6\u767b\u5f55\u63a5\u53e3\uff0c\u8bf7\u5148\u521d\u59cb\u5316\u540e\u518d\u6b21\u8c03\u7528\u8be5\u63a5\u53e3\uff01";
            case 5:
                return "\u63d2\u4ef6\u542f\u52a8\u76d1\u542c\u6210\u529f, \u5f53\u524dSDK\u7248\u672c: %s";
            case 6:
                return "\u83b7\u53d6token\u6210\u529f\uff01";
            case 7:
                return "\u5524\u8d77\u6388\u6743\u9875\u6210\u529f\uff01";
            case 8:
                return "\u5524\u8d77\u6388\u6743\u2eda\u5931\u8d25\uff01\u5efa\u8bae\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 9:
                return "\u83b7\u53d6\u8fd0\u8425\u5546\u914d\u7f6e\u4fe1\u606f\u5931\u8d25\uff01\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 10:
                return "\u2f3f\u673a\u7ec8\u7aef\u4e0d\u5b89\u5168\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 11:
                return "\u672a\u68c0\u6d4b\u5230sim\u5361\uff01\u2f64\u6237\u68c0\u67e5 SIM \u5361\u540e\u91cd\u8bd5";
            case 12:
                return "\u8702\u7a9d\u2f79\u7edc\u672a\u5f00\u542f\uff01\u2f64\u6237\u5f00\u542f\u79fb\u52a8\u2f79\u7edc\u540e\u91cd\u8bd5";
            case 13:
                return "\u2f46\u6cd5\u5224\u65ad\u8fd0\u8425\u5546! \u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 14:
                return "\u672a\u77e5\u5f02\u5e38\u521b\u5efa\uff01\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 15:
                return "\u83b7\u53d6token\u5931\u8d25\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 16:
                return "\u9884\u53d6\u53f7\u5931\u8d25\uff01";
            case 17:
                return "\u8fd0\u8425\u5546\u7ef4\u62a4\u5347\u7ea7\uff01\u8be5\u529f\u80fd\u4e0d\u53ef\u2f64\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 18:
                return "\u8fd0\u8425\u5546\u7ef4\u62a4\u5347\u7ea7\uff01\u8be5\u529f\u80fd\u5df2\u8fbe\u6700\u2f24\u8c03\u2f64\u6b21\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 19:
                return "\u63a5\u2f1d\u8d85\u65f6\uff01\u5207\u6362\u5230\u5176\u4ed6\u767b\u5f55\u2f45\u5f0f";
            case 20:
                return "\u9884\u53d6\u53f7\u6210\u529f\uff01";
            case 21:
                return "AppID\u3001Appkey\u89e3\u6790\u5931\u8d25! \u79d8\u94a5\u672a\u8bbe\u7f6e\u6216\u8005\u8bbe\u7f6e\u9519\u8bef\uff0c\u8bf7\u5148\u68c0\u67e5\u79d8\u94a5\u4fe1\u606f\uff0c\u5982\u679c\u2f46\u6cd5\u89e3\u51b3\u95ee\u9898\u521b\u5efa\u2f2f\u5355\u8054\u7cfb\u2f2f\u7a0b\u5e08";
            case 22:
                return "\u8bf7\u5148\u521d\u59cb\u5316SDK\uff01";
            case 23:
                return "\u7528\u6237\u70b9\u51fb\u7b2c\u4e09\u65b9\u6309\u94ae\uff01";
            case 24:
                return "\u70b9\u51fb\u767b\u5f55\u65f6\u68c0\u6d4b\u5230\u8fd0\u8425\u5546\u5df2\u5207\u6362\uff01\u2f64\u6237\u9000\u51fa\u6388\u6743\u2eda\uff0c\u91cd\u65b0\u767b\u5f55";
            case 25:
                return "\u52a0\u8f7d\u2f83\u5b9a\u4e49\u63a7\u4ef6\u5f02\u5e38\uff01\u68c0\u67e5\u2f83\u5b9a\u4e49\u63a7\u4ef6\u6dfb\u52a0\u662f\u5426\u6b63\u786e";
            case 26:
                return "\u7ec8\u7aef\u73af\u5883\u68c0\u67e5\u2f40\u6301\u8ba4\u8bc1";
            case 27:
                return "\u7ec8\u7aef\u68c0\u6d4b\u53c2\u6570\u9519\u8bef\u68c0\u67e5\u4f20\u2f0a\u53c2\u6570\u7c7b\u578b\u4e0e\u8303\u56f4\u662f\u5426\u6b63\u786e";
            case 28:
                return "\u6388\u6743\u2eda\u5df2\u52a0\u8f7d\u65f6\u4e0d\u5141\u8bb8\u8c03\u2f64\u52a0\u901f\u6216\u9884\u53d6\u53f7\u63a5\u2f1d\u68c0\u67e5\u662f\u5426\u6709\u6388\u6743\u2eda\u62c9\u8d77\u540e\uff0c\u53bb\u8c03\u2f64preLogin\u6216\u8005accelerateAuthPage\u7684\u63a5\u2f1d\uff0c\u8be5\u2f8f\u4e3a\u4e0d\u5141\u8bb8";
            case 29:
                return "\u7528\u6237\u53d6\u6d88\u767b\u5f55";
            case 30:
                return "\u7528\u6237\u5207\u6362\u5176\u4ed6\u767b\u5f55\u65b9\u5f0f";
            case 31:
                return "\u7528\u6237\u70b9\u51fb\u767b\u5f55\u6309\u94ae";
            case 32:
                return "\u7528\u6237\u52fe\u9009\u534f\u8bae\u9009\u9879";
            case 33:
                return "\u7528\u6237\u70b9\u51fb\u534f\u8bae\u5bcc\u6587\u672c";
            case 34:
                return "\u7528\u6237\u70b9\u51fb\u7b2c\u4e09\u65b9\u6309\u94ae";
            default:
                throw null;
        }
    }

    /**
     * Returns the code text for the same keys 1 to 34. Codes are not a fixed offset from the key:
     * 1 to 5 give 500000 to 500004, 6 to 28 give 6000xx values with some numbers skipped, and 29
     * to 34 give 700000 to 700005. So key 9 gives 600004 and key 24 gives 600021.
     */
    public static String getErrorCode(int key) {
        switch (key) {
            case 1:
                return "500000";
            case 2:
                return "500001";
            case 3:
                return "500002";
            case 4:
                return "500003";
            case 5:
                return "500004";
            case 6:
                return "600000";
            case 7:
                return "600001";
            case 8:
                return "600002";
            case 9:
                return "600004";
            case 10:
                return "600005";
            case 11:
                return "600007";
            case 12:
                return "600008";
            case 13:
                return "600009";
            case 14:
                return "600010";
            case 15:
                return "600011";
            case 16:
                return "600012";
            case 17:
                return "600013";
            case 18:
                return "600014";
            case 19:
                return "600015";
            case 20:
                return "600016";
            case 21:
                return "600017";
            case 22:
                return "600018";
            case 23:
                return "600019";
            case 24:
                return "600021";
            case 25:
                return "600023";
            case 26:
                return "600024";
            case 27:
                return "600025";
            case 28:
                return "600026";
            case 29:
                return "700000";
            case 30:
                return "700001";
            case 31:
                return "700002";
            case 32:
                return "700003";
            case 33:
                return "700004";
            case 34:
                return "700005";
            default:
                throw null;
        }
    }

    /**
     * Returns normally only for null; any non-null object, whatever its type, throws
     * ClassCastException.
     */
    public static void assertNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Same rule as assertNull, typed for X_2: null passes, any instance throws ClassCastException.
     */
    public static void checkNullCast(X_2 o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Throws ClassCastException for every argument, null included, so a call never returns.
     */
    public static void failCast(com.google.android.gms.internal.play_billing.i_2 value) {
        throw new ClassCastException();
    }

    /**
     * Evaluates left to right, so 10, 5, 3 and 2 give 10; overflow wraps silently.
     */
    public static int addThenSubtract(int first, int second, int third, int fourth) {
        return first + second - third - fourth;
    }

    /**
     * Returns the builder, not a String, so callers can keep appending. new StringBuilder(first)
     * throws NullPointerException when first is null, while a null among the later parts is
     * appended as the text null.
     */
    public static StringBuilder newBuilderFromParts(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The int comes first in the parameter list but lands between message and suffix: index 3 with
     * message "row " and suffix ":" builds "row 3:".
     */
    public static StringBuilder newBuilderWithInt(int index, String message, String suffix) {
        return new StringBuilder(message).append(index).append(suffix);
    }

    /**
     * Same layout as newBuilderWithInt but returns the finished String.
     */
    public static String concatWithInt(int index, String message, String suffix) {
        return new StringBuilder(message).append(index).append(suffix).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole text; a builder holding n= with index
     * 7 yields n=7 and keeps that content afterwards.
     */
    public static String appendInt(int index, StringBuilder stringBuilder) {
        return stringBuilder
                .append(Integer.toString(index))
                .toString();
    }

    /**
     * Class.toString adds a class or interface prefix, so methodName m: with String.class gives
     * m:class java.lang.String; a null clazz is appended as null.
     */
    public static String appendClass(Class clazz, String methodName) {
        return new StringBuilder(methodName)
                .append(clazz).toString();
    }

    /**
     * append(Object) goes through String.valueOf, so a null obj is appended as the text null.
     */
    public static String appendObject(Object obj, String methodName) {
        return new StringBuilder(methodName)
                .append(obj).toString();
    }

    /**
     * Unlike appendObject, a null obj throws NullPointerException from getClass; the caller's
     * builder is mutated.
     */
    public static String appendObjectClass(Object obj, StringBuilder stringBuilder) {
        return stringBuilder
                .append(obj.getClass())
                .toString();
    }

    /**
     * Order is result, first, separator, second: "size " with 3, 4 and x gives "size 3x4".
     */
    public static String concatIntPair(String result, int first, int second, String separator) {
        return new StringBuilder(result).append(first).append(separator).append(second).toString();
    }

    public static String concatLong(String message, long index) {
        return new StringBuilder(message).append(index).toString();
    }

    public static String concatFragment(String message, Fragment fragment, String suffix) {
        return new StringBuilder(message)
                .append(fragment)
                .append(suffix).toString();
    }

    /**
     * Reads the lexer character at the plain sum of the three offsets, so 10, 2 and 1 read index
     * 13; the sum is not checked against the input length here.
     */
    public static char charAtOffset(int first, int second, int third, JSONLexerBase jsonLexerBase) {
        return jsonLexerBase.charAt(first + second + third);
    }

    /**
     * Same offset sum as charAtOffset, read from a JSONScanner.
     */
    public static char charAtOffsetScanner(int first, int second, int third, JSONScanner jsonScanner) {
        return jsonScanner.charAt(first + second + third);
    }

    /**
     * Appends the exception message to sb, which adds the text null when getMessage returns null,
     * then logs the whole builder text under tag.
     */
    public static void logError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        com.tencent.mm.opensdk.utils.Log.e(tag, sb.toString());
    }

    /**
     * Two-part variant of computeSizeSum: o_2.w(field) plus first and second.
     */
    public static int computeSizeSum3(int field, int first, int second) {
        return o_2.w(field) + first + second;
    }


    /**
     * Appends first then second to the caller's builder, so sb keeps both afterwards. It returns
     * what autoType.B gives for the builder's whole text, including anything sb held before.
     */
    public static String appendAndTransform(StringBuilder sb, String first,
                                            String second, s_2 autoType) {
        sb.append(first);
        sb.append(second);
        return autoType.B(sb.toString());
    }


    /**
     * Mutates sb and returns its full text; a builder holding id= with 7 and ; gives id=7;.
     */
    public static String appendIntAndString(StringBuilder sb, int index, String suffix) {
        sb.append(index);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Appends the result of UMLogUtils.makeUrl(url) to sb, mutating it, and returns the whole
     * builder text.
     */
    public static String appendUrl(StringBuilder sb, String url) {
        sb.append(UMLogUtils.makeUrl(url));
        return sb.toString();
    }



}
