/*
 * Tests the custom Swing controls by calling their methods or dispatching synthetic events
 * straight to them. Each test then checks the control's state, the events its listener got, or
 * pixels painted into an offscreen BufferedImage. Some steps go through edt from uitest.UI so that
 * work on the event thread is done before the assertions. No window is shown; sizes are set by
 * hand so painting and hit-testing have real geometry.
 */
package controls;

import static org.junit.Assert.*;
import static uitest.UI.edt;
import static uitest.UI.find;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.junit.Test;

public class ControlsTest {

	/**
	 * The MouseEvent is built with time 0, no modifiers, y fixed at 1, click count 1 and no popup
	 * trigger, so only the id and the x position change between calls.
	 */
	private static void mouse(JComponent c, int id, int x) {
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, 1, 1, false));
	}

	/**
	 * The items are given unsorted, yet the rows come back alphabetically. A fourth row exists but
	 * is hidden, so the list keeps more rows than it has items. Clicking row 1 ("beta") must
	 * select it, fire exactly one action event and make only that row bold. setInfo writes into
	 * the row's first child label.
	 */
	@Test
	public void sourceListSelectsAClickedItemInSortedOrder() {
		List<ActionEvent> told = new ArrayList<>();
		SourceList list = new SourceList(told::add);
		list.setSorted(true);
		list.setItems(new String[] {"gamma", "alpha", "beta"});
		List<GradientPane> rows = find(list, GradientPane.class);
		assertEquals("alpha", rows.get(0).getTitle());
		assertEquals("gamma", rows.get(2).getTitle());
		assertFalse(rows.get(3).isVisible());
		mouse(rows.get(1), MouseEvent.MOUSE_CLICKED, 5);
		assertEquals("beta", list.getSelectedItem());
		assertEquals(1, told.size());
		assertTrue(rows.get(1).getFont().isBold());
		assertFalse(rows.get(0).getFont().isBold());
		list.setInfo(1, "3 items");
		assertEquals("3 items", ((JLabel) rows.get(1).getComponent(0)).getText());
	}

	/**
	 * On a 100-pixel linear slider from -10 to 10, x = 75 maps to -10 + 0.75 * 20 = 5. x = 150
	 * clamps to 10, and the release at -5 clamps to -10. The release reports a move before
	 * "released", which gives three "moved" events. On the log slider from 1 to 100, the midpoint
	 * x = 50 gives 10^(0.5 * 2) = 10.
	 */
	@Test
	public void smallSliderDragsLinearAndLogValues() {
		List<String> events = new ArrayList<>();
		SmallSlider lin = new SmallSlider(-10, 10, 0, false, e -> events.add(e.getActionCommand()));
		lin.setSize(100, 10);
		mouse(lin, MouseEvent.MOUSE_DRAGGED, 75);
		assertEquals(5, lin.getVal(), 1e-9);
		mouse(lin, MouseEvent.MOUSE_DRAGGED, 150);
		assertEquals(10, lin.getVal(), 1e-9);
		mouse(lin, MouseEvent.MOUSE_RELEASED, -5);
		assertEquals(-10, lin.getVal(), 1e-9);
		assertEquals(List.of("moved", "moved", "moved", "released"), events);
		SmallSlider log = new SmallSlider(1, 100, 1, true, e -> {});
		log.setSize(100, 10);
		mouse(log, MouseEvent.MOUSE_DRAGGED, 50);
		assertEquals(10, log.getVal(), 1e-9);
		log.setVal(100);
		assertEquals(100, log.getVal(), 0);
		lin.setVal(0);
		// Paints once at 100 pixels and again after resizing to 200, into the same 200-wide image.
		// The test then only checks that x = 80 is not left as background.
		BufferedImage shot = new BufferedImage(200, 10, BufferedImage.TYPE_INT_RGB);
		lin.paint(shot.getGraphics());
		lin.setSize(200, 10);
		lin.paint(shot.getGraphics());
		assertNotEquals(lin.getBackground().getRGB(), shot.getRGB(80, 5));
	}

	/**
	 * The anchor spans x 100 to 150 with its centre at y 160. The popover is expected to start at
	 * the anchor's right edge and to be centred on that height.
	 */
	@Test
	public void popOverSitsBesideItsAnchorAndClosesOnAPress() throws Exception {
		JLayeredPane pane = new JLayeredPane();
		pane.setSize(800, 400);
		JPanel anchor = new JPanel();
		anchor.setBounds(100, 150, 50, 20);
		pane.add(anchor);
		PopOver p = PopOver.getPopOver(anchor, pane);
		Rectangle r = p.getBounds();
		assertEquals(150, r.x);
		assertEquals(160 - r.height / 2, r.y);
		// After the anchor moves to x 700 in the 800-wide pane, the popover must end at the
		// anchor's left edge instead. The empty edt call lets work queued by the move finish
		// first.
		anchor.setLocation(700, 150);
		edt(() -> {});
		assertEquals(700, p.getX() + p.getWidth());
		// A press anywhere on the pane must hide the pane and remove the popover from it.
		pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
		assertFalse(pane.isVisible());
		assertNull(p.getParent());
	}

	/**
	 * A 30x20 PNG with one red pixel at (3, 4) goes through a temporary file. Loading it fires one
	 * event, and the toBytes/fromBytes round trip must keep that pixel and the width.
	 */
	@Test
	public void imagePanelTakesAndGivesPngImages() throws Exception {
		List<ActionEvent> told = new ArrayList<>();
		ImagePanel panel = new ImagePanel();
		panel.setImageActionListener(told::add);
		BufferedImage img = new BufferedImage(30, 20, BufferedImage.TYPE_INT_ARGB);
		img.setRGB(3, 4, Color.RED.getRGB());
		File f = File.createTempFile("image", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		panel.load(f);
		assertEquals(1, told.size());
		ImagePanel copy = new ImagePanel();
		copy.fromBytes(panel.toBytes());
		assertEquals(Color.RED.getRGB(), ((BufferedImage) copy.getImage()).getRGB(3, 4));
		assertEquals(30, copy.getImage().getWidth(null));
		panel.setSize(300, 60);
		BufferedImage shot = new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB);
		panel.paint(shot.getGraphics());
		// The point (3, 4) of a 30x20 image centred unscaled in 300x60 is (135 + 3, 20 + 4) =
		// (138, 24).
		assertEquals(Color.RED.getRGB(), shot.getRGB(138, 24));
		// Clearing the image fires a second event, paints background there and makes toBytes give
		// null.
		panel.setImage(null);
		assertEquals(2, told.size());
		panel.paint(shot.getGraphics());
		assertEquals(panel.getBackground().getRGB(), shot.getRGB(138, 24));
		assertNull(panel.toBytes());
		// A black 40x20 image in a 300x30 panel must cover the centre (150, 15) but leave (150, 7)
		// as background.
		panel.setImage(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB));
		panel.setSize(300, 30);
		panel.paint(shot.getGraphics());
		assertEquals(Color.BLACK.getRGB(), shot.getRGB(150, 15));
		assertEquals(panel.getBackground().getRGB(), shot.getRGB(150, 7));
	}

	@Test
	public void persistentTextFieldRevertsAnUnconfirmedEdit() throws Exception {
		// An edit that is not confirmed is undone when focus is lost ("123" back to "1").
		// postActionEvent stands in for Enter, after which "15" survives focus loss.
		PersistentTextField field = new PersistentTextField();
		field.setText("1");
		field.getDocument().insertString(1, "23", null);
		field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		assertEquals("1", field.getText());
		field.getDocument().insertString(1, "5", null);
		field.postActionEvent();
		field.processFocusEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		assertEquals("15", field.getText());
	}

	/**
	 * setText starts a fade, so getText keeps the old text until the fade finishes; the loop waits
	 * for it. The sleep gives the second fade and the Animate instance time to run. Each animate()
	 * call records getImage(), which must cycle through the frames in turn: 0, 1, 0.
	 */
	@Test
	public void animatedLabelFadesToNewTextAndAnimateTicks() throws Exception {
		AnimatedLabel label = new AnimatedLabel();
		label.setTextImmediately("old");
		label.setText("new");
		assertEquals("old", label.getText());
		List<ImageIcon> shown = new ArrayList<>();
		ImageIcon[] frames = {new ImageIcon(), new ImageIcon()};
		Animate anim = new Animate(frames, 20) {
			public void animate() {
				shown.add(getImage());
			}
		};
		while (!label.getText().equals("new")) Thread.sleep(10);
		edt(() -> label.setText("newer"));
		Thread.sleep(1300);
		anim.stop();
		edt(() -> {});
		assertEquals("newer", label.getText());
		assertEquals(Color.BLACK, label.getForeground());
		assertFalse(anim.isActive());
		assertTrue(shown.size() >= 3);
		assertSame(frames[0], shown.get(0));
		assertSame(frames[1], shown.get(1));
		assertSame(frames[0], shown.get(2));
	}

	/**
	 * A segment position set before any button type adds no client property. Once the type is set,
	 * the stored position 0 appears as "first" and 2 as "last". These are Aqua look-and-feel
	 * client property names. Selected buttons of both kinds use a white foreground.
	 */
	@Test
	public void macButtonsSetAquaProperties() {
		JMacButton b = new JMacButton("B");
		b.setSegmentPosition(0);
		assertNull(b.getClientProperty("JButton.segmentPosition"));
		b.setButtonType("textured");
		b.setSmall(true);
		assertEquals("first", b.getClientProperty("JButton.segmentPosition"));
		assertEquals("textured", b.getClientProperty("JButton.buttonType"));
		assertEquals("small", b.getClientProperty("JComponent.sizeVariant"));
		b.setSelected(true);
		assertEquals(Color.WHITE, b.getForeground());
		JToggleMacButton t = new JToggleMacButton("T");
		t.setButtonType("segmentedTextured");
		t.setSegmentPosition(2);
		t.setSelected(true);
		assertEquals("last", t.getClientProperty("JButton.segmentPosition"));
		assertEquals(Color.WHITE, t.getForeground());
		assertEquals("circular", new JProgressCircular().getClientProperty("JProgressBar.style"));
	}

	/**
	 * The drag event's y (30) is added to the divider location: 100 gives 130. A drag to 1000 is
	 * held at the split's maximum divider location. A dragger built with a target and a callback
	 * reports the x position (12) for a horizontal split, passing the target through.
	 */
	@Test
	public void draggerMovesTheDividerWithinItsLimits() {
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JPanel(), new JPanel());
		split.setSize(200, 400);
		split.doLayout();
		split.setDividerLocation(100);
		JDragger grip = new JDragger(split, JSplitPane.VERTICAL_SPLIT);
		grip.dispatchEvent(new MouseEvent(grip, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 30, 1, false));
		assertEquals(130, split.getDividerLocation());
		grip.dispatchEvent(new MouseEvent(grip, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 1000, 1, false));
		assertEquals(split.getMaximumDividerLocation(), split.getDividerLocation());
		List<Integer> reported = new ArrayList<>();
		JDragger free = new JDragger("target", (source, comp, position) -> {
			assertEquals("target", comp);
			reported.add(position);
		}, JSplitPane.HORIZONTAL_SPLIT);
		free.dispatchEvent(new MouseEvent(free, MouseEvent.MOUSE_DRAGGED, 0, 0, 12, 30, 1, false));
		assertEquals(List.of(12), reported);
	}

	/**
	 * With white at both ends of the gradient, an untitled pane paints only white. A title must
	 * add over 20 non-white pixels, while column 12, just past the indent of 10, stays white.
	 */
	@Test
	public void gradientPaneDrawsItsTitleOverTheGradient() {
		GradientPane pane = new GradientPane(Color.WHITE, Color.WHITE);
		pane.setSize(200, 30);
		pane.setForeground(Color.BLACK);
		pane.setIndent(10);
		BufferedImage img = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
		pane.paintComponent(img.getGraphics());
		assertEquals(Color.WHITE.getRGB(), img.getRGB(100, 15));
		pane.setTitle("Title");
		pane.paintComponent(img.getGraphics());
		int dark = 0;
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 30; y++)
				if (img.getRGB(x, y) != Color.WHITE.getRGB()) dark++;
		assertTrue(dark > 20);
		for (int y = 0; y < 30; y++)
			assertEquals(Color.WHITE.getRGB(), img.getRGB(12, y));
	}
}
