package repl;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.luaj.vm2.LuaError;

import editing.SolEditorKit;

/**
 * The console's output: each command, then "=> " and its result or the error, syntax coloured.
 */
public class Terminal extends JTextPane {
	private Controller controller;

	public Terminal(Controller controller) {
		this.controller = controller;
		setEditorKit(new SolEditorKit());
		// Keeps the syntax colours on every line rather than greying whole lines
		getDocument().putProperty("IGNORE_NORMAL", true);
		setEditable(false);
	}

	public void exec(String command) {
		exec(command, false);
	}

	/**
	 * Quiet leaves the command itself out. The controller tells its listeners afterwards, also
	 * when the command failed.
	 */
	public void exec(String command, boolean quiet) {
		if (!quiet) append(command + "\n");
		try {
			String result = controller.eval(command);
			if (result != null) append("=> " + result + "\n");
		} catch (LuaError e) {
			append(e.getMessage() + "\n");
		}
		controller.update();
	}

	private void append(String text) {
		Document doc = getDocument();
		try {
			doc.insertString(doc.getLength(), text, null);
		} catch (BadLocationException e) {
			throw new IllegalStateException(e);
		}
		setCaretPosition(doc.getLength());
	}
}
