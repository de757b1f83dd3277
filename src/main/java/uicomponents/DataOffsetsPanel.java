/*
 * Shows a row of up to ndatasets columns, one per data set of the controller's current kernel,
 * each with a name button, a minimize dot, an editable offset field and a slider. Every user edit
 * becomes a command string, built from the kernel name and the 1-based data set index, and run
 * through the console's terminal; the panel never changes offsets itself. What it displays is
 * refreshed only in notification, which reads the kernel's stats, parameter flags and data rows to
 * fill, show or hide columns. A toolbar button added by setContainer offers files to add back,
 * from names remembered across notifications.
 */
package uicomponents;

import controls.JMacButton;
import controls.PersistentTextField;
import controls.SmallSlider;

import icons.Icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

import palette.Container;

import repl.Console;
import repl.Controller;
import repl.Defs;

import utils.Notification;
import utils.NotificationListener;
import utils.UIUtils;


public class DataOffsetsPanel extends JLayeredPane implements NotificationListener, ComponentListener {
	
	/**
	 * All per-column arrays are sized from this value when they are created, so it fixes how many
	 * columns exist.
	 */
	static int ndatasets = 16;
	
	/**
	 * Mirrors column visibility: set true by enableColumn and false by disableColumn.
	 */
	private boolean active[] = new boolean[ndatasets];
	private JPanel leftHeader;
	private JPanel[] panels;
	private Controller controller;
	private JTextField[] shifts;
	private SmallSlider[] sliders;
	private JMacButton[] btnDataNames = new JMacButton[ndatasets];
	private JButton[] dots = new JButton[ndatasets];
	private Console console;
	private Color bg = UIUtils.defColor;
	
	private Border borderNormal = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray), BorderFactory.createEmptyBorder(4, 4, 4, 4));
	/**
	 * Both borders keep the same 4-pixel inner padding; the highlighted one boxes the field on all
	 * sides instead of only underlining it.
	 */
	private Border borderHighlight = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray, 1), BorderFactory.createEmptyBorder(4, 4, 4, 4));
	
	private JScrollPane scroller;
	
	/**
	 * Maps a kernel name to every file name seen in its stats keys; entries are only added, and
	 * popupChoices lists them.
	 */
	private Map<String, Set<String>> dataFiles = new HashMap<>(); 
	
	// Formatter for offset values
	static NumberFormat numberFormat = NumberFormat.getNumberInstance();
	

	private DataOffsetsPanel() {
		
	}
	
	public DataOffsetsPanel(final Controller c, Console cons) {

		controller = c;
		console = cons;
		
		// numberFormat is static and shared, so every new panel sets these digits again. For
		// example, 1.234567 is shown as "1.2346" and 2.0 as "2".
		numberFormat.setMaximumFractionDigits(4);
		numberFormat.setMinimumFractionDigits(0);
		
		scroller = new JScrollPane();
		
		JPanel cont = new JPanel();
		BoxLayout boxLayout = new BoxLayout(cont, BoxLayout.LINE_AXIS);
		cont.setLayout(boxLayout);
		cont.setOpaque(true);
		cont.setBackground(bg);
		
		panels = new JPanel[ndatasets];
		shifts = new JTextField[ndatasets];
		sliders = new SmallSlider[ndatasets];
		
		// Create all N potential columns
		for(int j=0; j<ndatasets; j++) {
			// Listeners need an effectively final copy of j; commands use np+1 because the command
			// side counts data sets from 1.
			final int np = j;
			panels[j] = new JPanel();
			panels[j].setPreferredSize(new Dimension(150, 60));
			panels[j].setMaximumSize(new Dimension(150, 60));
			
			GridBagLayout flo = new GridBagLayout();						
			panels[j].setLayout(flo);
			
			
			// Data name button
			GridBagConstraints co = new GridBagConstraints(0, 0, 3, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
			
			// Create labels and set text
			//
			btnDataNames[j] = new JMacButton();
			btnDataNames[j].setButtonType("roundRect");
			btnDataNames[j].setSmall(true);
			btnDataNames[j].addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Clicking a name removes that data set, so column 0 sends
					// "<kernel>:remove_data(1)".
					console.getTerminal().exec(String.format("%s:remove_data(%d)", controller.getKernel(), np+1));					
				}
			});
			
			panels[j].add(btnDataNames[j], co);
			// The same constraints object is reused and edited between adds; GridBagLayout keeps
			// its own copy at each add, so earlier components keep their cells.
			co.gridx = 0;
			co.gridy = 1;
			co.gridwidth = 1;
			co.weightx=.1;
			
			
			// Create dot
			//
			dots[j] = new JButton(Icons.grayDot);
			dots[j].setSelectedIcon(Icons.greenDot);
			dots[j].setBorder(null);
			// The dot never sets its own selected state; the green icon only appears after
			// notification reads the MINIMIZE flag back.
			dots[j].addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
					if(!e.isPopupTrigger()) {
						toggleMinimize(np);
					}
				}
				public void mousePressed(MouseEvent e) {}
				public void mouseReleased(MouseEvent e) {}
				public void mouseEntered(MouseEvent e) {}
				public void mouseExited(MouseEvent e) {}
			});
			panels[j].add(dots[j], co);


			// Create text field - enterable value
			//
			co.gridy = 1;
			co.gridx = 1;
			co.weightx=.8;
			shifts[j] = new PersistentTextField();
			panels[j].add(shifts[j], co);


			// Text field action
			//
			shifts[j].addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Text that Double.valueOf cannot parse, such as an empty field, throws
					// NumberFormatException and no command is sent; %e writes 12.5 as
					// 1.250000e+01.
					Double val = Double.valueOf(shifts[np].getText());
					console.getTerminal().exec(String.format("%s.offs[%d] = %e", controller.getKernel(), np+1, val));
				}
			});
			
			
			
			shifts[j].setBackground(bg);

			shifts[j].setBorder(null);
			shifts[j].setHorizontalAlignment(JTextField.CENTER);
			// Focus only swaps the field's border to mark the column being edited.
			shifts[j].addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					setSelected(np, true);
				}

				@Override
				public void focusLost(FocusEvent e) {
					setSelected(np, false);
				}				
			});

			panels[j].setBackground(bg);

			
			
			
			// Slider
			co.gridy = 2;
			co.gridx = 0;
			co.gridwidth = 3;

			// The slider spans -2000 to 2000 starting at 0; every event copies its value into the
			// text field, but the command is sent only on "released", so dragging updates just the
			// display.
			sliders[j] = new SmallSlider(-2000.0, 2000.0, 0.0, false, new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent e) {
					Double val = sliders[np].getVal();
					shifts[np].setText(numberFormat.format(val));
					if(e.getActionCommand().equals("released")) {
						console.getTerminal().exec(String.format("%s.offs[%d] = %e", controller.getKernel(), np+1, val), !e.getActionCommand().equals("released"));
					}
				}
			});
			sliders[j].setPreferredSize(new Dimension(150, 10));
			sliders[j].setMaximumSize(new Dimension(150, 10));
			
			sliders[j].setBackground(bg);
			panels[j].add(sliders[j], co);			
			cont.add(panels[j]);			
		}


		scroller.setViewportView(cont);
		scroller.setRowHeaderView(leftHeader);
		scroller.setBorder(null);
		scroller.setBackground(bg);
		
		// The layered pane places the scroller by bounds alone; componentResized supplies them.
		add(scroller, JLayeredPane.DEFAULT_LAYER);
		setBackground(bg);
		
		// Trailing glue takes up spare width so the fixed 150-pixel columns stay packed at the
		// left.
		cont.add(Box.createHorizontalGlue());
		
		// All columns start hidden and appear only once a stats notification reports nsets.
		controller.addGUIListener(this);
		
		// Hide non-relevant columns
		for(int i=0; i<ndatasets; i++) {
			disableColumn(i);
		}
		
		addComponentListener(this);
	}


	public void setSelected(int column, boolean sel) {
		if(sel) {
			shifts[column].setBorder(borderHighlight);
		} else {
			shifts[column].setBorder(borderNormal);
		}
	}
	


	@Override
	public void notification(Notification n) {
		// Only stats or update notifications for the kernel currently selected in the controller
		// are handled.
		if(n.is(Controller.TYPE_STATS, Controller.TYPE_UPDATE)) {
			
			if(!n.name.equals(controller.getKernel()))
				return;
			
			// If no stats are available, clear
			Map<String, Double> pairs = controller.getStatsForKernel(n.name);
			if(pairs == null) {
				for(int i=0; i<ndatasets; i++)
					disableColumn(i);
				
				return;
			}
			
			// Toggle data columns
			int nsets = pairs.get("nsets").intValue();
			for(int i=0; i<nsets; i++) {
				enableColumn(i);
			}							

			// Disable all unnecessary columns
			for(int i=nsets; i<ndatasets; i++) {
				disableColumn(i);
			}
			
			// Keys of the form "column!file" carry the data set's offset
			for(Map.Entry<String, Double> entry : pairs.entrySet()) {
				if(entry.getKey().contains("!")) {
					// A key "2!data/a.vels" gives column 2 and file "data/a.vels"; set then fills
					// array index 1 with label "a.vels" and the entry's offset.
					String[] sp = entry.getKey().split("!");
					if(dataFiles.get(controller.getKernel()) == null ) {
						dataFiles.put(controller.getKernel(), new HashSet<>());
					}
					
					dataFiles.get(controller.getKernel()).add(sp[1]);
										
					set(Integer.valueOf(sp[0]), sp[1], entry.getValue());
				}
			}
			
			
			// Each flag word belongs to one data set; a set MINIMIZE bit selects that column's
			// dot.
			int[] flags = controller.getParFlagsForKernel(controller.getKernel());
			for(int i=0; i<flags.length; i++) {
				dots[i].setSelected((flags[i] & Defs.MINIMIZE) != 0);
			}
			
			
			// Assign marker icons depending on data type (RV vs TTV)
			double data[][] = controller.getDataForKernel(controller.getKernel(), -1);
			if(data != null) {
			
				// For each set, every data row is scanned and rows are matched by the floored set
				// index; the last matching row decides the icon, costing nsets times rows checks.
				for(int j=0; j<nsets; j++) {					
					for(int i=0; i<data.length; i++) {
						if(Math.floor(data[i][Defs.T_SET]) == j) {
							if(Math.floor(data[i][Defs.T_FLAG]) == Defs.T_RV) {
								btnDataNames[j].setIcon(Icons.rv);
							} else if(Math.floor(data[i][Defs.T_FLAG]) == Defs.T_TIMING) {
								btnDataNames[j].setIcon(Icons.ttv);
							} else {
								btnDataNames[j].setIcon(null);
							}
						}
					}
				}
				
			}
		}
	}

	
	/**
	 * Children are shown along with the panel, mirroring disableColumn, which hides both.
	 */
	private void enableColumn(int which) {
		active[which] = true;
		
		for(Component c : panels[which].getComponents())
			c.setVisible(true);
				
		panels[which].setVisible(true);
	}
	

	
	private void disableColumn(int which) {
		active[which] = false;
		
		for(Component c : panels[which].getComponents()) {
			c.setVisible(false);			
		}
				
		panels[which].setVisible(false);
	}
	


	// Set data - column, the text label, and offset
	//
	private void set(int column, String dataName, double value) {
		
		// Only the last path component is shown on the button; column is 1-based here.
		btnDataNames[column-1].setText(new File(dataName).getName());
		shifts[column-1].setText(numberFormat.format(value));
		sliders[column-1].setVal(value);
	}
	
	
	/**
	 * The menu lists the current kernel's remembered files, then a separator only if there were
	 * any, then "Browse..."; it opens just below the given component.
	 */
	private void popupChoices(JComponent next) {
		JPopupMenu pop = new JPopupMenu();
		Set<String> files = dataFiles.get(controller.getKernel());
		final String k = controller.getKernel();
		
		
		if(files != null) {
			for(final String file : files) {
				JMenuItem mi = pop.add(file);
				mi.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Escape the file name for the quoted string literal
						String quoted = file.replace("\\", "\\\\").replace("'", "\\'");
						// k is read when the menu is built, so a later choice still targets the
						// kernel that was current when it opened.
						console.getTerminal().exec(String.format("%s:add_data('%s')", k, quoted));
					}				
				});
			}
			
			pop.addSeparator();
		}
		
		JMenuItem mi = pop.add("Browse...");
		mi.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// "Browse..." does not add data itself; it only switches the console's right
				// sidebar.
				console.switchRightSidebar("browser");
			}				
		});
				
		pop.show(next, 0, next.getHeight());
	}
	


	@Override
	public void componentResized(ComponentEvent e) {
		// The layered pane does not lay out its children, so the scroller is stretched to the full
		// size on each resize.
		scroller.setBounds(new Rectangle(0, 0, getWidth(), getHeight()));		
	}


	@Override public void componentMoved(ComponentEvent e) {}
	@Override public void componentShown(ComponentEvent e) {}
	@Override public void componentHidden(ComponentEvent e) {}
	
	
	private void toggleMinimize(int data) {
		// The flag is read and XORed with MINIMIZE inside a single command, so the panel need not
		// know the current value; e.g. column 0 flips flag('offs', 1).
		console.getTerminal().exec(String.format("%s:flag('offs', %d, bxor(%s:flag('offs', %d), MINIMIZE))", 
				controller.getKernel(), data+1, controller.getKernel(), data+1));
	}
	
	
	/**
	 * Adds an add button and a 10-pixel strut to the container's toolbar; the button opens
	 * popupChoices anchored under itself, and each call adds another pair.
	 */
	public void setContainer(Container c) {
		final JButton btn = new JButton(Icons.add);
		btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				popupChoices(btn);
			}			
		});
		btn.setBorder(null);
		c.getToolbar().add(btn);
		c.getToolbar().add(Box.createHorizontalStrut(10));
	}
}
