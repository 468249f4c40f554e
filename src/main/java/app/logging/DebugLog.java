package app.logging;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Map;

/**
 * Small logging and text helpers shared by the screens and their request callbacks. Everything is
 * logged at error level under the caller's tag.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Logs the message started in the builder, followed by the exception's message. */
    public static void logException(Throwable e, StringBuilder message, String tag) {
        message.append(e.getMessage());
        Log.e(tag, message.toString());
    }

    public static void logValue(String label, String value, String tag) {
        Log.e(tag, label + value);
    }

    public static void logPair(String label, String value, String tag,
                               String otherLabel, String otherValue, String otherTag) {
        logValue(label, value, tag);
        logValue(otherLabel, otherValue, otherTag);
    }

    public static void logMap(String label, Map<?, ?> map, String tag) {
        Log.e(tag, label + map);
    }

    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static String trimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /** True when the spinner shows this label. */
    public static boolean isSelected(Spinner spinner, String label) {
        return spinner.getSelectedItem().toString().equals(label);
    }

    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Puts the last entry into the map and starts the next one. */
    public static Map<String, String> putAndCreate(Map<String, String> map, String key, String value) {
        map.put(key, value);
        return new HashMap<>();
    }

    /** True when the field holds nothing but white space. */
    public static boolean isEmpty(EditText field) {
        return TextUtils.isEmpty(field.getText().toString().trim());
    }
}
