package repl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kernel.Kernel;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import utils.Notification;
import utils.NotificationListener;

/**
 * Owns the interpreter that runs the console's commands, in which the kernel is a global, and
 * tells its listeners after each command.
 */
public class Controller {
	public static final int TYPE_STATS = 1;
	public static final int TYPE_UPDATE = 2;

	private Globals globals = JsePlatform.standardGlobals();
	private String kernel = "k";
	private ArrayList<NotificationListener> listeners = new ArrayList<>();

	public Controller() {
		globals.set(kernel, CoerceJavaToLua.coerce(new Kernel()));
		globals.set("MINIMIZE", Defs.MINIMIZE);
		globals.set("bxor", globals.get("bit32").get("bxor"));
	}

	public String getKernel() {
		return kernel;
	}

	public void addGUIListener(NotificationListener l) {
		listeners.add(l);
	}

	/**
	 * Runs a command, as an expression where it is one. Returns its values separated by tabs, or
	 * null when it gives none; a failing command throws LuaError.
	 */
	public String eval(String command) {
		LuaValue chunk;
		try {
			chunk = globals.load("return " + command, "console");
		} catch (LuaError e) {
			chunk = globals.load(command, "console");
		}
		Varargs v = chunk.invoke();
		if (v.narg() == 0) return null;
		String[] values = new String[v.narg()];
		for (int i = 0; i < values.length; i++)
			values[i] = v.arg(i + 1).tojstring();
		return String.join("\t", values);
	}

	/**
	 * Tells the listeners that the current kernel may have changed.
	 */
	public void update() {
		for (NotificationListener l : listeners)
			l.notification(new Notification(TYPE_UPDATE, kernel));
	}

	private Kernel kernel(String name) {
		LuaValue k = globals.get(name);
		return k.isuserdata(Kernel.class) ? (Kernel) k.touserdata() : null;
	}

	/**
	 * "nsets", and "i!file" giving data set i's offset, i from 1; null when the kernel has no data.
	 */
	public Map<String, Double> getStatsForKernel(String name) {
		Kernel k = kernel(name);
		if (k == null || k.getFiles().isEmpty()) return null;
		List<String> files = k.getFiles();
		Map<String, Double> stats = new HashMap<>();
		stats.put("nsets", (double) files.size());
		for (int i = 0; i < files.size(); i++)
			stats.put((i + 1) + "!" + files.get(i), k.offs[i]);
		return stats;
	}

	/**
	 * The 'offs' flag of each data set.
	 */
	public int[] getParFlagsForKernel(String name) {
		Kernel k = kernel(name);
		int[] flags = new int[k.getFiles().size()];
		for (int i = 0; i < flags.length; i++)
			flags[i] = k.flag("offs", i + 1);
		return flags;
	}

	/**
	 * The data rows of set (0-based), or of every set for -1; null when there is no such kernel.
	 */
	public double[][] getDataForKernel(String name, int set) {
		Kernel k = kernel(name);
		if (k == null) return null;
		return Arrays.stream(k.getData()).filter(r -> set == -1 || r[Defs.T_SET] == set).toArray(double[][]::new);
	}
}
