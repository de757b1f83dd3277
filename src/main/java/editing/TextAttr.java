package editing;

import java.awt.Color;
import java.awt.Font;

/**
 * Maintain the style and color of a region of text
 *
 */
public class TextAttr {

    public int style = Font.PLAIN;
    public Color color = Color.BLACK;

    public TextAttr(Color color, int style) {
        this.style = style;
        this.color = color;
    }

    public TextAttr(Color color) {
        this.color = color;
    }

    public TextAttr(int style) {
        this.style = style;
    }

    public void set(TextAttr copy) {
        this.style = copy.style;
        this.color = copy.color;
    }

    /**
     * Decode a string into a TextAttr
     * @param str
     * @return
     */
    public static TextAttr fromString(String str) {
        // Expected form is "#RRGGBB,style", where style is a Font style constant such as 0 plain,
        // 1 bold or 2 italic.
        String[] comp = str.split(",");
        Color c = Color.BLACK;
        int s = Font.PLAIN;
        try {
            // If parsing fails, the defaults are kept: black if the colour fails, and plain style
            // if the style fails after a good colour.
            c = Color.decode(comp[0]);
            s = Integer.valueOf(comp[1]);
        } catch (Exception e) {
        }
        return new TextAttr(c, s);
    }

    /**
     * Decode a string into an existing TextAttr
     * @param str
     * @param dest
     */
    public static void fromString(String str, TextAttr dest) {
        // If parsing fails at any point, dest is left unchanged, because both fields are assigned
        // only after both parts have parsed.
        try {
            String[] comp = str.split(",");
            Color c = Color.decode(comp[0]);
            int s = Integer.valueOf(comp[1]);
            dest.color = c;
            dest.style = s;
        } catch (Exception e) {
        }
    }
}
