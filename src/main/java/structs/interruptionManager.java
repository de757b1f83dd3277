package structs;

/**
 * Holds one boolean flag, false at start, set by setInterrupted and read by getInterrupted.
 */
public class interruptionManager {
	private boolean interrupted=false;
	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}
	public boolean getInterrupted() {
		return interrupted;
	}
}
