/*
 * Drives DataOffsetsPanel in a visible frame with a real Controller and Console, always on the
 * event thread. Data sets are added to kernel k through console commands. The tests check one
 * column per set with its icon, name, offset field, slider and minimize dot, offset edits reaching
 * the kernel, removal, adding from the toolbar popup and file chooser, and ignoring notifications
 * for another kernel.
 */
package uicomponents;

import static org.junit.Assert.*;
import static uitest.UI.edt;
import static uitest.UI.find;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import controls.JMacButton;
import controls.PersistentTextField;
import controls.SmallSlider;
import icons.Icons;
import palette.Container;
import repl.Console;
import repl.Controller;
import utils.Notification;

public class DataOffsetsPanelTest {
	private Controller controller;
	private Console console;
	private DataOffsetsPanel panel;
	private Container container;
	private JFrame frame;

	@Before
	public void open() throws Exception {
		// Builds everything inside edt, and the panel must be told the Container that wraps it
		// before the frame is shown.
		edt(() -> {
			controller = new Controller();
			console = new Console(controller);
			panel = new DataOffsetsPanel(controller, console);
			panel.setPreferredSize(new Dimension(700, 80));
			container = new Container(panel);
			panel.setContainer(container);
			frame = new JFrame();
			frame.add(container, BorderLayout.NORTH);
			frame.add(console, BorderLayout.CENTER);
			frame.setSize(900, 500);
			frame.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		// Disposing the frame hides it, so menuItem no longer finds its items showing in later
		// tests.
		edt(() -> frame.dispose());
	}

	private void add(String file) {
		// Runs the command through the terminal, so its output and any error text land in the
		// console.
		console.getTerminal().exec("k:add_data('" + file + "')");
	}

	/**
	 * Only buttons whose column is visible count, so hidden columns drop out of the list.
	 */
	private List<String> shownNames() {
		List<String> names = new ArrayList<>();
		for (JMacButton b : find(panel, JMacButton.class))
			if (b.getParent().isVisible()) names.add(b.getText());
		return names;
	}

	private List<JButton> dots() {
		// find matches the exact class, so these are the plain JButtons (the minimize dots), not
		// any subclass.
		return find(panel, JButton.class);
	}

	private void click(JButton dot) {
		dot.dispatchEvent(new MouseEvent(dot, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
	}

	private JMenuItem menuItem(String text) {
		// Every window is searched, since a popup menu may sit in a window of its own; only
		// showing items count, which skips closed popups.
		for (Window w : Window.getWindows())
			for (JMenuItem mi : find(w, JMenuItem.class))
				if (mi.isShowing() && mi.getText().equals(text)) return mi;
		throw new AssertionError("no menu item " + text);
	}

	@Test
	public void showsEachDataSetOfTheKernel() throws Exception {
		edt(() -> {
			add("stubs/sample.vels");
			add("stubs/sample.tds");
			// Flags the second set (numbered from 1) as MINIMIZE, so only the second dot is
			// selected and the second offset field still shows 0.
			console.getTerminal().exec("k:flag('offs', 2, MINIMIZE)");
			assertEquals(List.of("sample.vels", "sample.tds"), shownNames());
			assertEquals("0", find(panel, PersistentTextField.class).get(1).getText());
			// The icon follows the file type: rv for .vels and ttv for .tds.
			assertSame(Icons.rv, find(panel, JMacButton.class).get(0).getIcon());
			assertSame(Icons.ttv, find(panel, JMacButton.class).get(1).getIcon());
			assertFalse(dots().get(0).isSelected());
			assertTrue(dots().get(1).isSelected());
		});
	}

	@Test
	public void setsAnOffsetByFieldOrSlider() throws Exception {
		edt(() -> {
			add("stubs/sample.vels");
			add("stubs/sample.tds");
			PersistentTextField field = find(panel, PersistentTextField.class).get(0);
			field.setText("12.5");
			field.postActionEvent();
			// Entering 12.5 must print the assignment to k.offs[1] in exponent form and store it
			// under the key set number, '!' and path.
			assertTrue(console.getTerminal().getText().contains("k.offs[1] = 1.250000e+01"));
			assertEquals(12.5, controller.getStatsForKernel("k").get("1!stubs/sample.vels"), 0);
			assertEquals("12.5", field.getText());

			frame.validate();
			SmallSlider slider = find(panel, SmallSlider.class).get(1);
			// The slider maps its width onto -2000 to 2000; for a width of 200, x = 150 gives 150
			// / 200 * 4000 - 2000 = 1000.
			int x = slider.getWidth() * 3 / 4;
			double expected = x / (double) slider.getWidth() * 4000 - 2000;
			slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, 0, 0, x, 5, 1, false));
			assertEquals(expected, controller.getStatsForKernel("k").get("2!stubs/sample.tds"), 1e-3);
			assertEquals(expected, slider.getVal(), 1e-3);

			// Text that is no number must leave the terminal unchanged, whether or not the
			// listener throws.
			String before = console.getTerminal().getText();
			field.setText("x");
			try {
				field.postActionEvent();
			} catch (NumberFormatException e) {
				// the panel's listener gives up on text that is no number
			}
			assertEquals(before, console.getTerminal().getText());
		});
	}

	@Test
	public void removesASetAndTogglesItsMinimizeFlag() throws Exception {
		edt(() -> {
			add("stubs/sample.vels");
			add("stubs/sample.tds");
			// Clicking the first name removes that set, so the remaining set's dot becomes the
			// first dot.
			find(panel, JMacButton.class).get(0).doClick();
			assertEquals(List.of("sample.tds"), shownNames());
			click(dots().get(0));
			assertTrue(dots().get(0).isSelected());
			assertEquals(repl.Defs.MINIMIZE, controller.getParFlagsForKernel("k")[0]);
			click(dots().get(0));
			assertFalse(dots().get(0).isSelected());
		});
	}

	@Test
	public void addsDataFromThePopupAndTheBrowser() throws Exception {
		edt(() -> {
			add("stubs/sample.vels");
			add("stubs/sample.tds");
			find(panel, JMacButton.class).get(0).doClick();
			// The first JButton in the toolbar opens a popup listing paths by name; a chosen path
			// is added at the end.
			JButton plus = find(container.getToolbar(), JButton.class).get(0);
			plus.doClick();
			menuItem("stubs/sample.vels").doClick();
			assertEquals(List.of("sample.tds", "sample.vels"), shownNames());

			plus.doClick();
			menuItem("Browse...").doClick();
			JFileChooser browser = find(console, JFileChooser.class).get(0);
			assertTrue(browser.isShowing());
			browser.setSelectedFile(new File("stubs/sample.tds").getAbsoluteFile());
			browser.approveSelection();
			// The same file may be added twice, giving two columns.
			assertEquals(List.of("sample.tds", "sample.vels", "sample.tds"), shownNames());

			// A file not made of time, value and uncertainty rows prints the kernel's error and
			// adds no column.
			browser.setSelectedFile(new File("pom.xml").getAbsoluteFile());
			browser.approveSelection();
			assertTrue(console.getTerminal().getText().contains("pom.xml is not time, value and uncertainty"));
			assertEquals(3, shownNames().size());
		});
	}

	@Test
	public void hidesEveryColumnWithoutData() throws Exception {
		edt(() -> {
			add("stubs/sample.vels");
			console.getTerminal().exec("k:remove_data(1)");
			assertEquals(List.of(), shownNames());
			console.getTerminal().exec("k:remove_data(1)");
			// Removing from an empty kernel fails, and the index error reaches the terminal.
			assertTrue(console.getTerminal().getText().contains("Index 0 out of bounds"));
		});
	}

	@Test
	public void ignoresAnotherKernel() throws Exception {
		edt(() -> {
			// Evaluating through the controller bypasses the terminal, so the panel changes only
			// when a notification for kernel k arrives.
			controller.eval("k:add_data('stubs/sample.vels')");
			panel.notification(new Notification(Controller.TYPE_UPDATE, "other"));
			assertEquals(List.of(), shownNames());
			panel.notification(new Notification(Controller.TYPE_STATS, "k"));
			assertEquals(List.of("sample.vels"), shownNames());
		});
	}
}
