/*
 * Builds one labelled input row, choosing a Swing editor from the class token given to the
 * constructor: a text field, check box, min/max field pair, combo box, button, separator, save or
 * open file picker, or color swatch. Callers lay out getLabel() and getComponent(), fill the row
 * with setValue and read it back with getValue, which converts by type. One optional
 * PropertyChangeListener is told when most editors act. The event carries the editor as source and
 * the row label as property name, with no old or new value, so the listener must call getValue
 * itself.
 */
package structs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

import utils.Utils;

public class IPRow {
	/**
	 * Selects both the editor built in the constructor and the conversion used by getValue and
	 * setValue; a class matching no branch leaves comp null.
	 */
	public Class classType;
	public String title;
	private Component comp;
	/**
	 * Chosen file for File and FileDialog rows; null until a dialog returns a file or setValue
	 * supplies one.
	 */
	private File fn;
	private JButton btn;
	private JLabel lbl;
	private JSlider rbox,gbox,bbox;
	private JDialog colorFrame;
	private JTextField minField;
	private JTextField maxField;
	private JLabel lblTitle;
	private Component w;
	/**
	 * Single listener slot that setListener overwrites; handlers read it when an event fires, so
	 * it may be set after construction.
	 */
	private PropertyChangeListener listener;
	
	public IPRow(Class classT,final String label)
	{
		SwingUtilities.getRoot(comp);
		classType=classT;
		lblTitle = new JLabel(label);
		
		if (classType==String.class || classType==Double.class || classType==Integer.class)
		{
			// The action listener fires when Enter is pressed in the field, not on each keystroke.
			comp = new JTextField();
			((JTextField)comp).addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  if (listener!=null)
					  {
						  PropertyChangeEvent evt = new PropertyChangeEvent(comp,label,null,null);
						  listener.propertyChange(evt);
					  }
				  }
			});
		}
		else if (classType==Boolean.class)
		{
			comp = new JCheckBox();
			((JCheckBox)comp).addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  if (listener!=null)
					  {
						  PropertyChangeEvent evt = new PropertyChangeEvent(comp,label,null,null);
						  listener.propertyChange(evt);
					  }
				  }
			});
		}
		else if (classType==Void.class)
		{
			comp = new JLabel();
		}
		else if (classType==Range.class)
		{
			// This editor gets no handler, so edits to either bound never notify the listener.
			JPanel pan = new JPanel();
			minField = new JTextField(); 
			maxField = new JTextField();
			pan.setLayout(new GridLayout(1,2));
			pan.add(minField);
			pan.add(maxField);
			comp = pan;
		}
		else if (classType==ArrayList.class)
		{
			comp = new JComboBox();
			((JComboBox)comp).putClientProperty("JComboBox.isSquare", true); 
			((JComboBox)comp).addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  if (listener!=null){
						  PropertyChangeEvent evt = new PropertyChangeEvent(comp,label,null,null);
						  listener.propertyChange(evt);
					  }
				  }
			});
		}
		else if (classType==JButton.class)
		{
			// The button shows the label itself, so the title label is emptied below; no handler
			// is attached and getValue returns null for this row.
			comp = new JButton();
			((JButton)comp).setText(label);
			((JButton)comp).putClientProperty( "JButton.buttonType", "gradient" );
			lblTitle.setText("");
		}
		else if (classType==JSeparator.class)
		{
			comp=new JPanel();
			((JPanel)comp).setLayout(new BoxLayout((JPanel)comp, BoxLayout.LINE_AXIS));
			((JPanel)comp).add(new JSeparator());
			lblTitle.setFont(new Font(lblTitle.getFont().getFamily(), Font.ITALIC, lblTitle.getFont().getSize()));
		}
		else if (classType==File.class)
		{
			// Save-mode picker: the dialog's parent is the row's root window, the current file is
			// preselected, and the listener fires after the dialog closes even when it was
			// cancelled.
			comp=new JPanel();
			((JPanel)comp).setLayout(new BoxLayout((JPanel)comp, BoxLayout.LINE_AXIS));
			btn = new JButton();
			btn.putClientProperty( "JButton.buttonType", "gradient" );
			UIDefaults defaults = UIManager.getDefaults();
			btn.setIcon(defaults.getIcon("FileView.directoryIcon"));
			((JPanel)comp).add(btn);
			lbl = new JLabel("<no file selected>");
			((JPanel)comp).add(lbl);
			
			btn.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  Component w = SwingUtilities.getRoot(comp);
					  FileDialog fd=null;
						if (w instanceof Frame) fd = new FileDialog((Frame) w,"",FileDialog.SAVE);
						else fd = new FileDialog((Dialog) w,"",FileDialog.SAVE);
					  if (fn!=null) fd.setFile(fn.getPath());
					  fd.setVisible(true);
					  if (fd.getFile()!=null)
					  {
						  // Only a non-null file name replaces fn, so cancelling keeps the
						  // previous choice; the path is directory, separator, then file name.
						  fn = new File(fd.getDirectory()+File.separator+fd.getFile());
						  lbl.setText(fn.getName());
					  }
					  if (listener!=null){
						  PropertyChangeEvent evt = new PropertyChangeEvent(comp,label,null,null);
						  listener.propertyChange(evt);
					  }
				  }
			});
			fn=null;
		}
		else if (classType==FileDialog.class)
		{
			// Same flow as the File row, but the dialog opens in load mode behind a "..." button.
			comp=new JPanel();
			((JPanel)comp).setLayout(new BoxLayout((JPanel)comp, BoxLayout.LINE_AXIS));
			btn = new JButton("...");
			btn.putClientProperty( "JButton.buttonType", "gradient" );
			((JPanel)comp).add(btn);
			lbl = new JLabel("<no file selected>");
			((JPanel)comp).add(lbl);
			btn.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  Component w = SwingUtilities.getRoot(comp);
					  FileDialog fd=null;
						if (w instanceof Frame) fd = new FileDialog((Frame) w,"",FileDialog.LOAD);
						else fd = new FileDialog((Dialog) w,"",FileDialog.LOAD);
					  if (fn!=null) fd.setFile(fn.getPath());
					  fd.setVisible(true);
					  if (fd.getFile()!=null)
					  {
						  fn = new File(fd.getDirectory()+File.separator+fd.getFile());
						  lbl.setText(fn.getName());
					  }
					  if (listener!=null){
						  PropertyChangeEvent evt = new PropertyChangeEvent(comp,label,null,null);
						  listener.propertyChange(evt);
					  }
				  }
			});
			fn=null;
		}
		else if (classType==Color.class)
		{
			JPanel pan = new JPanel();
			pan.setLayout(new BoxLayout(pan, BoxLayout.LINE_AXIS));
			btn = new JButton(" ... ");
			btn.putClientProperty( "JButton.buttonType", "gradient" );
			lbl = new JLabel("      ");
			lbl.setOpaque(true);
			// The swatch background is the stored color, black until changed.
			lbl.setBackground(new Color(0,0,0));
			pan.add(new JLabel("   "));
			pan.add(lbl);
			pan.add(new JLabel("   "));
			pan.add(btn);
			btn.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e) {
					  // showDialog returns null on cancel, which keeps the old color; the listener
					  // is notified either way.
					  Color nc = JColorChooser.showDialog(btn,"Color chooser",lbl.getBackground());
					  if (nc!=null) lbl.setBackground(nc);
					  if (listener!=null){
						  PropertyChangeEvent evt = new PropertyChangeEvent(comp,label,null,null);
						  listener.propertyChange(evt);
					  }
				  }
			});
			comp=pan;
		}
	}
	
	/**
	 * Void, JButton and JSeparator rows, and unmatched types, fall through to null.
	 */
	public Object getValue()
	{
		if (classType==String.class) return ((JTextField)comp).getText();
		else if (classType==Double.class) 
		{
			// Blank text gives null, while other non-numeric text such as "abc" makes parseDouble
			// throw NumberFormatException.
			if (((JTextField)comp).getText().trim().equals("")) return null;
			else
				return Double.parseDouble(((JTextField)comp).getText());
		}
		else if (classType==Integer.class) 
		{
			// Trimming matters because parseInt rejects surrounding spaces; " 7 " yields 7.
			if (((JTextField)comp).getText().trim().equals("")) return null;
			else
				return Integer.parseInt(((JTextField)comp).getText().trim());
		}
		else if (classType==Boolean.class) return ((JCheckBox)comp).isSelected();
		else if (classType==File.class) return fn;
		else if (classType==FileDialog.class) return fn;
		else if (classType==ArrayList.class) return ((JComboBox)comp).getSelectedItem();
		else if (classType==Color.class) return lbl.getBackground();
		else if (classType==Range.class)
		{
			// A new Range is built on each call, each bound converted by Utils.stringToDouble with
			// null as its second argument.
			return new Range(Utils.stringToDouble(minField.getText(), null),Utils.stringToDouble(maxField.getText(), null));
		}
		
		return null;
	}
	
	public void setListener(PropertyChangeListener l)
	{
		listener = l;
	}
	
	/**
	 * A null value leaves every kind of row unchanged; a value of another class than the row's
	 * type makes the cast throw ClassCastException.
	 */
	public void setValue(Object value)
	{
		if (value==null) return;
		if (classType==String.class) 
		{
			((JTextField)comp).setText((String)value);
		}
		else if (classType==Double.class) ((JTextField)comp).setText(Double.toString((Double)value));
		else if (classType==Integer.class) ((JTextField)comp).setText(Integer.toString((Integer)value));
		else if (classType==Boolean.class) ((JCheckBox)comp).setSelected((Boolean)value);
		else if (classType==File.class) 
		{
			fn = (File)value;
			if (fn!=null) lbl.setText(fn.getName());
			else lbl.setText("<no file selected>");
		}
		else if (classType==FileDialog.class) 
		{
			fn = (File)value;
			if (fn!=null) lbl.setText(fn.getName());
			else lbl.setText("<no file selected>");
		}
		else if (classType==ArrayList.class) 
		{
			ArrayList l = (ArrayList)value;
			// The items are replaced wholesale; the cast holds because the no-argument JComboBox
			// constructor creates a DefaultComboBoxModel.
			DefaultComboBoxModel m = (DefaultComboBoxModel)((JComboBox)comp).getModel();
			m.removeAllElements();
			if (l!=null)
				for (int i=0;i<l.size();i++)
					m.addElement(l.get(i));
		}
		else if (classType==Color.class) 
		{
			lbl.setBackground((Color)value);
		}
		else if (classType==Range.class)
		{
			Range r = (Range)value;
			if (r==null) return;
			// Each bound is written only when present, so a null bound keeps the field's old text.
			if (r.min!=null) minField.setText(r.min.toString());
			if (r.max!=null) maxField.setText(r.max.toString());
		}

	}
	
	/**
	 * Returns the editor to place in a layout, or null when the constructor matched no type.
	 */
	public Component getComponent()
	{
		return comp;
	}
	
	public JLabel getLabel()
	{
		return lblTitle;
	}
}
