/*
 * Stand-in for the native fitting kernel, which can't be had here. It holds only what the
 * console's commands and repl.Controller use: data sets read from text files, their offsets in
 * offs, and one flag per set for the 'offs' parameter. The interpreter knows it as k; data sets
 * are numbered from 1 in its commands.
 */
package kernel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import repl.Defs;

public class Kernel {
	public double[] offs = new double[0];
	private int[] offsFlags = new int[0];
	private ArrayList<String> files = new ArrayList<>();
	private ArrayList<double[][]> sets = new ArrayList<>();

	/**
	 * Reads rows of whitespace-separated time, value and uncertainty; '#' lines are skipped. A name
	 * ending in .tds holds transit times, any other radial velocities.
	 */
	public void add_data(String path) throws IOException {
		ArrayList<double[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get(path))) {
			String[] f = line.trim().split("\\s+");
			if (f[0].isEmpty() || f[0].startsWith("#")) continue;
			try {
				rows.add(new double[] {Double.parseDouble(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2])});
			} catch (RuntimeException e) {
				throw new IOException(path + " is not time, value and uncertainty: " + line);
			}
		}
		if (rows.isEmpty()) throw new IOException(path + " holds no data");
		files.add(path);
		sets.add(rows.toArray(new double[0][]));
		offs = Arrays.copyOf(offs, files.size());
		offsFlags = Arrays.copyOf(offsFlags, files.size());
	}

	public void remove_data(int i) {
		files.remove(i - 1);
		sets.remove(i - 1);
		double[] o = new double[files.size()];
		int[] fl = new int[files.size()];
		for (int j = 0, n = 0; j < offs.length; j++) {
			if (j == i - 1) continue;
			o[n] = offs[j];
			fl[n++] = offsFlags[j];
		}
		offs = o;
		offsFlags = fl;
	}

	public int flag(String par, int i) {
		return flags(par)[i - 1];
	}

	public void flag(String par, int i, int value) {
		flags(par)[i - 1] = value;
	}

	private int[] flags(String par) {
		if (!par.equals("offs")) throw new IllegalArgumentException("no parameter " + par);
		return offsFlags;
	}

	public List<String> getFiles() {
		return files;
	}

	/**
	 * Every data row, with its 0-based set in Defs.T_SET and its data type in Defs.T_FLAG.
	 */
	public double[][] getData() {
		ArrayList<double[]> rows = new ArrayList<>();
		for (int s = 0; s < sets.size(); s++) {
			int type = files.get(s).endsWith(".tds") ? Defs.T_TIMING : Defs.T_RV;
			for (double[] r : sets.get(s)) {
				double[] row = Arrays.copyOf(r, Defs.T_FLAG + 1);
				row[Defs.T_SET] = s;
				row[Defs.T_FLAG] = type;
				rows.add(row);
			}
		}
		return rows.toArray(new double[0][]);
	}
}
