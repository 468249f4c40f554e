package app.loan.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects an edit whenever the text it would leave does not match the pattern.
 */
public class DecimalInputFilter implements InputFilter
{

    public Pattern pattern;

    /**
     * With before 5 and after 3, the pattern is [0-9]{0,5}+((\.[0-9]{0,3})?)||(\.)?.
     */
    public DecimalInputFilter(int before, int after)
    {

        // REGEX TO FILTER THE INPUT
        pattern = Pattern.compile(
                new StringBuilder("[0-9]{0,").append(before).append("}+((\\.[0-9]{0,")
                        .append(after).append("})?)||(\\.)?").toString());
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend)
    {

        // This checks the text after the edit: dest with source[start, end) in place of
        // dest[dstart, dend). Returning "" drops the edit, and null keeps it.
        Matcher matcher = pattern.matcher(new StringBuilder(dest).replace(dstart, dend,
                source.subSequence(start, end).toString()));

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
