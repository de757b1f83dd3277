/*
 * Panel holding one image, drawn centred and scaled down to fit inside a 10-pixel margin but never
 * enlarged. An image arrives in three ways: dropped files, of which the first is loaded; the file
 * dialog in the popup menu that any click opens; or bytes passed to fromBytes. toBytes returns the
 * image encoded as PNG. Changes made through setImage notify one optional action listener and
 * repaint. While the pointer is over the panel, a small badge with a down arrow is drawn at the
 * lower left.
 */
package controls;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TooManyListenersException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class ImagePanel extends JPanel implements MouseListener {
    private Image image = null;
    private static Color normal = new Color(238,238,238);
    private static Color dnd = new Color(200,200,200);
    /**
     * Only one listener is kept. setImageActionListener replaces it, and null means none.
     */
    private ActionListener actionListener = null;
    private JPopupMenu pm;
    public ImagePanel() {
        // Drops are handled by the nested DropTargetImpl, which calls back into setSelectedState
        // and load.
        setDropTarget(new DropTargetImpl(this));
        addMouseListener(this);
        pm = new JPopupMenu();
        JMenuItem mi = new JMenuItem("Select image...");
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The window holding the panel must be a JFrame for this cast to succeed.
                FileDialog fd = new FileDialog((JFrame)SwingUtilities.getWindowAncestor(ImagePanel.this));
                fd.setVisible(true);
                // getFile is null when the dialog is cancelled, which leaves the image unchanged.
                if (fd.getFile()!=null) {
                    File f = new File(fd.getDirectory()+File.separator+fd.getFile());
                    load(f);
                }
            }
        });
        pm.add(mi);
        pm.addSeparator();
        mi = new JMenuItem("Clear");
        mi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Going through setImage fires the listener, unless the panel was already empty.
                setImage(null);
            }
        });
        pm.add(mi);
    }
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(
                RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING, 
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(
                RenderingHints.KEY_RENDERING, 
                RenderingHints.VALUE_RENDER_QUALITY);
        
        // With no image, a 9-point hint is drawn 15 pixels in, at half height.
        if (image==null) {
            g2.setBackground(getBackground());
            g2.setFont(getFont().deriveFont(9f));
            g2.drawString("Drag an image.", 15, (int) (0.5*getHeight()));
        } else {
            g2.setBackground(getBackground());
            // The target box is the panel less 10 pixels per side. It is capped at the image's own
            // size, so small images are shown at natural size.
            int width = getWidth()-20;
            int height = getHeight()-20;
            if (width>image.getWidth(null)) width=image.getWidth(null);
            if (height>image.getHeight(null)) height=image.getHeight(null);
            int iwidth = image.getWidth(null);
            int iheight = image.getHeight(null);
            // The side that fits more tightly sets the scale; for a 400x200 image in a 220x220
            // panel, width 200 gives height 100.
            if (width * iheight <= height * iwidth) {
                iheight = width * iheight / iwidth;
                height = iheight;
            } else {
                iwidth = height * iwidth / iheight;
                width = iwidth;
            }
            // Centring example: a 200x100 result in a 220x220 panel is drawn at (10, 60).
            g2.drawImage(image, (int) (0.5*(getWidth()-width)), (int) (0.5*(getHeight()-height)), width, height, null);
        }
        if (in) {
            // The badge is a translucent white circle of diameter 15 with a black rim at (5,
            // height-25), holding a small black triangle that points down.
            int cx = 15;
            int cy = getHeight() - 15;            
            g2.setColor(new Color(255,255,255,200));
            g2.fillOval(cx-10, cy-10, 15, 15);
            g2.setColor(Color.BLACK);
            g2.drawOval(cx-10, cy-10, 15, 15);
            int[] x = new int[] {cx-6,cx,cx-3};
            int[] y = new int[] {cy-4,cy-4,cy};
            g2.fillPolygon(x, y, 3);
        }
    }
    /**
     * Returns null when there is no image or when encoding fails. Redrawing into an ARGB buffer
     * lets any Image subclass be written as PNG, keeping transparency.
     */
    public byte[] toBytes() {
        if (image==null) return null;
        try {
            BufferedImage im = new BufferedImage(image.getWidth(null),image.getHeight(null),BufferedImage.TYPE_INT_ARGB);
            im.createGraphics().drawImage(image, 0, 0, null);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(im, "png", bos);
            return bos.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Sets the field directly, so unlike setImage it neither notifies the listener nor repaints. A
     * null array keeps the current image. Bytes that no ImageIO reader recognises make
     * ImageIO.read return null, which clears the image. A read error is printed and keeps the old
     * image.
     */
    public void fromBytes(byte[] arr) {
        try {
            if (arr==null) return;
            ByteArrayInputStream bis = new ByteArrayInputStream(arr);
            image = ImageIO.read(bis);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    public void dragEnter(DropTargetDragEvent e) {
        DataFlavor[] dataFlavours = e.getCurrentDataFlavors();
        for (int i=0; i<dataFlavours.length; i++) {
            if (dataFlavours[i].isFlavorJavaFileListType()) {
                e.acceptDrag(DnDConstants.ACTION_COPY);
            } else {
                e.rejectDrag();
            }
        }
    }
    /**
     * Passing the image already held does nothing: no event and no repaint. The event sent carries
     * id 0 and an empty command.
     */
    public void setImage(Image image) {
        if (image==this.image) return;
        this.image=image;
        if (actionListener!=null)
            actionListener.actionPerformed(new ActionEvent(this,0,""));
        repaint();
    }
    /**
     * The border is looked up by an Aqua key. Where no border is registered under that key, the
     * panel has no border in either state.
     */
    public void setSelectedState(boolean selected) {
        if (selected) {
            setBorder(UIManager.getBorder("InsetBorder.aquaVariant"));
        } else {
            setBorder(null);
        }
    }
    public void setImageActionListener(ActionListener al) {
        this.actionListener = al;
    }
    public Image getImage() {
        return image;
    }
    /**
     * A read error is swallowed and keeps the old image. A file ImageIO cannot decode reads as
     * null, which clears the image and notifies the listener.
     */
    public void load(File f) {
        try {
            setImage(ImageIO.read(f));
        } catch (IOException ex) {}
    }
    
    /**
     * Any click, with any button, opens the menu just below the panel's lower-left corner.
     */
    public void mouseClicked(MouseEvent e) {
        pm.show(this,0,getHeight());
    }
    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
    /**
     * True while the pointer is inside the panel; the badge is painted only then.
     */
    boolean in = false;
    public void mouseEntered(MouseEvent e) {
        in = true;
        repaint();
    }
    public void mouseExited(MouseEvent e) {
        in = false;
        repaint();
    }
    @SuppressWarnings("serial")
    private static class DropTargetImpl extends DropTarget {
        public DropTargetImpl(final ImagePanel panel) {
            try {
                addDropTargetListener(new DropTargetListener(){
                    // Accepts a copy when any offered flavour is a file list. Otherwise the drag
                    // is neither accepted nor rejected here.
                    public void dragEnter(DropTargetDragEvent e) {
                        DataFlavor[] dataFlavours = e.getCurrentDataFlavors();
                        for (int i=0; i<dataFlavours.length; i++) {
                            if (dataFlavours[i].isFlavorJavaFileListType()) {
                                e.acceptDrag(DnDConstants.ACTION_COPY);
                            }
                        }
                    }
                    // Runs repeatedly while the drag hovers, setting the copy cursor and the
                    // highlighted border each time.
                    public void dragOver(DropTargetDragEvent dtde) {
                        panel.setCursor((Cursor)Toolkit.getDefaultToolkit().getDesktopProperty("DnD.Cursor.CopyDrop"));
                        panel.setSelectedState(true);
                    }
                    public void dropActionChanged(DropTargetDragEvent dtde) {
                    }
                    public void dragExit(DropTargetEvent dte) {
                        panel.setCursor(Cursor.getDefaultCursor());
                        panel.setSelectedState(false);
                    }
                    // Only the first dropped file is loaded. Any failure, such as data without a
                    // file list or an empty list, prints the trace and beeps.
                    public void drop(DropTargetDropEvent dtde) {
                        try {
                            dtde.acceptDrop(DnDConstants.ACTION_COPY);
                            panel.setCursor(Cursor.getDefaultCursor());
                            panel.setSelectedState(false);
                            Transferable tr = dtde.getTransferable();
                            List files = (List)tr.getTransferData(DataFlavor.javaFileListFlavor);
                            File f = (File)files.get(0);
                            panel.load(f);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toolkit.getDefaultToolkit().beep();
                        }
                    }
                });
            } catch (TooManyListenersException ex) {}
        }
    }
}
