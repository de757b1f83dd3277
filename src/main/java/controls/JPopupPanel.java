/*
 * JPanel subclass with no added state or behaviour.
 */
package controls;

import javax.swing.JPanel;

public class JPopupPanel extends JPanel {
}
