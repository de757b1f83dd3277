/*
 * Answers every view request with a new SolView, so text shown through SolEditorKit is wrapped and
 * highlighted.
 */
package editing;

import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * Create instances of SolView
 *
 */
public class SolViewFactory implements ViewFactory {

    public View create(Element element) {
        return new SolView(element);

    }
}
