import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;

import palette.Container;
import repl.Console;
import repl.Controller;
import uicomponents.DataOffsetsPanel;

/**
 * The console with a data offsets panel above it; each data file named on the command line is
 * added to the kernel through the terminal.
 */
public class OffsetsExample {
	public static void main(String[] args) {
		EventQueue.invokeLater(() -> {
			Controller controller = new Controller();
			Console console = new Console(controller);
			DataOffsetsPanel offsets = new DataOffsetsPanel(controller, console);
			offsets.setPreferredSize(new Dimension(700, 80));
			Container container = new Container(offsets);
			offsets.setContainer(container);

			JFrame frame = new JFrame("Data offsets");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(container, BorderLayout.NORTH);
			frame.add(console, BorderLayout.CENTER);
			frame.setSize(900, 600);
			frame.setVisible(true);
			for (String file : args)
				console.getTerminal().exec(String.format("%s:add_data('%s')", controller.getKernel(), file));
		});
	}
}
