/*
 * Puts one component below a toolbar row, which callers fill through getToolbar.
 */
package palette;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel with a toolbar row above its content.
 */
public class Container extends JPanel {
	private JPanel toolbar = new JPanel();

	public Container(JComponent content) {
		super(new BorderLayout());
		// A line-axis BoxLayout sets the toolbar's items side by side in one row.
		toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.LINE_AXIS));
		add(toolbar, BorderLayout.NORTH);
		add(content, BorderLayout.CENTER);
	}

	public JPanel getToolbar() {
		return toolbar;
	}
}
