/*
 * Indeterminate progress bar that asks the look and feel for its circular style through a client
 * property.
 */
package controls;

import javax.swing.JProgressBar;

public class JProgressCircular extends JProgressBar {
    public JProgressCircular() {
        super();
        setIndeterminate(true);
        putClientProperty(
            "JProgressBar.style", "circular"); 
    }
}
