/*
 * Panel created with the look and feel's InsetBorder.aquaVariant border.
 */
package controls;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class JAquaBorderPanel extends JPanel {
    public JAquaBorderPanel() {
        setBorder(UIManager.getBorder("InsetBorder.aquaVariant"));
    }
}
