/*
 * Presents a dialog, modal when requested, for editing a table's column layout: order, visibility,
 * display name and width. Construction copies the given ColumnInformation array into a working
 * array, sorts it and lists every column not in state 3. Selecting a row fills the name and width
 * fields, and edits flow back into that ColumnInformation through key and document listeners. A
 * running visibleCount makes sure the last visible column is locked in state 2, and that lock is
 * released once another column is shown. OK pushes the working array to the BasicTable and the
 * registered CustomizeListeners and makes it the new reset point, while Cancel or closing the
 * window drops it.
 */
package com.huawei.iview.templates.basictable;

import com.huawei.iview.commstyle.resource.ResourceMng;
import com.huawei.iview.templates.textfield.IntegerDocument;
import com.huawei.iview.templates.textfield.IntegerTextField;
import com.huawei.iview.util.DebugTracer;
import com.huawei.iview.util.ScreenToolKit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;

/*
 * It's a UI interfance that uses customizing table.
 *
 */
public class CustomizeDlg extends JDialog {
    /**
     * Loaded once for the class. Every button caption, label text and the note text are looked up
     * from it by key during instance field initialisation, so a missing key fails there, before
     * any constructor body can run.
     */
    private static ResourceBundle res = com.huawei.iview.commstyle.resource.ResourceMng.getInstance()
                                                                                       .getResourceBundleFromPropertyFile("mainfrm/iview/templates/basictable/Res");

    // defines the size of button
    private final static Dimension DIMENSION = new Dimension(80, 21);

    // range accepted by the column width field
    private final static int MIN_WIDTH = 0;
    /**
     * Upper bound for the width field. listSelectionChanged lifts it briefly when a stored width
     * is larger, so that value can still be displayed.
     */
    private final static int MAX_WIDTH = 999;

    /**
     * Takes integers in MIN_WIDTH..MAX_WIDTH. Its text is parsed straight into the selected
     * column's width, and an empty field stores 0.
     */
    JTextField widthField = new IntegerTextField(MIN_WIDTH, MAX_WIDTH);
    JButton okBtn = new JButton(res.getString("Btn_OK"));
    JButton cancelBtn = new JButton(res.getString("Btn_Cancel"));
    private JButton downBtn = new JButton(res.getString("Btn_Down"));
    private JButton upBtn = new JButton(res.getString("Btn_Up"));
    private JButton showBtn = new JButton(res.getString("Btn_Show"));
    private JButton hideBtn = new JButton(res.getString("Btn_Hide"));
    private JButton resetBtn = new JButton(res.getString("Btn_Reset"));
    /**
     * Created as a DialogList in each full constructor before init runs, because initList sets its
     * model straight away.
     */
    JList columnList;
    private JPanel southPane = new JPanel(new GridBagLayout());
    private JPanel bottomBtnPane = new JPanel(new GridBagLayout());
    private JPanel rightBtnPane = new JPanel(new GridBagLayout());
    /**
     * Edits the selected column's display name. jbinit replaces its document with a LengthDocument
     * that caps the name's length in bytes.
     */
    JTextField nameField = new JTextField();
    /**
     * Read-only, unfocusable text shown above the list and styled like panel text.
     */
    private JTextArea noteArea = new JTextArea(res.getString("note"));

    // save columns information(shown columns(in the interface) and all cols)
    ColumnInformation[] columnsInfo = null;
    /**
     * Starts as the caller's own array, not a copy. Each OK replaces it with a fresh copy of the
     * working array. Reset rebuilds the working array from it, and adjustColWidth takes fallback
     * widths from it.
     */
    private ColumnInformation[] backupColumnsInfo = null;
    /**
     * Null when one of the four-argument constructors is used. OK then skips the table update and
     * persistence.
     */
    BasicTable table = null;
    /**
     * CustomizeListeners notified on OK and on Cancel, in the order they were added.
     * addCustomizeListener keeps duplicates out.
     */
    private Vector listenerVector = new Vector();
    /**
     * When false, Up and Down stay disabled whichever column is selected.
     */
    private boolean colIndexCustomizable = true;
    /**
     * Number of listed columns whose state is not 1, so shown (0), locked (2) and state-4 columns
     * all count. initList, the Show and Hide buttons and changeState keep it current. Comparing it
     * with 1 decides when to lock or release the last visible column.
     */
    private int visibleCount = 0;
    /**
     * Pixels from the list's left edge that are treated as the check box. A single left click
     * inside them toggles the column; further right it takes a double click.
     */
    private final static int CHECKBOX_WIDTH = 20;

    /**
     * The table is kept as given. When it is non-null, OK applies the edited columns to it.
     */
    public CustomizeDlg(Frame owner, String title, boolean modal, ColumnInformation[] columnsInfo, BasicTable table)
                 throws HeadlessException {
        super(owner, title, modal);
        // Must come before init, because init sets the list's model.
        columnList = new DialogList();
        init(columnsInfo, table);
    }

    public CustomizeDlg(Dialog owner, String title, boolean modal, ColumnInformation[] columnsInfo, BasicTable table)
                 throws HeadlessException {
        super(owner, title, modal);
        columnList = new DialogList();
        init(columnsInfo, table);
    }

    /**
     * Dialog without a table: OK only updates the backup and notifies listeners.
     */
    public CustomizeDlg(Frame owner, String title, boolean modal, ColumnInformation[] columnsInfo) {
        this(owner, title, modal, columnsInfo, null);
    }

    public CustomizeDlg(Dialog owner, String title, boolean modal, ColumnInformation[] columnsInfo) {
        this(owner, title, modal, columnsInfo, null);
    }

    /**
     * fetch and initialize relative data
     */
    private void init(ColumnInformation[] cols, BasicTable table) {
        // Each entry is copied into a new ColumnInformation. All editing then works on the copies,
        // and the caller's objects stay untouched until OK replaces backupColumnsInfo.
        columnsInfo = new ColumnInformation[cols.length];

        for (int i = 0; i < columnsInfo.length; i++) {
            columnsInfo[i] = new ColumnInformation(cols[i].getIdentifier(), cols[i].getColName(), cols[i].getState(),
                                                   cols[i].getColWidth(), cols[i].getIndex());
        }

        // The caller's array serves as the reset point for resetBtnAction and the width fallback
        // for adjustColWidth.
        backupColumnsInfo = cols;
        this.table = table;
        // Fills the list before jbinit, so the setSelectedIndex(0) at the end of jbinit has a
        // first row to select and load into the fields.
        initList(columnsInfo);

        // A failure while building the layout is traced, not thrown, so construction still
        // completes.
        try {
            jbinit();
        } catch (Exception e) {
            DebugTracer.trace(e);
        }
    }

    /**
     * create panel
     */
    private void jbinit() throws Exception {
        // CheckRender draws each column as a check box whose tick shows its visibility.
        columnList.setCellRenderer(new CheckRender());
        // Every action reads getSelectedIndex and works on that one column, which relies on single
        // selection.
        columnList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        columnList.setName("CustomizeDlg_columnList");

        Border empty_border = BorderFactory.createEmptyBorder(0, 0, 0, 10);

        noteArea.setBorder(empty_border);
        // The label font and panel colours make the read-only note look like static text rather
        // than an input field.
        noteArea.setFont(UIManager.getFont("Label.font"));
        noteArea.setWrapStyleWord(true);
        noteArea.setLineWrap(true);
        noteArea.setEditable(false);
        noteArea.setFocusable(false);
        noteArea.setForeground(UIManager.getColor("Panel.Foreground"));
        noteArea.setBackground(UIManager.getColor("Panel.Background"));
        noteArea.setName("CustomizeDlg_noteArea");
        okBtn.setPreferredSize(DIMENSION);
        okBtn.setName("CustomizeDlg_okBtn");
        cancelBtn.setPreferredSize(DIMENSION);
        cancelBtn.setMargin(new Insets(0, 0, 0, 0));
        cancelBtn.setName("CustomizeDlg_cancelBtn");
        upBtn.setPreferredSize(DIMENSION);
        upBtn.setMnemonic('U');
        upBtn.setName("CustomizeDlg_upBtn");
        downBtn.setPreferredSize(DIMENSION);
        downBtn.setMnemonic('D');
        downBtn.setName("CustomizeDlg_downBtn");
        hideBtn.setPreferredSize(DIMENSION);
        hideBtn.setMnemonic('H');
        hideBtn.setName("CustomizeDlg_hideBtn");
        showBtn.setPreferredSize(DIMENSION);
        showBtn.setMnemonic('S');
        showBtn.setName("CustomizeDlg_showBtn");
        resetBtn.setPreferredSize(DIMENSION);
        resetBtn.setMnemonic('R');
        resetBtn.setName("CustomizeDlg_resetBtn");

        JLabel colwidthLabel = new JLabel(res.getString("Col_Width"));

        // Linking the label to the field makes its W mnemonic move focus to the width field.
        colwidthLabel.setLabelFor(widthField);
        colwidthLabel.setDisplayedMnemonic('W');
        colwidthLabel.setName("CustomizeDlg_colwidthLabel");
        // The lower area is a grid. Row 0 holds the width label, field and unit label; row 1 holds
        // the name label and field. Rows 3 and 4 hold the separator and the OK/Cancel pane, each
        // spanning all three columns.
        southPane.add(colwidthLabel,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 5), 0, 0));
        southPane.add(widthField,
                      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 10), 0, 0));

        JLabel pixels = new JLabel(res.getString("pixers"));

        southPane.add(pixels,
                      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 90), 0, 0));

        JLabel colnameLabel = new JLabel(res.getString("Col_Name"));

        colnameLabel.setLabelFor(nameField);

        colnameLabel.setDisplayedMnemonic('N');

        // If the label text contains N, the underline goes on its last N. Otherwise only the
        // mnemonic key is set.
        if (colnameLabel.getText().indexOf('N') != -1) {
            colnameLabel.setDisplayedMnemonicIndex(colnameLabel.getText().lastIndexOf("N"));
        }

        colnameLabel.setName("CustomizeDlg_nameLabel");
        nameField.setToolTipText(null);
        // Installed before initListeners adds the shared document listener, so that listener
        // attaches to this LengthDocument and not to the field's default document.
        nameField.setDocument(new LengthDocument(this));
        southPane.add(colnameLabel,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                             new Insets(5, 0, 0, 0), 0, 0));
        southPane.add(nameField,
                      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 10), 0, 0));

        JComponent separator = new JSeparator();

        separator.setMinimumSize(new Dimension(300, 2));
        southPane.add(separator,
                      new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(8, 0, 8, 0), 0, 0));
        southPane.add(bottomBtnPane,
                      new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        Container pane = getContentPane();

        pane.setLayout(new BorderLayout(10, 10));

        // The check only guards the cast before the 10-pixel margin is added.
        if (pane instanceof JComponent) {
            ((JComponent) pane).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        }

        JComponent listPanel = new JScrollPane(columnList);

        listPanel.setPreferredSize(new Dimension(400, 260));
        // The large left inset pushes OK and Cancel toward the right edge of the fixed-size
        // dialog.
        bottomBtnPane.add(okBtn,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                 new Insets(0, 343, 0, 5), 0, 0));
        bottomBtnPane.add(cancelBtn,
                          new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                                 new Insets(0, 0, 0, 0), 0, 0));

        // The right-hand buttons are nested BorderLayouts. Up sits over Down and Hide over Show,
        // the two pairs are stacked, and Reset goes below them. Vertical glue underneath keeps the
        // stack at the top.
        JPanel upDownPanel = new JPanel(new BorderLayout());

        upDownPanel.setPreferredSize(new Dimension(80, 47));
        upDownPanel.add(upBtn, BorderLayout.NORTH);
        upDownPanel.add(downBtn, BorderLayout.SOUTH);

        JPanel showHidePanel = new JPanel(new BorderLayout());

        showHidePanel.setPreferredSize(new Dimension(80, 47));
        showHidePanel.add(hideBtn, BorderLayout.NORTH);
        showHidePanel.add(showBtn, BorderLayout.SOUTH);

        JPanel topBtnPane = new JPanel(new BorderLayout());

        topBtnPane.setPreferredSize(new Dimension(80, 99));
        topBtnPane.add(upDownPanel, BorderLayout.NORTH);
        topBtnPane.add(showHidePanel, BorderLayout.SOUTH);

        JPanel topBottomPane = new JPanel(new BorderLayout());

        topBottomPane.setPreferredSize(new Dimension(80, 125));
        topBottomPane.add(topBtnPane, BorderLayout.NORTH);
        topBottomPane.add(resetBtn, BorderLayout.SOUTH);
        rightBtnPane.setLayout(new BorderLayout());
        rightBtnPane.add(topBottomPane, BorderLayout.NORTH);
        rightBtnPane.add(Box.createVerticalGlue(), BorderLayout.CENTER);
        pane.add(noteArea, BorderLayout.NORTH);
        pane.add(listPanel, BorderLayout.CENTER);
        pane.add(rightBtnPane, BorderLayout.EAST);
        pane.add(southPane, BorderLayout.SOUTH);
        // The dialog keeps the fixed size set below, which the hard-coded insets and preferred
        // sizes are laid out for.
        setResizable(false);
        initListeners();
        // Listeners are in place by now, so selecting the first row runs listSelectionChanged and
        // fills the name and width fields.
        columnList.setSelectedIndex(0);
        // Filling the fields fires the document listener, which enables OK. listSelectionChanged
        // then restores OK's earlier state, which is enabled for a new button. Disabling it here
        // keeps OK inactive until the user actually changes something.
        okBtn.setEnabled(false);
        ScreenToolKit.setDefaultButtons(okBtn, cancelBtn);
        setSize(new Dimension(538, 381));
    }

    private void initList(ColumnInformation[] columnsInfo) {
        // Recounted from zero because initList also runs on Reset.
        visibleCount = 0;

        DefaultListModel model = new DefaultListModel();

        // Sorts the working array in place by ColumnInformation's natural ordering. The list order
        // follows it, and so does the order of the array OK later hands on.
        Arrays.sort(columnsInfo);

        for (int i = 0; i < columnsInfo.length; i++) {
            // columns in state 3 are not listed
            if (columnsInfo[i].getState() != 3) {
                model.addElement(columnsInfo[i]);

                // Only listed columns are counted. Hidden (1) ones are left out, while states 0, 2
                // and 4 count as visible.
                if (columnsInfo[i].getState() != 1) {
                    visibleCount++;
                }
            }
        }

        columnList.setModel(model);

        // A single visible column is locked straight away so it can't be hidden. Example: with two
        // columns, one hidden, visibleCount is 1, and the other column becomes state 2 if it was
        // 0.
        if (visibleCount == 1) {
            setLastVisibleColumn();
        }
    }

    /**
     * set colname customizable
     */
    private boolean isColumnNameCustomizable = true;

    /**
     * Applies the flag to the name field at once for the current row, with the same rule
     * listSelectionChanged uses. The field is editable only when the flag allows it and the
     * selected column is not in state 4. listSelectionChanged reapplies the flag on every later
     * selection.
     */
    public void setColNameCustomizable(boolean isNameCustomizable) {
        isColumnNameCustomizable = isNameCustomizable;

        int selectedColState = -1;

        if (columnList != null) {
            int selectedIndex = columnList.getSelectedIndex();
            ColumnInformation selectColInfo = null;
            ListModel listModel = null;

            listModel = columnList.getModel();
            selectColInfo = (ColumnInformation) listModel.getElementAt(selectedIndex);

            if (selectColInfo != null) {
                selectedColState = selectColInfo.getState();
            }
        }

        if (isColumnNameCustomizable) {
            if (selectedColState == 4) {
                nameField.setEditable(false);
                nameField.setForeground(Color.GRAY);
            } else {
                nameField.setEditable(true);
                nameField.setForeground(Color.BLACK);
            }
        } else {
            nameField.setEditable(false);
            nameField.setForeground(Color.GRAY);
        }
    }

    /**
     * set colwidth customizable
     */
    private boolean isColumnWidthCustomizable = true;

    /**
     * Width-field counterpart of setColNameCustomizable, with the same state-4 rule, reapplied on
     * every later selection change.
     */
    public void setColWidthCustomizable(boolean isWidthCustomizable) {
        isColumnWidthCustomizable = isWidthCustomizable;

        int selectedColState = -1;

        if (columnList != null) {
            int selectedIndex = columnList.getSelectedIndex();
            ColumnInformation selectColInfo = null;
            ListModel listModel = null;

            listModel = columnList.getModel();
            selectColInfo = (ColumnInformation) listModel.getElementAt(selectedIndex);

            if (selectColInfo != null) {
                selectedColState = selectColInfo.getState();
            }
        }

        if (isColumnWidthCustomizable) {
            if (selectedColState == 4) {
                widthField.setEditable(false);
                widthField.setForeground(Color.GRAY);
            } else {
                widthField.setEditable(true);
                widthField.setForeground(Color.BLACK);
            }
        } else {
            widthField.setEditable(false);
            widthField.setForeground(Color.GRAY);
        }
    }

    /**
     * set colIndex Customizable
     */
    public void setColIndexCustomizable(boolean b) {
        // Turning it off disables Up and Down at once. Turning it back on enables nothing until
        // the next selection change recalculates them.
        colIndexCustomizable = b;

        if (!colIndexCustomizable) {
            upBtn.setEnabled(false);
            downBtn.setEnabled(false);
        }
    }

    /**
     * add CustomizeListener to a table
     */
    public void addCustomizeListener(CustomizeListener customizeListener) {
        // A listener already present, by equals, is not added again, so it is notified only once
        // per OK or Cancel.
        if (!listenerVector.contains(customizeListener)) {
            listenerVector.add(customizeListener);
        }
    }

    /**
     * remove CustomizeListener From A table
     */
    public void removeCustomizeListener(CustomizeListener customizeListener) {
        // Removing a listener that was never added does nothing.
        if (listenerVector.contains(customizeListener)) {
            listenerVector.remove(customizeListener);
        }
    }

    /**
     * get BasicTable columnInfomation array after table setting.
     */
    public ColumnInformation[] getColumnsInfo() {
        // Before OK this returns the caller's array. After OK it returns a copy of the edited array.
        return backupColumnsInfo;
    }

    /**
     * initialize listeners
     */
    private void initListeners() {
        upBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                upBtnAction();
            }
        });
        downBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                downBtnAction();
            }
        });
        showBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showBtnAction();
            }
        });
        hideBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hideBtnAction();
            }
        });
        okBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    okBtnAction(e);
                }
            });
        cancelBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelBtnAction(e);
                }
            });
        // Closing the window is routed through the Cancel button. It then notifies listeners and
        // disposes exactly as Cancel does, instead of just hiding the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    cancelBtn.doClick();
                }
            });
        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                resetBtnAction();
            }
        });

        // Shared by the name and width documents. Each insert, remove or change either copies the
        // fields into the selected column or, during a programmatic fill, is only counted. Either
        // way it enables OK; for its own fills, listSelectionChanged undoes that by restoring OK's
        // earlier state.
        DocumentListener m_docL = new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    setNameAndWidth(isInnerUpdate);
                    okBtn.setEnabled(true);
                }

                public void removeUpdate(DocumentEvent e) {
                    setNameAndWidth(isInnerUpdate);
                    okBtn.setEnabled(true);
                }

                public void changedUpdate(DocumentEvent e) {
                    setNameAndWidth(isInnerUpdate);
                    okBtn.setEnabled(true);
                }
            };
        // Copying the name on key events as well as through the document listener makes the list
        // row's label follow the typing. Only the selected cell is repainted.
        nameField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                int selectedIndex = columnList.getSelectedIndex();
                ColumnInformation colInfo = (ColumnInformation) columnList.getModel().getElementAt(selectedIndex);

                // modify column name
                colInfo.setColName(nameField.getText());

                // modify label and refresh component of cell
                Rectangle cellBounds = columnList.getCellBounds(selectedIndex, selectedIndex);
                columnList.repaint(cellBounds);
            }

            public void keyTyped(KeyEvent e) {
                int selectedIndex = columnList.getSelectedIndex();
                ColumnInformation colInfo = (ColumnInformation) columnList.getModel().getElementAt(selectedIndex);

                // modify column name
                colInfo.setColName(nameField.getText());

                // modify label and refresh component of cell
                Rectangle cellBounds = columnList.getCellBounds(selectedIndex, selectedIndex);
                columnList.repaint(cellBounds);
            }
        });
        nameField.getDocument().addDocumentListener(m_docL);
        // Copies the typed width into the selected column on key release. An empty field stores 0,
        // which OK later replaces with the column's committed width.
        widthField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                int selectedIndex = columnList.getSelectedIndex();
                ColumnInformation colInfo = (ColumnInformation) columnList.getModel().getElementAt(selectedIndex);

                // modify column width
                if (widthField.getText().length() > 0) {
                    colInfo.setColWidth(Integer.parseInt(widthField.getText().trim()));
                } else {
                    colInfo.setColWidth(0);
                }
            }
        });
        widthField.getDocument().addDocumentListener(m_docL);
        // Every selection change, whether by mouse, keyboard or setSelectedIndex, reloads the
        // fields and the button states.
        columnList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    listSelectionChanged(columnList.getSelectedIndex());
                }
            });
        columnList.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    columnListMouseAction(e);
                }
            });
        // Space toggles the selected column. DialogList keeps that same key from triggering the
        // list's type-ahead search.
        columnList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                columnListKeyAction(e);
            }
        });
    }

    /**
     * Set by listSelectionChanged before it writes the fields, so the document events it causes
     * are not copied back into the column.
     */
    boolean isInnerUpdate = false;
    /**
     * Counts document events seen while isInnerUpdate is set. The second one clears the flag and
     * resets the count.
     */
    private int innerUpdateCount = 0;

    /**
     * Receives the isInnerUpdate flag from the listener. During a programmatic fill it only counts
     * events: two events with the flag set take the count from 0 to 1 to 2, and then both are
     * reset to false and 0. After that, edits are written back again. Otherwise both fields are
     * written into the selected column, with an empty width field giving 0.
     */
    final void setNameAndWidth(boolean isInnerUpdate) {
        if (isInnerUpdate) // Inner Update
         {
            innerUpdateCount++;

            if (innerUpdateCount == 2) {
                this.isInnerUpdate = false;
                innerUpdateCount = 0;
            }

            return;
        }

        // modify col name and width in columnList model
        if (columnList.getSelectedIndex() < 0) {
            return;
        }

        ColumnInformation columnInfo = (ColumnInformation) columnList.getModel().getElementAt(columnList
            .getSelectedIndex());

        columnInfo.setColName(nameField.getText());

        if (widthField.getText().length() > 0) {
            columnInfo.setColWidth(Integer.parseInt(widthField.getText().trim()));
        } else {
            columnInfo.setColWidth(0);
        }
    }

    /**
     * Moves the selected column to the nearest movable row above. OK is enabled even when
     * changeIndex finds nowhere to go. Focus returns to the list so keyboard work can go on.
     */
    final void upBtnAction() {
        changeIndex(true);
        okBtn.setEnabled(true);
        columnList.requestFocus();
    }

    /**
     * Same as upBtnAction but toward the end of the list.
     */
    final void downBtnAction() {
        changeIndex(false);
        okBtn.setEnabled(true);
        columnList.requestFocus();
    }

    /**
     * Show is only enabled for a state-1 column, so this marks it visible and raises visibleCount.
     * Once more than one column is visible, the column locked by setLastVisibleColumn goes back to
     * state 0. Example: only A is visible and locked (state 2, count 1); showing B makes the count
     * 2 and A returns to 0.
     */
    final void showBtnAction() {
        int selectedIndex = columnList.getSelectedIndex();
        ColumnInformation columnInfo = (ColumnInformation) columnList.getModel().getElementAt(selectedIndex);

        columnInfo.setState(0);
        visibleCount++;

        if (visibleCount > 1) {
            setColVisibleShow(identifier);
        }

        columnList.repaint();
        // Re-run for the same row so Hide, Show and the other controls match the new state.
        listSelectionChanged(selectedIndex);
        okBtn.setEnabled(true);
        columnList.requestFocus();
    }

    /**
     * Hide is only enabled for a state-0 column. Hiding it lowers visibleCount, and when one
     * visible column remains it is locked. Example: with A and B shown the count is 2; hiding B
     * leaves 1, and A becomes state 2 and appears disabled in the list.
     */
    final void hideBtnAction() {
        int selectedIndex = columnList.getSelectedIndex();
        ColumnInformation columnInfo = (ColumnInformation) columnList.getModel().getElementAt(selectedIndex);

        columnInfo.setState(1);
        visibleCount--;

        if (visibleCount == 1) {
            setLastVisibleColumn();
        }

        columnList.repaint();
        listSelectionChanged(selectedIndex);
        okBtn.setEnabled(true);
        columnList.requestFocus();
    }

    /**
     * Discards every edit since the last OK, or since opening. It copies backupColumnsInfo into
     * fresh objects and rebuilds the list, which also recounts visibleCount and may lock the last
     * visible column again.
     */
    final void resetBtnAction() {
        columnsInfo = new ColumnInformation[backupColumnsInfo.length];

        for (int i = 0; i < columnsInfo.length; i++) {
            columnsInfo[i] = new ColumnInformation(backupColumnsInfo[i].getIdentifier(),
                                                   backupColumnsInfo[i].getColName(),
                                                   backupColumnsInfo[i].getState(),
                                                   backupColumnsInfo[i].getColWidth(),
                                                   backupColumnsInfo[i].getIndex());
        }

        initList(columnsInfo);

        if (columnList.getModel().getSize() > 0) {
            // Selecting row 0 reloads the fields. OK is then disabled because no changes are
            // pending.
            columnList.setSelectedIndex(0);
            columnList.scrollRectToVisible(columnList.getCellBounds(0, 0));
        }

        okBtn.setEnabled(false);
        columnList.requestFocus();
    }

    /**
     * The locked column is unlocked before committing, so it leaves as state 0. Zero widths are
     * then restored from the backup, and a copy of the working array becomes the new backup for later
     * resets.
     */
    final void okBtnAction(ActionEvent e) {
        setColVisibleShow(identifier);
        adjustColWidth();
        backupColumnsInfo = new ColumnInformation[columnsInfo.length];

        for (int i = 0; i < columnsInfo.length; i++) {
            backupColumnsInfo[i] = new ColumnInformation(columnsInfo[i].getIdentifier(), columnsInfo[i].getColName(),
                                                         columnsInfo[i].getState(), columnsInfo[i].getColWidth(),
                                                         columnsInfo[i].getIndex());
        }

        // With a table attached, the working array is applied to it first. Persistence starts only
        // when the table reports both persistence and auto-persistence enabled.
        if (table != null) {
            table.updateTable(columnsInfo);

            if (table.isPersistenceEnabled() && table.isAutoPersistenceTable()) {
                // Persistence runs on a new thread, so the dialog goes on to notify listeners and
                // dispose without waiting. The thread reads the columnsInfo field when it runs.
                new Thread() {
                    public void run() {
                        table.persistenceTable(columnsInfo);
                    }
                }.start();
            }
        }

        // fire customizeListener,the dialog instance implemented this listener here
        int n = listenerVector.size();

        // Listeners are notified in registration order, after the table update and before the
        // dialog is disposed.
        for (int i = 0; i < n; i++) {
            ((CustomizeListener) listenerVector.get(i)).OKBtn_actionPerformed(e);
        }

        dispose();
    }

    /**
     * Nothing is copied to the backup or the table, so the working edits are simply dropped.
     * Listeners are told, and then the dialog is disposed.
     */
    final void cancelBtnAction(ActionEvent e) {
        // fire customizeListener,the dialog instance implemented this listener here
        int n = listenerVector.size();

        for (int i = 0; i < n; i++) {
            ((CustomizeListener) listenerVector.get(i)).CancelBtn_actionPerformed(e);
        }

        dispose();
    }

    /**
     * set the checkbox.
     */
    final void columnListMouseAction(MouseEvent e) {
        // CHECKBOX_WIDTH to determine if the user wants to click on check box or component
        if (SwingUtilities.isLeftMouseButton(e) &&
                ((e.getX() < CHECKBOX_WIDTH) ||
                    ((e.getX() >= CHECKBOX_WIDTH) && (e.getClickCount() % 2 == 0)))) {
            // Uses the clicked point rather than the current selection, so the row under the
            // pointer is toggled. Example: a single click at x=12 toggles, while at x=50 it takes
            // a click count of 2, or 4, 6 and so on.
            int index = columnList.locationToIndex(e.getPoint());

            changeState(index);
            // Refreshes the controls for the selected row, because Hide and Show depend on the
            // state just changed.
            listSelectionChanged(columnList.getSelectedIndex());

            Rectangle cellBounds = columnList.getCellBounds(index, index);

            columnList.repaint(cellBounds);
        }
    }

    final void columnListKeyAction(KeyEvent e) // set the checkbox when spacekey is hit
    {
        // Only the space key toggles, and only while a row is selected.
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            int index = columnList.getSelectedIndex();

            if (index == -1) {
                return;
            }

            changeState(index);
            listSelectionChanged(columnList.getSelectedIndex());

            Rectangle cellBounds = columnList.getCellBounds(index, index);

            columnList.repaint(cellBounds);
        }
    }

    /**
     * to change state of a customizing table's column(from shown to hidden, or hidden to shown)
     */
    private void changeState(int index) {
        // change state of a column from shown (0) to hidden (1), or back
        ColumnInformation selectedColumnInfo = (ColumnInformation) columnList.getModel().getElementAt(index);

        // Only states 0 and 1 toggle. Columns in states 2, 3 and 4 are left as they are, and OK is
        // not enabled for them.
        switch (selectedColumnInfo.getState()) {
        case 0:
            selectedColumnInfo.setState(1);
            visibleCount--;

            // Hiding down to one visible column locks that column.
            if (visibleCount == 1) {
                setLastVisibleColumn();
            }

            okBtn.setEnabled(true);

            break;

        case 1:
            selectedColumnInfo.setState(0);
            visibleCount++;

            // With two or more visible, the locked column is released.
            if (visibleCount > 1) {
                setColVisibleShow(identifier);
            }

            okBtn.setEnabled(true);

            break;

        default:
            break;
        }
    }

    /**
     * to change index(location) of a customizing table's column
     */
    private void changeIndex(boolean moveForward) {
        // get selected index
        int selectedIndex = columnList.getSelectedIndex();

        ColumnInformation curColInfo = (ColumnInformation) columnList.getModel().getElementAt(selectedIndex);
        // Example: rows A(0), B(state 4) and C(0), with A selected and moving down. The walk skips
        // B and lands on C at row 2. A and C swap their index values and their rows, B stays at
        // row 1, and the selection follows A to row 2.
        ColumnInformation nextColInfo = getNewSelectableColumn(selectedIndex, moveForward);

        if (nextColInfo == null) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CustomizeDlg", "changeIndex", "next selectable columnInformation is null");

            return;
        }

        // Repeats the same walk to get the row number. Both helpers step identically, so they
        // agree on the target.
        int nextSelectableIndex = getNewSelectableIndex(selectedIndex, moveForward);

        if (nextSelectableIndex == -1) {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "CustomizeDlg", "changeIndex", "next selectable index is -1");

            return;
        }

        // Swapping the index values, not just the list positions, is what records the new order in
        // the ColumnInformation objects the table receives.
        int temp = curColInfo.getIndex();

        curColInfo.setIndex(nextColInfo.getIndex());
        nextColInfo.setIndex(temp);
        ((DefaultListModel) columnList.getModel()).setElementAt(curColInfo, nextSelectableIndex);
        ((DefaultListModel) columnList.getModel()).setElementAt(nextColInfo, selectedIndex);
        // The selection follows the moved column, which also refreshes the fields and the Up/Down
        // state.
        columnList.setSelectedIndex(nextSelectableIndex);
        columnList.scrollRectToVisible(columnList.getCellBounds(nextSelectableIndex, nextSelectableIndex));
        okBtn.setEnabled(true);
    }

    /**
     * Walks from startColIndex one row at a time toward the top (isUp) or the bottom, skipping
     * state-4 rows. It returns the first other row found, or null on running off either end.
     * Example: with start 0 going up, the step of -1 gives -1 at once, so the result is null.
     */
    private ColumnInformation getNewSelectableColumn(int startColIndex, boolean isUp) {
        int modelSize = columnList.getModel().getSize();
        ColumnInformation selectedColInfo = null;
        int step = isUp ? (-1) : 1;
        int forwardIndex = startColIndex + step;

        // up cursor press
        if ((forwardIndex <= (-1)) && isUp) {
            return null;
        }

        // down cursor press
        if ((forwardIndex > (modelSize - 1)) && !isUp) {
            return null;
        }

        selectedColInfo = (ColumnInformation) columnList.getModel().getElementAt(forwardIndex);

        // skip columns in state 4, they can't be moved
        while (selectedColInfo.getState() == 4) {
            forwardIndex += step;

            // up cursor press
            if ((forwardIndex <= (-1)) && isUp) {
                return null;
            }

            // down cursor press
            if ((forwardIndex > (modelSize - 1)) && !isUp) {
                return null;
            }

            selectedColInfo = (ColumnInformation) columnList.getModel().getElementAt(forwardIndex);
        }

        return selectedColInfo;
    }

    /**
     * Same walk as getNewSelectableColumn, but it returns the row number found, or -1 at either
     * end.
     */
    private int getNewSelectableIndex(int startColIndex, boolean isUp) {
        int modelSize = columnList.getModel().getSize();
        ColumnInformation selectedColInfo = null;
        int step = isUp ? (-1) : 1;
        int forwardIndex = startColIndex + step;

        // up cursor press
        if ((forwardIndex <= (-1)) && isUp) {
            return -1;
        }

        // down cursor press
        if ((forwardIndex > (modelSize - 1)) && !isUp) {
            return -1;
        }

        selectedColInfo = (ColumnInformation) columnList.getModel().getElementAt(forwardIndex);

        while (selectedColInfo.getState() == 4) {
            forwardIndex += step;

            // up cursor press
            if ((forwardIndex <= (-1)) && isUp) {
                return -1;
            }

            // down cursor press
            if ((forwardIndex > (modelSize - 1)) && !isUp) {
                return -1;
            }

            selectedColInfo = (ColumnInformation) columnList.getModel().getElementAt(forwardIndex);
        }

        return forwardIndex;
    }

    /**
     * A working column left at width 0, as an emptied width field stores, takes the width of the
     * backup entry with an equal identifier. A column with no match keeps 0. Example: column id
     * cleared to 0 with a backup width of 80 is committed as 80.
     */
    private void adjustColWidth() {
        for (int i = 0; i < columnsInfo.length; i++) {
            if (columnsInfo[i].getColWidth() == 0) {
                for (int j = 0; j < backupColumnsInfo.length; j++) {
                    if (backupColumnsInfo[j].getIdentifier().equals(columnsInfo[i].getIdentifier())) {
                        columnsInfo[i].setColWidth(backupColumnsInfo[j].getColWidth());

                        break;
                    }
                }
            }
        }
    }

    /**
     * according to the selected column to set button stat and col name and col width
     */
    final void listSelectionChanged(int index) {
        // Saved because writing the fields below fires the document listener, which enables OK.
        // Restoring it at each exit keeps a plain selection change from counting as an edit.
        boolean isOKBtnEnabled = okBtn.isEnabled();

        // With no selection, every move and visibility button is disabled and both fields are
        // emptied.
        if (index < 0) {
            upBtn.setEnabled(false);
            downBtn.setEnabled(false);
            hideBtn.setEnabled(false);
            showBtn.setEnabled(false);
            nameField.setText("");
            widthField.setText("");
            okBtn.setEnabled(isOKBtnEnabled);
            return;
        }

        ColumnInformation colInfo = (ColumnInformation) columnList.getModel().getElementAt(index);

        // the fields are filled programmatically here, so the document listener
        // must not write them back into the column
        isInnerUpdate = true;

        nameField.setText(colInfo.getColName());
        nameField.setCaretPosition(0);

        int widthValue = colInfo.getColWidth();

        // A stored width above 999 would not fit the field's range. The range is therefore set to
        // 0..widthValue, the text is written, and 0..MAX_WIDTH is reinstated right after. Example:
        // a width of 1200 is shown as 1200.
        if (widthValue > MAX_WIDTH) {
            ((IntegerDocument) widthField.getDocument()).setRange(0, widthValue);
        }

        // Set again before the second write, in case the name write's events have already cleared
        // it after two counts.
        isInnerUpdate = true;
        widthField.setText(Integer.toString(colInfo.getColWidth()));
        ((IntegerDocument) widthField.getDocument()).setRange(0, MAX_WIDTH);
        widthField.setToolTipText(null);
        // Hide applies only to shown columns and Show only to hidden ones, so both stay disabled
        // for states 2, 3 and 4.
        hideBtn.setEnabled(colInfo.getState() == 0);
        showBtn.setEnabled(colInfo.getState() == 1);

        if (colIndexCustomizable) {
            // Up and Down are enabled only when a movable neighbour exists in that direction. They
            // are never enabled for a state-4 column, which stays where it is.
            if (getNewSelectableColumn(index, true) != null) {
                upBtn.setEnabled(true);
            } else {
                upBtn.setEnabled(false);
            }

            if (getNewSelectableColumn(index, false) != null) {
                downBtn.setEnabled(true);
            } else {
                downBtn.setEnabled(false);
            }

            if (colInfo.getState() == 4) {
                downBtn.setEnabled(false);
                upBtn.setEnabled(false);
            }
        } else {
            upBtn.setEnabled(false);
            downBtn.setEnabled(false);
        }

        if (isColumnNameCustomizable) {
            // colname un-editable when state is 4
            if (colInfo.getState() == 4) {
                nameField.setEditable(false);
                nameField.setForeground(Color.GRAY);
            } else {
                nameField.setEditable(true);
                nameField.setForeground(Color.BLACK);
            }
        } else {
            nameField.setEditable(false);
            nameField.setForeground(Color.GRAY);
        }

        if (isColumnWidthCustomizable) {
            // colwidth un-editable when state is 4
            if (colInfo.getState() == 4) {
                widthField.setEditable(false);
                widthField.setForeground(Color.GRAY);
            } else {
                widthField.setEditable(true);
                widthField.setForeground(Color.BLACK);
            }
        } else {
            widthField.setEditable(false);
            widthField.setForeground(Color.GRAY);
        }

        okBtn.setEnabled(isOKBtnEnabled);
    }

    /**
     * Identifier of the column setLastVisibleColumn locked in state 2, or null when none is
     * locked. setColVisibleShow uses it and clears it.
     */
    private Object identifier = null;

    /**
     * Called when exactly one column counts as visible. Scanning in list order, it stops at the
     * first column in state 2 or 4 and changes nothing. Otherwise it locks the first state-0
     * column as state 2 and records that column's identifier.
     */
    private void setLastVisibleColumn() {
        int size = columnList.getModel().getSize();
        ColumnInformation columnInfo = null;

        for (int i = 0; i < size; i++) {
            columnInfo = (ColumnInformation) columnList.getModel().getElementAt(i);

            if ((columnInfo.getState() == 2) ||
                    (columnInfo.getState() == 4)) {
                return; // a column already can't be hidden
            } else if (columnInfo.getState() == 0) {
                columnInfo.setState(2);
                identifier = columnInfo.getIdentifier();
                columnList.repaint();

                return; // success to set last visible column
            }
        }
    }

    /**
     * Releases the locked column: it finds the row whose identifier equals the given one, sets it
     * to 0 and clears the stored identifier. Callers pass the identifier field itself, so with no
     * lock in place this returns at once.
     */
    private void setColVisibleShow(Object identifier) {
        if (identifier == null) {
            return; // The operarion is invalid
        }

        int size = columnList.getModel().getSize();
        ColumnInformation columnInfo = null;

        for (int i = 0; i < size; i++) {
            columnInfo = (ColumnInformation) columnList.getModel().getElementAt(i);

            if (columnInfo.getIdentifier().equals(identifier)) {
                columnInfo.setState(0);
                this.identifier = null;

                break;
            }
        }

        columnList.repaint();
    }

    /**
     * One check box instance renders every row and is restyled on each call. It is ticked unless
     * the column is hidden (state 1) and greyed for states 2 and 4. Its text comes from the
     * column's toString, and its list colours depend on selection.
     */
    private class CheckRender extends JCheckBox implements ListCellRenderer {
        private Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            ColumnInformation columnInfo = (ColumnInformation) value;

            setSelected(columnInfo.getState() != 1);

            int state = columnInfo.getState();

            if ((state == 2) || (state == 4)) {
                setEnabled(false);
            } else {
                setEnabled(true);
            }

            setFont(list.getFont());
            setText(value.toString());
            setBackground(isSelected ? UIManager.getColor("List.selectionBackground")
                                     : UIManager.getColor("List.background"));
            setForeground(isSelected ? UIManager.getColor("List.selectionForeground")
                                     : UIManager.getColor("List.foreground"));
            setBorderPainted(true);

            Border border = null;

            // The focused cell gets the table's focus border; the others get a 1-pixel empty
            // border.
            if (cellHasFocus) {
                border = UIManager.getBorder("Table.focusCellHighlightBorder");
                setBorder(border);
            } else {
                setBorder(noFocusBorder);
            }

            return this;
        }
    } // end of CheckRender

    /**
     * Maximum length of the display name in bytes, 100 by default.
     */
    private int colNameMaxLength = 100;
    /**
     * Rejects, as a whole, any insert that would push the name past colNameMaxLength bytes,
     * measured with String.getBytes and so with the platform's default charset. Example: with a
     * limit of 100 and 98 bytes of text, pasting a 3-byte string gives 101, so nothing is
     * inserted; a 2-byte string is accepted.
     */
    private static class LengthDocument extends PlainDocument {
        private final CustomizeDlg dialog;
        private LengthDocument(CustomizeDlg dialog) {
            super();
            this.dialog = dialog;
        }
        public void insertString(int offs, String str, AttributeSet a)
                            throws BadLocationException{
            String content = getText(0, getLength());

            if ((content.getBytes().length + str.getBytes().length) > dialog.colNameMaxLength){
                return;
            }
            super.insertString(offs, str, a);
        }
    }

    /**
     * Refuses type-ahead matches for prefixes that begin with a space. The space key, which
     * toggles a column's check box, then does not also move the selection.
     */
    private class DialogList extends JList {
        public DialogList() {
            super();
        }

        public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
            //For prefix starts with " ", return -1.
            if ((prefix != null) && (prefix.startsWith(" "))) {
                return -1;
            }

            return super.getNextMatch(prefix, startIndex, bias);
        }
    }

    /**
     * LengthDocument reads the limit on each insert, so a new value applies to later typing. A
     * name already longer than the limit is not shortened.
     */
    public void setColNameMaxLength(int colNameMaxLength) {
        this.colNameMaxLength = colNameMaxLength;
    }

    //~ Inner Interfaces -------------------------------------------------------

    interface Marker {
    }
}
