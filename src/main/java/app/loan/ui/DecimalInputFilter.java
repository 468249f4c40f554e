package app.loan.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects an edit whenever the current text does not match the pattern.
 */
public class DecimalInputFilter implements InputFilter
{

    public Pattern pattern;

    /**
     * With before 5 and after 3, the pattern is [0-9]{0,4}+((\.[0-9]{0,2})?)||(\.)?.
     */
    public DecimalInputFilter(int before, int after)
    {

        // REGEX TO FILTER THE INPUT
        pattern = Pattern.compile(
                new StringBuilder("[0-9]{0,").append(before - 1).append("}+" + "((\\.[0-9]{0," +
                        "").append(after - 1).append("})?)||(\\.)?").toString());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend)
    {

        // This checks dest, the text before the edit. Returning "" drops the edit, and null keeps
        // it.
        Matcher matcher = pattern.matcher(dest);

        if (!matcher.matches())
        {
            return "";
        }
        else
        {
            return null;
        }
    }
}
