package repl;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The terminal, with a right sidebar that stays hidden until switchRightSidebar shows one of its
 * panels. The panel "browser" adds the file chosen in it to the current kernel.
 */
public class Console extends JPanel {
	private Terminal terminal;
	private JPanel sidebar = new JPanel(new CardLayout());

	public Console(final Controller controller) {
		super(new BorderLayout());
		terminal = new Terminal(controller);
		final JFileChooser browser = new JFileChooser();
		browser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
					String quoted = browser.getSelectedFile().getPath().replace("\\", "\\\\").replace("'", "\\'");
					terminal.exec(String.format("%s:add_data('%s')", controller.getKernel(), quoted));
				} else {
					sidebar.setVisible(false);
				}
			}
		});
		sidebar.add(browser, "browser");
		sidebar.setVisible(false);
		add(new JScrollPane(terminal), BorderLayout.CENTER);
		add(sidebar, BorderLayout.EAST);
	}

	public Terminal getTerminal() {
		return terminal;
	}

	public void switchRightSidebar(String name) {
		((CardLayout) sidebar.getLayout()).show(sidebar, name);
		sidebar.setVisible(true);
		revalidate();
	}
}
