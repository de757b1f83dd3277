/*
 * Loads each image once, when the class is first used, from a resource beside this class in the
 * icons package. All fields but popOver wrap their images in ImageIcons for Swing components.
 */
package icons;

import java.awt.Image;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * The art is missing: every image is a blank transparent placeholder of the size it is drawn at.
 */
public class Icons {
	public static Image popOver = image("popover.png");
	public static ImageIcon orbitsZoomIn = new ImageIcon(image("zoomin.png"));
	public static ImageIcon orbitsZoomOut = new ImageIcon(image("zoomout.png"));
	public static ImageIcon grayDot = new ImageIcon(image("graydot.png"));
	public static ImageIcon greenDot = new ImageIcon(image("greendot.png"));
	public static ImageIcon rv = new ImageIcon(image("rv.png"));
	public static ImageIcon ttv = new ImageIcon(image("ttv.png"));
	public static ImageIcon add = new ImageIcon(image("add.png"));

	/**
	 * Resolves name relative to this class. A read failure is rethrown unchecked, so it fails
	 * class initialization instead of leaving a field unset.
	 */
	private static Image image(String name) {
		try {
			return ImageIO.read(Icons.class.getResource(name));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
