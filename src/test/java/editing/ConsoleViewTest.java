/*
 * Tests the Terminal's transcript format, SolView's syntax colouring and TextAttr parsing. The
 * colour chosen for a span is read from the view's colorMap after a paint, and highlighting is
 * checked against painted pixels. Terminal tests run inside edt because they build and paint Swing
 * text components.
 */
package editing;

import static org.junit.Assert.*;
import static uitest.UI.edt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import repl.Controller;
import repl.Terminal;

public class ConsoleViewTest {

	/**
	 * Paints the terminal, then gives the colour SolView chose for the span starting at the last
	 * occurrence of text.
	 */
	private static TextAttr colourOf(Terminal t, String text) {
		t.setSize(600, 200);
		t.paint(new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
		// The root view's first child is the view the SolEditorKit installed. colorMap is keyed by
		// the offset where a coloured span starts, so null means no span starts there.
		SolView view = (SolView) t.getUI().getRootView(t).getView(0);
		return view.colorMap.get(t.getText().lastIndexOf(text));
	}

	private static Set<Integer> coloursPainted(Terminal t) {
		BufferedImage img = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
		t.paint(img.getGraphics());
		Set<Integer> seen = new HashSet<>();
		for (int x = 0; x < 600; x++)
			for (int y = 0; y < 200; y++)
				seen.add(img.getRGB(x, y));
		return seen;
	}

	@Test
	public void terminalShowsCommandsAndResults() throws Exception {
		edt(() -> {
			Terminal t = new Terminal(new Controller());
			// The quiet assignment adds no line, and gives no "=>" line because eval returns null
			// when a command yields no values. The error message follows its command without "=>
			// ".
			t.exec("string.rep('ab', 2) -- twice");
			t.exec("y = 1", true);
			t.exec("error('bad')");
			assertEquals("string.rep('ab', 2) -- twice\n=> abab\nerror('bad')\nbad\n", t.getText());
		});
	}

	@Test
	public void colours() throws Exception {
		edt(() -> {
			Terminal t = new Terminal(new Controller());
			// addKeyword and syntaxHighlight are static, so their changes reach every Terminal in
			// the same JVM.
			SolView.addKeyword("rep");
			t.exec("if true then x = string.rep('ab', 2) end -- twice");
			t.exec("'see \u219dhttp://example.org/a'");
			assertSame(SolView.taString, colourOf(t, "'ab'"));
			assertSame(SolView.taNumber, colourOf(t, "2)"));
			assertSame(SolView.taComment, colourOf(t, "-- twice"));
			assertSame(SolView.taFunction, colourOf(t, "then"));
			assertSame(SolView.taOp, colourOf(t, "= string"));
			assertSame(SolView.taOutput, colourOf(t, "=>"));
			assertSame(SolView.taURL, colourOf(t, "http"));
			// No span of its own starts at rep inside "string.rep", whereas rep followed by a
			// space and a parenthesis is coloured as a function.
			assertNull(colourOf(t, "rep"));
			t.exec("x = string . rep ('ab', 2)");
			assertSame(SolView.taFunction, colourOf(t, "rep ("));
			t.exec("print(\"it's\", 'x')");
			int line = t.getText().lastIndexOf("print");
			int end = t.getText().indexOf('\n', line);
			SolView view = (SolView) t.getUI().getRootView(t).getView(0);
			Graphics g = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB).getGraphics();
			g.setFont(t.getFont());
			// Drawing starts at x 0, so the returned x must equal the plain width of the line.
			// Colouring it in pieces, with an apostrophe inside a double-quoted string, must add
			// or lose no width.
			int coloured = view.drawUnselectedText(g, 0, 20, line, end);
			assertEquals(g.getFontMetrics().stringWidth("print(\"it's\", 'x')"), coloured);
			int number = SolView.taNumber.color.getRGB();
			assertTrue(coloursPainted(t).contains(number));
			// The finally block restores the static flag so later tests still get colours.
			SolView.syntaxHighlight = false;
			try {
				Set<Integer> plain = coloursPainted(t);
				assertFalse(plain.contains(number));
				assertTrue(plain.contains(t.getForeground().getRGB()));
			} finally {
				SolView.syntaxHighlight = true;
			}
		});
	}

	@Test
	public void textAttrFromString() {
		// The part after the comma is a Font style number: 2 is ITALIC and 1 is BOLD, and an
		// unparsable style gives PLAIN. A colour that is not "#RRGGBB" gives black. The
		// two-argument form leaves its target unchanged when no style part follows.
		TextAttr a = TextAttr.fromString("#FF0000,2");
		assertEquals(Color.RED, a.color);
		assertEquals(Font.ITALIC, a.style);
		a = TextAttr.fromString("#00FF00,x");
		assertEquals(Color.GREEN, a.color);
		assertEquals(Font.PLAIN, a.style);
		a = TextAttr.fromString("red");
		assertEquals(Color.BLACK, a.color);
		TextAttr.fromString("#0000FF", a);
		assertEquals(Color.BLACK, a.color);
		TextAttr.fromString("#0000FF,1", a);
		assertEquals(Color.BLUE, a.color);
		assertEquals(Font.BOLD, a.style);
	}
}
