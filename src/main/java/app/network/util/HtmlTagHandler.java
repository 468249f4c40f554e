package app.network.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Handles the list tags that Html.fromHtml passes on: each <li> starts a new bulleted line, and a
 * closing <ul> ends the list with a line break.
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("li") && opening) {
            output.append("\n\u2022 ");
        } else if (tag.equalsIgnoreCase("ul") && !opening) {
            output.append("\n");
        }
    }
}
