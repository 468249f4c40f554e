package app.network.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml drops list tags before API 24: here each list item starts a new bulleted line.
 */
public class HtmlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening && tag.equalsIgnoreCase("li")) {
            output.append("\n\u2022 ");
        }
    }
}
