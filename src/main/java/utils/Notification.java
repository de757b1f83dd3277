package utils;

/**
 * A message from the Controller about one kernel.
 */
public class Notification {
	public int type;
	public String name;

	public Notification(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public boolean is(int... types) {
		for (int t : types)
			if (t == type) return true;
		return false;
	}
}
