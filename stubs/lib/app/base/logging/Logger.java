/* Stand-in for the sign-in service's logger: a log tag and its message formatting. */
package app.base.logging;

import java.util.Locale;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public String format(String message, Object... args) {
        return String.format(Locale.US, message, args);
    }
}
