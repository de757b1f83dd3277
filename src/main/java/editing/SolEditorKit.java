/*
 * Editor kit that hands out a SolViewFactory, so text shown with it is drawn through SolView, and
 * reports text/xml as its content type.
 */
package editing;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

/**
 * Define an XML formatted Editor kit for SolView
 *
 */
public class SolEditorKit extends StyledEditorKit {

    private static final long serialVersionUID = 2969169649596107757L;
    private ViewFactory xmlViewFactory = new SolViewFactory();

    @Override
    public ViewFactory getViewFactory() {
        return xmlViewFactory;
    }

    @Override
    public String getContentType() {
        return "text/xml";
    }
}
