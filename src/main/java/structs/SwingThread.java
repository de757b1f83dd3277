package structs;

import javax.swing.SwingUtilities;

/**
 * Runs calculation on the calling thread, then queues uiupdate on the Swing event thread in every
 * outcome: normal return, InterruptedException (after which it returns quietly), or any other
 * throwable.
 */
public class SwingThread implements Runnable{
	public void calculation() throws InterruptedException { } //throw InterruptedException to end
	public void uiupdate(){ }

	public void run() {
		try {
			calculation();
		} catch (InterruptedException ex) {
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { uiupdate(); }
				});
			}
			catch (Exception e) {}
			return;
		} catch (Throwable e){
			try {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { uiupdate(); }
				});
			}
			catch (Exception e1) {}
			// Rethrows after queuing the update so the running thread still sees the failure.
			throw e;
		}
		try {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() { uiupdate(); }
			});
		}
		catch (Exception e) {}
	}
}
