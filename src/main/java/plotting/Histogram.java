/*
 * Shows one or more arrays of values as histograms in a FoldPlot inside a Swing frame, with text
 * fields for the bin count, the lower limit and the upper limit. Every added array is kept in
 * data. Every setter, and pressing Enter in a field, calls bin, which clears the plot and rebuilds
 * all histograms from scratch with the current field values. Bad input is caught inside bin and
 * shown as a warning on the plot rather than thrown. The generated initComponents must run before
 * anything reads the text fields.
 */
package plotting;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

import utils.Utils;

public class Histogram extends JFrame {
    
    /**
     * Every array passed to addData, in order; bin re-bins all of them on each call, and none are
     * ever removed.
     */
    ArrayList<double[]> data;
    private FoldPlot hist;
    
    /**
     * initComponents runs first so the text fields exist before addData calls bin. The plot
     * replaces the generated GroupLayout of the container with a horizontal BoxLayout. The given
     * array is then binned immediately with the default 40 bins.
     */
    public Histogram(double[] data) {
        initComponents();
        this.data = new ArrayList<>();
        hist = new FoldPlot("histogram");
        hist.setCaps(FoldPlot.PRINT);
        container.setLayout(new BoxLayout(container, BoxLayout.LINE_AXIS));
        container.add(hist);
        setSize(500, 400);
        setTitle("Test histogram");
        addData(data);
    }
    
    /**
     * Writes the text into the label above the plot and never calls JFrame.setTitle, so the
     * window's title bar is left unchanged.
     */
    @Override
    public void setTitle(String text) {
        labelTitle.setText(text);
    }
    
    public FoldPlot getPlotter() {
        return hist;
    }
    
    /**
     * Prints the plot through the print dialog; the job is named after the plot.
     */
    public void print() {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(hist.getName());
        job.setPrintable(hist);
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Each setter writes into the matching text field and then rebins, so the value goes through
     * the same parsing as typed input, e.g. setMin(0.5) stores "0.5".
     */
    public void setBins(int bins) {
        this.txtBins.setText(Integer.toString(bins));
        bin();
    }
    
    public void setMin(double minv) {
        this.txtMin.setText(Double.toString(minv));
        bin();
    }
    
    public void setMax(double maxv) {
        this.txtMax.setText(Double.toString(maxv));
        bin();
    }
    
    /**Add data only way to add data.
     * @return the CurveProp
     */
    public CurveProp addData(double[] data) {
        this.data.add(data);
        bin();
        // Returns the plot's last curve property after the rebuild, cast to CurveProp, or null
        // when bad input left the new array without a curve.
        if (hist.getCurvesSize() < this.data.size()) return null;
        return (CurveProp) hist.getCurvesProps().get(hist.getCurvesSize() - 1);
    }
      
    /**
     * Parses the fields on every call. An empty Min or Max field is passed to Utils.bin as null
     * rather than as a number.
     */
    private void bin() {
        try {
            int bins = Integer.parseInt(this.txtBins.getText());
            Double min = null;
            Double max = null;
            // The plot is cleared before the loop so each call replaces the previous histograms
            // instead of adding to them. A bad bin count fails before this point and leaves the
            // old curves. A bad Min or Max fails after it and leaves the plot empty.
            hist.clear();
            // Only the exact empty string counts as unset; a field holding just spaces reaches
            // parseDouble, throws, and ends in the warning.
            if (!this.txtMin.getText().equals("")) {
                min = Double.parseDouble(this.txtMin.getText());
            }
            if (!this.txtMax.getText().equals("")) {
                max = Double.parseDouble(this.txtMax.getText());
            }
            // One histogram per stored array, in insertion order, all with the same bin count and
            // limits.
            for (int i = 0; i < data.size(); i++) {
                double[][] curve = Utils.bin(data.get(i), min, max, bins, null, null);
                hist.addHistogram(curve);
            }
            hist.setSymmetric(false);
            hist.updateCurves();
            hist.setWarning("");
        } catch (Exception e) {
            hist.setWarning("Error in input parameters.");
            return;
        }
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        container = new JPanel();
        labelTitle = new JLabel();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        txtBins = new JTextField();
        txtMin = new JTextField();
        jLabel2 = new JLabel();
        txtMax = new JTextField();
        jLabel3 = new JLabel();

        // Closing only disposes this frame, so closing a histogram does not end the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setLocationByPlatform(true);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        container.setBorder(BorderFactory.createEtchedBorder());

        GroupLayout containerLayout = new GroupLayout(container);
        container.setLayout(containerLayout);
        containerLayout.setHorizontalGroup(
            containerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 605, Short.MAX_VALUE)
        );
        containerLayout.setVerticalGroup(
            containerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 290, Short.MAX_VALUE)
        );

        labelTitle.setFont(new Font("Lucida Grande", Font.BOLD, 13));
        labelTitle.setText("Title");

        jButton1.setText("Print...");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel1.setText("Bins:");

        // Default bin count; Min and Max start empty, which bin passes on as null.
        txtBins.setText("40");
        // Pressing Enter in any of the three fields triggers a rebin; the key listener's handler
        // has an empty body.
        txtBins.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtBinsActionPerformed(evt);
            }
        });
        txtBins.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtBinsKeyPressed(evt);
            }
        });

        txtMin.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMinActionPerformed(evt);
            }
        });

        jLabel2.setText("Min:");

        txtMax.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtMaxActionPerformed(evt);
            }
        });

        jLabel3.setText("Max:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bottom row keeps the three fields 63 pixels wide, with the Print button pushed to
        // the right by a stretchable gap. The plot container takes all the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(container, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtBins, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 63, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtMin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 63, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(txtMax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 63, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 198, Short.MAX_VALUE)
                        .add(jButton1))
                    .add(labelTitle))
                .addContainerGap())
        );
        // The title sits on top and the plot container stretches vertically in the middle. The
        // controls sit at the bottom, aligned on their baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labelTitle)
                .add(7, 7, 7)
                .add(container, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jButton1)
                    .add(jLabel1)
                    .add(txtBins, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel2)
                    .add(txtMin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(txtMax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Sizes the frame to the layout; the constructor afterwards overrides this with
        // setSize(500, 400).
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        
    }//GEN-LAST:event_formWindowClosing
    
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
       print();
    }//GEN-LAST:event_jButton1ActionPerformed
    
    private void txtBinsKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtBinsKeyPressed
       
    }//GEN-LAST:event_txtBinsKeyPressed
    
    private void txtBinsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtBinsActionPerformed
       bin();
    }//GEN-LAST:event_txtBinsActionPerformed
    
    private void txtMinActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtMinActionPerformed
        bin();
    }//GEN-LAST:event_txtMinActionPerformed
    
    private void txtMaxActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtMaxActionPerformed
       bin();
    }//GEN-LAST:event_txtMaxActionPerformed
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, where Swing components are
        // meant to be created.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Histogram(null).setVisible(true);
            }
        });
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel container;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel labelTitle;
    /**
     * The text of these fields is the only stored copy of the bin count and limits; bin reads them
     * afresh each time.
     */
    private JTextField txtBins;
    private JTextField txtMax;
    private JTextField txtMin;
    // End of variables declaration//GEN-END:variables
    
}
