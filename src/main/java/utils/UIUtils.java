/*
 * Shared colours: a light grey default and a light bluish-grey sidebar colour.
 */
package utils;

import java.awt.Color;

public class UIUtils {
	public static Color defColor = new Color(232, 232, 232);
	public static Color sidebarColor = new Color(214, 221, 229);
}
