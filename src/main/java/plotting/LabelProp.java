/*
 * Describes one text label for a plot: its text, color, font, padding (25 by default) and
 * placement. The placement is a single string. It holds either one of the six compass names or
 * "x:y" coordinates built by the second constructor.
 */
package plotting;

import java.awt.Color;
import java.awt.Font;

public class LabelProp {
	private String text = "";
	private Color color = Color.BLACK;
	private int pad = 25;
	private Font font;
	private String position;
	
	public int getPad() {
		return pad;
	}

	public void setPad(int pad) {
		this.pad = pad;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		this.color = c;
	}

	public Font getFont() {
		return font;
	}
	
	public void setFont(Font font) {
		this.font = font;
	}
	
	public String getPosition() {
		return position;
	}
	
	public void setPosition(String position) {
		this.position = position;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public void setBold() {
		// Replaces the font with a bold copy of itself; family and size stay the same.
		this.font = this.font.deriveFont(Font.BOLD);
	}

	public static String NORTHEAST = "NORTHEAST";
	public static String NORTH = "NORTH";
	public static String NORTHWEST = "NORTHWEST";
	public static String SOUTHEAST = "SOUTHEAST";
	public static String SOUTH = "SOUTH";
	public static String SOUTHWEST = "SOUTHWEST";
	
	public LabelProp(String txt, String pos) {
		text = txt;
		font = new Font("Helvetica", Font.PLAIN, 13);
		position = pos;
	}
	
	public LabelProp(String txt, double x, double y) {
		text = txt;
		font = new Font("Helvetica", Font.PLAIN, 13);
		// The coordinates are joined with a colon, e.g. (1.5, 2) gives "1.5:2.0".
		position = Double.toString(x) + ":" + Double.toString(y);
	}

}
