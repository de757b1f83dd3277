/*
 * Receives each Notification that Controller.update sends after a console command.
 */
package utils;

public interface NotificationListener {
	public void notification(Notification n);
}
