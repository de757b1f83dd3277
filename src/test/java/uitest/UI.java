package uitest;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Test helpers: run on the event thread, and find components of a type in a tree.
 */
public class UI {
	public interface Body {
		void run() throws Exception;
	}

	public static void edt(Body body) throws Exception {
		Exception[] failure = new Exception[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					body.run();
				} catch (Exception e) {
					failure[0] = e;
				}
			});
		} catch (InvocationTargetException e) {
			throw (Error) e.getCause();
		}
		if (failure[0] != null) throw failure[0];
	}

	/**
	 * Components of exactly this class below root, depth first in child order.
	 */
	public static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (root.getClass() == type) found.add(type.cast(root));
		if (root instanceof Container)
			for (Component c : ((Container) root).getComponents())
				found.addAll(find(c, type));
		return found;
	}
}
