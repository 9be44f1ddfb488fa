/*
 * Builds an IP address editor from per-group text fields, separator labels and a stretchable blank
 * area, all laid out in inputPane with GridBagLayout, plus an optional button whose popup picks
 * among the supported modes. The constructors validate the modes and call jbinit to create, size
 * and lay out every component for the starting mode. The String constructor also fills the fields
 * through ctrlVAll. setAddressMode swaps children in and out of inputPane and converts the last
 * two hex groups to or from four decimal parts. setEditable can replace the whole row with one
 * editTextField showing the abbreviated text. Readers such as getNumericFormat, getTextFormat,
 * getText and getIPv4Address work from whatever the fields hold at call time, while the focus and
 * key listeners normalize leading zeros when focus leaves the control or Enter is pressed.
 */
package com.huawei.iview.templates.textfield.ipaddress;

import com.huawei.iview.framework.lookandfeel.UIStyleManager;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentListener;

/**
 * <br>
 * Text field for IP addresses, built on a JPanel.<br>
 * 
 * It supports four address modes:<br>
 * |---------------|-------------------------------------------------------------|<br>
 * | displayMode | Description |<br>
 * |---------------|-------------------------------------------------------------|<br>
 * | MODE_BASIC | X:X:X:X:X:X:X:X |<br>
 * | MODE_PREFIX | X:X:X:X:X:X:X:X/d |<br>
 * | MODE_IPv6_4 | X:X:X:X:X:X:d.d.d.d (IPv4 compatible IPv6 address format) |<br>
 * | MODE_IPv4 | d.d.d.d (IPv4 address format) |<br>
 * |---------------|-------------------------------------------------------------|<br>
 * 
 * The address mode can be changed by the method<br>
 * void setAddressMode(int addressMode)<br>
 * or by the change mode button. Only the supported modes can be set.<br>
 * <br>
 * When the control is not editable and both zero trimming and double colon
 * abbreviation are used, the address is shown in a single text field.<br>
 */
public class IPv6TextField extends JPanel {
	/**
	 * Mode X:X:X:X:X:X:X:X.
	 */
	public static final int MODE_BASIC = 0;

	/**
	 * Mode X:X:X:X:X:X:X:X/d.
	 */
	public static final int MODE_PREFIX = 1;

	/**
	 * Mode X:X:X:X:X:X:d.d.d.d.
	 */
	public static final int MODE_IPv6_4 = 2;

	/**
	 * Mode d.d.d.d.
	 */
	public static final int MODE_IPv4 = 3;

	/**
	 * The GridBagConstraint for field TextField.
	 */
	private final static GridBagConstraints fieldConsts = new GridBagConstraints();

	/**
	 * The GridBagConstraint for the blank area text fields.
	 */
	final static GridBagConstraints areaConsts = new GridBagConstraints();

	/**
	 * The GridBagConstraint for JLabel.
	 */
	private final static GridBagConstraints labelConsts = new GridBagConstraints();

	/**
	 * The extra width of JTextField of IPv6.
	 */
	final static int IPv6_FIELD_SIZE = 25;

	/**
	 * The extra width of JTextField of IPv4.
	 */
	final static int IPv4_FIELD_SIZE = 19;

	/**
	 * The extra width of JTextField of Prefix.
	 */
	private final static int PREFIX_FIELD_SIZE = 20;

	/**
	 * Fixed pixel width that jbinit gives editTextField, the single field used when the read-only
	 * address is shown abbreviated.
	 */
	private final static int EDIT_FIELD_SIZE = 253;

	/**
	 * The size of the button.
	 */
	private final static int BTN_SIZE = 20 + 4;

	/**
	 * The hex of HEX num.
	 */
	private final static int HEX = 16;

	/**
	 * The byte index where the IPv4 part of the address begins.
	 */
	private final static int BEGIN_INDEX = 96 / 8;

	/**
	 * The byte length of IPv6 Address.
	 */
	private final static int INADDRSZ = 16;

	/**
	 * The size of IPv6 Fields.
	 */
	private final static int IPv6_FIELDS_SIZE = 8;

	/**
	 * The size of IPv4 Fields.
	 */
	private final static int IPv4_FIELDS_SIZE = 4;

	/**
	 * The blank area for IPv6-IPv4 address.
	 */
	JTextField IPv6_4Area = getIPv6_4Area();

	/**
	 * The blank area for prefix address.
	 */
	JTextField prefixArea = getPrefixArea();

	/**
	 * The blank area for basic address.
	 */
	JTextField basicArea = getbasicArea();

	/**
	 * The blank area for IPv4 address.
	 */
	JTextField IPv4Area = getIPv4Area();

	/**
	 * The icon of the change mode button.
	 */
	private InnerIPv6BtnIcon changeModeIcon = new InnerIPv6BtnIcon(Color.black, 1, 12, 8, 8, 10);

	/**
	 * There was a button to change mode.
	 */
	JButton changeModeBtn = new JButton(changeModeIcon);

	/**
	 * The document of JTextField of IPv6.
	 */
	private InnerIPv6Document[] IPv6Doc = new InnerIPv6Document[IPv6_FIELDS_SIZE];

	/**
	 * The document of JTextField of IPv4.
	 */
	private InnerIPv4Document[] IPv4Doc = new InnerIPv4Document[IPv4_FIELDS_SIZE];

	/**
	 * The array for IPv6 address.
	 */
	InnerIPv6TextField[] IPv6Fields = new InnerIPv6TextField[IPv6_FIELDS_SIZE];

	/**
	 * The array for IPv4 address.
	 */
	InnerIPv4TextField[] IPv4Fields = new InnerIPv4TextField[IPv4_FIELDS_SIZE];

	/**
	 * The text field for the prefix length.
	 */
	JTextField prefixTextField = null;

	/**
	 * The array for IPv6 labels.
	 */
	JLabel[] IPv6Labels = new JLabel[IPv6_FIELDS_SIZE - 1];

	/**
	 * The array for IPv4 labels.
	 */
	JLabel[] IPv4Labels = new JLabel[IPv4_FIELDS_SIZE - 1];

	/**
	 * The label of Prefix.
	 */
	JLabel prefixLengthLabel = null;

	/**
	 * The panel holding the input fields.
	 */
	JPanel inputPane = new JPanel();

	/**
	 * The current displayMode
	 */
	int mode = MODE_BASIC;

	/**
	 * The document of prefix.
	 */
	private final InnerPrefixDocument prefixDoc = new InnerPrefixDocument(this);

	/**
	 * The popup to hold radio button.
	 */
	JPopupMenu popupMenu = null;

	/**
	 * The flag to indicate whether contains the changeModeBtn.
	 */
	boolean containChangeModeBtn = true;

	/**
	 * The address.
	 */
	private byte[] address = new byte[INADDRSZ];

	/**
	 * The field showing the whole address when it is abbreviated.
	 */
	JTextField editTextField = new JTextField();

	/**
	 * The flag to indicate whether leading zeros are trimmed.
	 */
	private boolean trimZero = true;

	/**
	 * The flag to indicate whether using double colon to set data.
	 */
	private boolean useDoubleColon = false;

	/**
	 * The hasSelectionAll.
	 */
	boolean hasSelectionAll = false;

	/**
	 * The flag for notify clear selection.
	 */
	private boolean notifyClearSelection = true;

	/**
	 * The flag to list whether we need to automatically fill the 0 value in the
	 * TextField.
	 */
	boolean directFill = false;

	/**
	 * The boolean to list whether it is allow change focus.
	 */
	boolean moveFocusToNext = true;

	/**
	 * The listener for focusEvent.
	 */
	private FocusListener listener = new IPv6FocusListener(this);

	/**
	 * The listener for keyEvent.
	 */
	private IPv6KeyListener keyListener = new IPv6KeyListener(this);

	/**
	 * The flag to indicate whether we can input data or not.
	 */
	private boolean editable = true;

	/**
	 * The flag to indicate whether it is enable.
	 */
	private boolean enabled = true;

	/**
	 * The flag to indicate whether it can be removed.
	 */
	private boolean canRemove = false;

	/**
	 * When edit is false ,if the value of trim mode and double colon occurred,
	 * the value of edit field will be set.
	 */
	private boolean editFieldShow = false;

	/**
	 * One radio item per mode, labelled with its pattern; no ButtonGroup links them, so every
	 * handler clears the other three by hand.
	 */
	JRadioButtonMenuItem basicMenuItem = new JRadioButtonMenuItem("X:X:X:X:X:X:X:X");

	JRadioButtonMenuItem perfixMenuItem = new JRadioButtonMenuItem("X:X:X:X:X:X:X:X/d");

	JRadioButtonMenuItem IPv6_4MenuItem = new JRadioButtonMenuItem("X:X:X:X:X:X:d.d.d.d");

	JRadioButtonMenuItem IPv4MenuItem = new JRadioButtonMenuItem("d.d.d.d");

	/**
	 * Save the supported mode.
	 */
	int[] supportedMode = { IPv6TextField.MODE_BASIC, IPv6TextField.MODE_PREFIX, IPv6TextField.MODE_IPv6_4,
			IPv6TextField.MODE_IPv4 };

	/**
	 * This class is a implement class to manage the size of {@link IPv6TextField}.
	 */
	private IPv6SizeManager sizeManager = null;

	/**
	 * The preferred size of IPv6TextField.
	 */
	private Dimension preferredSize = null;

	/**
	 * <b>方法名称：IPv6TextField</b><br>
	 * <b>方法作用：構造方法。基本模式，支持所有模式</b><br>
	 */
	public IPv6TextField() {
		// Delegates with MODE_BASIC, a change-mode button and all four modes; nothing is
		// pre-filled, and the int constructor validates the list.
		this(MODE_BASIC, true, new int[] { MODE_BASIC, MODE_PREFIX, MODE_IPv6_4, MODE_IPv4 });
	}

	/**
	 * <b>方法名称：IPv6TextField</b><br>
	 * <b>方法作用：構造方法。带地址的目标组件</b><br>
	 * <b>参数1：address ip地址</b><br>
	 */
	public IPv6TextField(String address) {
		// Same defaults as the no-argument constructor, but the starting mode is derived from the
		// address text and the fields are filled from it.
		this(address, true, new int[] { MODE_BASIC, MODE_PREFIX, MODE_IPv6_4, MODE_IPv4 });
	}

	/**
	 * <b>方法名称：IPv6TextField</b><br>
	 * <b>方法作用：構造方法。带参数的IP地址</b><br>
	 * <b>参数1：address 是IPv6地址</b><br>
	 */
	public IPv6TextField(IPv6Address address) {
		// Uses the address's string form, so mode and contents come from parsing that text; a null
		// address throws NullPointerException on the toString call.
		this(address.toString());
	}

	/**
	 * <b>方法名称：IPv6TextField</b><br>
	 * <b>方法作用：構造方法。依据地址构造目标组件</b><br>
	 * <b>参数1：address ip地址</b><br>
	 * <b>参数2：containChangeModeBtn 是否包括改变按钮</b><br>
	 * <b>参数3：supportedMode 支持的地址模式</b><br>
	 */
	public IPv6TextField(String address, boolean containChangeModeBtn, int[] supportedMode) {
		// 根据地址确定初始模式
		this.mode = IPv6Address.getIPAddressMode(address, true, true);
		// 判断地址模式是否在定义的地址模式之内
		boolean isMode = false;
		// Checks whether the mode detected from the text appears in the caller's list.
		for (int j = 0; j < supportedMode.length; j++) {
			if (supportedMode[j] == this.mode) {
				isMode = true;
				break;
			}
		}
		if (!isMode) {
			// An address whose mode is not listed falls back to the first listed mode, and the
			// fields are then left empty by the else branch below.
			this.mode = supportedMode[0];
		}
		this.containChangeModeBtn = containChangeModeBtn;
		try {
			// jbinit must run after mode and containChangeModeBtn are set, since createIPv6UI lays
			// out fields for the current mode and adds the button only when the flag is true; its
			// exceptions are traced, not rethrown.
			jbinit();
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
		if (isMode) {
			// 非IPv4模式时，需要将::展开
			if (mode != MODE_IPv4) {
				address = IPv6Address.doubleColon2basic(address);
			}
			// Fills the fields by splitting on the mode's separators, e.g. 1:2:3:4:5:6:7:8 in
			// basic mode puts "1" in IPv6Fields[0] through "8" in IPv6Fields[7].
			ctrlVAll(address, mode);
		} else {
			DebugTracer.trace("address is not legal IPaddress.");
		}
	}

	/**
	 * <b>方法名称：IPv6TextField</b><br>
	 * <b>方法作用：構造方法。依据地址模式构造目标组件</b><br>
	 * <b>参数1：mode 初始地址模式</b><br>
	 * <b>参数2：containChangeModeBtn 是否包括改变按钮</b><br>
	 * <b>参数3：supportedMode 支持的地址模式</b><br>
	 */
	public IPv6TextField(int mode, boolean containChangeModeBtn, int[] supportedMode) {
		// Validates, de-duplicates and sorts the list into this.supportedMode before anything
		// else; a null, empty or out-of-range list throws IllegalArgumentException, so no
		// component is built.
		initSupportedMode(supportedMode);
		// 判断地址模式是否在定义的地址模式之内
		boolean isMode = false;
		for (int j = 0; j < supportedMode.length; j++) {
			if (supportedMode[j] == mode) {
				isMode = true;
				break;
			}
		}
		if (!isMode) {
			// The fallback uses the caller's array, not the sorted copy, so an unsupported start
			// with {3, 0} gives MODE_IPv4 although the sorted list begins with MODE_BASIC.
			mode = supportedMode[0];
		}
		this.mode = mode;
		this.containChangeModeBtn = containChangeModeBtn;
		try {
			jbinit();
		} catch (Exception e) {
			DebugTracer.trace(e);
		}
	}

	/**
	 * 检查支持的模式是否正确。
	 * 
	 * @param supportedMode
	 */
	private void initSupportedMode(int[] supportedMode) {
		// Both checks run before this.supportedMode is touched, so a rejected list leaves the
		// field initializer's four modes in place.
		if (supportedMode == null || supportedMode.length == 0) {
			throw new IllegalArgumentException("supportedMode can not be null.");
		}
		// Using the modes as Hashtable keys drops duplicates, e.g. {3, 0, 3} yields two keys and a
		// stored array of length 2.
		Hashtable tmpTable = new Hashtable(4);
		for (int i = 0; i < supportedMode.length; i++) {
			// Accepted values are 0 to 3, exactly the range spanned by the four MODE_ constants.
			if (supportedMode[i] < MODE_BASIC || supportedMode[i] > MODE_IPv4) {
				throw new IllegalArgumentException("The mode must be one of the "
						+ "'MODE_BASIC','MODE_PERFIX','MODE_IPv6_4' or 'MODE_IPv4'.");
			}
			tmpTable.put(new Integer(supportedMode[i]), "");
		}
		this.supportedMode = new int[tmpTable.size()];
		int i = 0;
		Enumeration enu = tmpTable.keys();
		while (enu.hasMoreElements()) {
			this.supportedMode[i] = ((Integer) enu.nextElement()).intValue();
			i++;
		}
		// Hashtable key order is unspecified, so sorting fixes it: {3, 0} becomes {0, 3}, and the
		// popup then lists its items in ascending mode order.
		Arrays.sort(this.supportedMode);
	}

	/**
	 * <b>方法名称：jbinit</b><br>
	 * <b>方法作用：控件初始化</b><br>
	 * 
	 * @exception Exception
	 */
	private void jbinit() throws Exception {
		// 初始化ipv6和ipv4文档
		for (int i = 0; i < IPv6Doc.length; i++) {
			// Documents are built first, each with its index and this control, because the field
			// loops below install IPv6Doc[i] and IPv4Doc[i] on the field with the same index.
			IPv6Doc[i] = new InnerIPv6Document(this, i);
		}
		for (int i = 0; i < IPv4Doc.length; i++) {
			IPv4Doc[i] = new InnerIPv4Document(this, i);
		}
		// textField要存储的地方
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i] = new InnerIPv6TextField(this, i);// 带index的创建
			IPv6Fields[i].setDocument(IPv6Doc[i]);
			IPv6Fields[i].setBorder(null);
			IPv6Fields[i].setHorizontalAlignment(JTextField.CENTER);
			// Size is the natural preferred size plus IPv6_FIELD_SIZE (25) pixels of width and 2
			// of height, set as minimum and maximum too, so GridBagLayout never stretches or
			// squeezes a group.
			Dimension temp = IPv6Fields[i].getPreferredSize();
			Dimension size = new Dimension(temp.width + IPv6_FIELD_SIZE, temp.height + 2);
			IPv6Fields[i].setPreferredSize(size);
			IPv6Fields[i].setMinimumSize(size);
			IPv6Fields[i].setMaximumSize(size);
			// The shared focus and key listeners normalize leading zeros when focus leaves the
			// control or Enter is pressed.
			IPv6Fields[i].addFocusListener(listener);
			IPv6Fields[i].addKeyListener(keyListener);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i] = new InnerIPv4TextField(this, i);
			IPv4Fields[i].setDocument(IPv4Doc[i]);
			IPv4Fields[i].setBorder(null);
			IPv4Fields[i].setHorizontalAlignment(JTextField.CENTER);
			Dimension temp = IPv4Fields[i].getPreferredSize();
			// Decimal groups are IPv4_FIELD_SIZE (19) pixels wider than their natural width,
			// against 25 for the hex groups.
			Dimension size = new Dimension(temp.width + IPv4_FIELD_SIZE, temp.height + 2);
			IPv4Fields[i].setPreferredSize(size);
			IPv4Fields[i].setMinimumSize(size);
			IPv4Fields[i].setMaximumSize(size);
			IPv4Fields[i].addFocusListener(listener);
			IPv4Fields[i].addKeyListener(keyListener);
		}
		// 前缀长度输入框
		prefixTextField = new InnerPrefixTextField(this);
		prefixTextField.setDocument(prefixDoc);
		prefixTextField.setBorder(null);
		prefixTextField.setHorizontalAlignment(JTextField.CENTER);
		Dimension temp = prefixTextField.getPreferredSize();
		Dimension size = new Dimension(temp.width + PREFIX_FIELD_SIZE, temp.height + 2);
		prefixTextField.setPreferredSize(size);
		prefixTextField.setMinimumSize(size);
		prefixTextField.setMaximumSize(size);
		prefixTextField.addFocusListener(listener);
		prefixTextField.addKeyListener(keyListener);
		editTextField.setBorder(null);
		Dimension temp1 = editTextField.getPreferredSize();// 首先获取该文本框推荐的尺寸
		// editTextField ignores its natural width and takes the fixed 253 pixels of
		// EDIT_FIELD_SIZE, keeping the natural height plus 2 like the other fields.
		Dimension size1 = new Dimension(EDIT_FIELD_SIZE, temp1.height + 2);
		editTextField.setPreferredSize(size1);
		editTextField.setMinimumSize(size1);
		editTextField.setMaximumSize(size1);
		// 冒号
		for (int i = 0, count = IPv6Labels.length; i < count; i++) {
			// Separator labels are opaque with the text field colors so the row looks like one
			// continuous text box; their height gets the same 2 extra pixels as the fields.
			IPv6Labels[i] = new JLabel(":", SwingConstants.CENTER);
			IPv6Labels[i].setPreferredSize(new Dimension((int) IPv6Labels[i].getPreferredSize().getWidth(),
					(int) IPv6Labels[i].getPreferredSize().getHeight() + 2));
			IPv6Labels[i].setForeground(UIManager.getColor("TextField.foreground"));
			IPv6Labels[i].setBackground(UIManager.getColor("TextField.background"));
			IPv6Labels[i].setOpaque(true);
		}
		// 点号
		for (int i = 0, count = IPv4Labels.length; i < count; i++) {
			IPv4Labels[i] = new JLabel(".", SwingConstants.CENTER);
			IPv4Labels[i].setPreferredSize(new Dimension((int) IPv4Labels[i].getPreferredSize().getWidth(),
					(int) IPv4Labels[i].getPreferredSize().getHeight() + 2));
			IPv4Labels[i].setForeground(UIManager.getColor("TextField.foreground"));
			IPv4Labels[i].setBackground(UIManager.getColor("TextField.background"));
			IPv4Labels[i].setOpaque(true);
		}
		// 前缀分隔线
		prefixLengthLabel = new JLabel("/", SwingConstants.CENTER);
		prefixLengthLabel.setPreferredSize(new Dimension((int) prefixLengthLabel.getPreferredSize().getWidth(),
				(int) prefixLengthLabel.getPreferredSize().getHeight() + 2));
		prefixLengthLabel.setForeground(UIManager.getColor("TextField.foreground"));
		prefixLengthLabel.setBackground(UIManager.getColor("TextField.background"));
		prefixLengthLabel.setOpaque(true);// 设为不透明
		// The mode button is fixed at BTN_SIZE, 24 pixels square, in all three size properties.
		changeModeBtn.setMaximumSize(new Dimension(BTN_SIZE, BTN_SIZE));
		changeModeBtn.setMinimumSize(new Dimension(BTN_SIZE, BTN_SIZE));
		changeModeBtn.setPreferredSize(new Dimension(BTN_SIZE, BTN_SIZE));
		// Only the button's action is attached here; the popup and its items are built on the
		// first press.
		initChangeModeBtnAction();
		// 初始化四个area
		initArea();
		// setName is called once every field, label and area exists, because the overridden
		// setName names each of them.
		setName("IPv6TextField");
		// setPreferredSize on this panel forwards to sizeManager, so the manager must exist before
		// any preferred size is set.
		sizeManager = new IPv6SizeManager(this);
		// The three constraint objects are static and shared by every instance, and jbinit resets
		// every property on each construction; GridBagLayout copies constraints when a component
		// is added, so earlier layouts are unaffected.
		fieldConsts.anchor = GridBagConstraints.CENTER;// 位置
		fieldConsts.fill = GridBagConstraints.BOTH;// 填充实际大小
		fieldConsts.gridheight = 1;// 占几个高
		fieldConsts.gridwidth = 1;// 占几个宽
		fieldConsts.gridy = 0; // 原始坐标，y坐标
		fieldConsts.insets = new Insets(0, 0, 0, 0);// 上左下右边距
		fieldConsts.ipadx = 0;// 内部空白
		fieldConsts.ipady = 0;// 内部空白
		// 分配多少额外的空间
		fieldConsts.weightx = 0.0;
		fieldConsts.weighty = 0.0;
		areaConsts.anchor = GridBagConstraints.CENTER;
		areaConsts.fill = GridBagConstraints.BOTH;
		areaConsts.gridheight = 1;
		areaConsts.gridwidth = 1;
		areaConsts.gridy = 0;
		areaConsts.insets = new Insets(0, 0, 0, 0);
		areaConsts.ipadx = 0;
		areaConsts.ipady = 0;
		// Only the blank areas take extra width (weightx 1.0), so widening the control grows the
		// space after the last field, not the fields.
		areaConsts.weightx = 1.0;
		areaConsts.weighty = 0.0;
		labelConsts.anchor = GridBagConstraints.CENTER;
		// Labels keep their own size (fill NONE), while fields and areas fill their cells.
		labelConsts.fill = GridBagConstraints.NONE;
		labelConsts.gridheight = 1;
		labelConsts.gridwidth = 1;
		labelConsts.gridy = 0;
		labelConsts.insets = new Insets(0, 0, 0, 0);
		labelConsts.ipadx = 0;
		labelConsts.ipady = 0;
		labelConsts.weightx = 0.0;
		labelConsts.weighty = 0.0;
		// Lays out the starting mode; it must follow the constraint setup above because it passes
		// those objects to add.
		createIPv6UI();
		// Minimum width comes from the size manager, and height from the preferred size of the
		// layout just built.
		this.setMinimumSize(new Dimension(sizeManager.getMinimalWidth(), (int) this.getPreferredSize().getHeight()));
	}

	/**
	 * 重写组建名称。
	 * 
	 * @see Component#setName(String)
	 */
	public void setName(String name) {
		// Every child is named from the panel's name plus a role and index, e.g. setName("ip")
		// gives the first hex field "ip_IPv6Field_0" and the last dot label "ip_IPv4Labels_2".
		super.setName(name);
		// The capacity is only an initial hint; the buffer grows to fit longer names.
		StringBuffer temp = new StringBuffer(9 + 2);
		temp.append(name).append("_IPv6Field_");
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].setName(temp.toString() + i);
		}
		temp = new StringBuffer(9 + 2);
		temp.append(name).append("_IPv4Field_");
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].setName(temp.toString() + i);
		}
		prefixTextField.setName(name + "_prefixLengthField");
		editTextField.setName(name + "_editTextField");
		temp = new StringBuffer(10 + 2);
		temp.append(name).append("_IPv6Labels_");
		for (int i = 0, count = IPv6Labels.length; i < count; i++) {
			IPv6Labels[i].setName(temp.toString() + i);
		}
		temp = new StringBuffer(10 + 2);
		temp.append(name).append("_IPv4Labels_");
		for (int i = 0, count = IPv4Labels.length; i < count; i++) {
			IPv4Labels[i].setName(temp.toString() + i);
		}
		prefixLengthLabel.setName(name + "_prefixLengthLabel");
		changeModeBtn.setName(name + "_changeModeBtn");
		IPv4Area.setName(name + "_IPv4Area");
		basicArea.setName(name + "_basicArea");
		prefixArea.setName(name + "_prefixArea");
		IPv6_4Area.setName(name + "_IPv6_4Area");
	}

	/**
	 * 初始化文本区域。
	 */
	private void initArea() {
		// Blank areas are not focusable, so Tab skips them and their presses go to
		// processMouseEventForBlankareas; createNewArea replaces these starting widths when it is
		// called.
		IPv4Area.setBorder(null);
		IPv4Area.setFocusable(false);
		IPv4Area.setPreferredSize(new Dimension(168, 20));
		basicArea.setBorder(null);
		basicArea.setFocusable(false);
		basicArea.setPreferredSize(new Dimension(32, 20));
		prefixArea.setBorder(null);
		prefixArea.setFocusable(false);
		prefixArea.setPreferredSize(new Dimension(9, 20));
		IPv6_4Area.setBorder(null);
		IPv6_4Area.setFocusable(false);
		IPv6_4Area.setPreferredSize(new Dimension(0, 20));
	}

	/**
	 * 初始化按钮，监听。
	 */
	private void initChangeModeBtnAction() {
		// Builds the popup once on the first press, hooks one handler per item, adds items for the
		// supported modes in their sorted order, then on every press refreshes the selection and
		// shows the menu.
		changeModeBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// popupMenu doubles as the built flag, so item handlers are added only on the
				// first press.
				if (popupMenu == null) {
					popupMenu = new JPopupMenu();
					// first,set listener for each item
					basicMenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							basicMenuItem.setSelected(true);
							perfixMenuItem.setSelected(false);
							IPv6_4MenuItem.setSelected(false);
							IPv4MenuItem.setSelected(false);
							setAddressMode(IPv6TextField.MODE_BASIC);
						}
					});
					perfixMenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							basicMenuItem.setSelected(false);
							perfixMenuItem.setSelected(true);
							IPv6_4MenuItem.setSelected(false);
							IPv4MenuItem.setSelected(false);
							setAddressMode(IPv6TextField.MODE_PREFIX);
						}
					});
					IPv6_4MenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							basicMenuItem.setSelected(false);
							perfixMenuItem.setSelected(false);
							IPv6_4MenuItem.setSelected(true);
							IPv4MenuItem.setSelected(false);
							setAddressMode(IPv6TextField.MODE_IPv6_4);
						}
					});
					IPv4MenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							basicMenuItem.setSelected(false);
							perfixMenuItem.setSelected(false);
							IPv6_4MenuItem.setSelected(false);
							IPv4MenuItem.setSelected(true);
							setAddressMode(IPv6TextField.MODE_IPv4);
						}
					});
					// second,put the menuItem on the JPopupMenu.
					for (int i = 0; i < supportedMode.length; i++) {
						// supportedMode is sorted both in its initializer and by
						// initSupportedMode, so the menu lists modes in ascending constant order.
						switch (supportedMode[i]) {
						case IPv6TextField.MODE_BASIC:
							popupMenu.add(basicMenuItem);
							break;
						case IPv6TextField.MODE_PREFIX:
							popupMenu.add(perfixMenuItem);
							break;
						case IPv6TextField.MODE_IPv6_4:
							popupMenu.add(IPv6_4MenuItem);
							break;
						default:
							popupMenu.add(IPv4MenuItem);
							break;
						}
					}
				}
				// third,set selected for the current UI.
				basicMenuItem.setSelected(false);
				perfixMenuItem.setSelected(false);
				IPv6_4MenuItem.setSelected(false);
				IPv4MenuItem.setSelected(false);
				switch (mode) {
				case IPv6TextField.MODE_BASIC:
					basicMenuItem.setSelected(true);
					break;
				case IPv6TextField.MODE_PREFIX:
					perfixMenuItem.setSelected(true);
					break;
				case IPv6TextField.MODE_IPv6_4:
					IPv6_4MenuItem.setSelected(true);
					break;
				default:
					IPv4MenuItem.setSelected(true);
					break;
				}
				// The popup opens just below the button.
				popupMenu.show(changeModeBtn, 0, BTN_SIZE);
			}
		});
	}

	/**
	 * 创建IPv6文本域。
	 */
	private void createIPv6UI() {
		// No constraint sets gridx, so each add goes to the next column and the order of add calls
		// is the visual order; setAddressMode relies on appending in this same order.
		inputPane.setLayout(new GridBagLayout());
		// Basic and prefix modes show all eight hex groups with seven colons between them; prefix
		// then appends "/", the length field and prefixArea, while basic appends basicArea.
		if (mode == MODE_BASIC || mode == MODE_PREFIX) {
			for (int i = 0; i < IPv6_FIELDS_SIZE - 1; i++) {
				inputPane.add(IPv6Fields[i], fieldConsts);
				inputPane.add(IPv6Labels[i], labelConsts);
			}
			inputPane.add(IPv6Fields[IPv6_FIELDS_SIZE - 1], fieldConsts);
			if (mode == MODE_PREFIX) {
				inputPane.add(prefixLengthLabel, labelConsts);
				inputPane.add(prefixTextField, fieldConsts);
				inputPane.add(prefixArea, areaConsts);
			} else {
				inputPane.add(basicArea, areaConsts);
			}
		} else if (mode == MODE_IPv6_4) {
			// The first six hex groups are each followed by a colon, so the sixth colon separates
			// the hex part from the four dotted decimal groups.
			for (int i = 0; i < IPv6_FIELDS_SIZE - 2; i++) {
				inputPane.add(IPv6Fields[i], fieldConsts);
				inputPane.add(IPv6Labels[i], labelConsts);
			}
			for (int i = 0; i < IPv4_FIELDS_SIZE - 1; i++) {
				inputPane.add(IPv4Fields[i], fieldConsts);
				inputPane.add(IPv4Labels[i], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv6_4Area, areaConsts);
		} else {
			// IPv4 mode shows only the four decimal groups, three dots and IPv4Area.
			for (int i = 0; i < IPv4_FIELDS_SIZE - 1; i++) {
				inputPane.add(IPv4Fields[i], fieldConsts);
				inputPane.add(IPv4Labels[i], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv4Area, areaConsts);
		}
		inputPane.setForeground(UIManager.getColor("TextField.foreground"));
		inputPane.setBackground(UIManager.getColor("TextField.background"));
		// inputPane carries the text field border and background so the whole group looks like a
		// single field.
		inputPane.setBorder(UIManager.getBorder("TextField.border"));
		this.setLayout(new java.awt.GridBagLayout());
		// inputPane takes all extra width in column 0; adding it again when setEditable rebuilds
		// the layout is harmless because Container.add first removes a child from its current
		// parent.
		this.add(inputPane, new GridBagConstraints(0, 0, 1, 2, 1.0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		if (containChangeModeBtn) {
			// The button sits in column 1 with a 1 pixel gap on its left.
			this.add(changeModeBtn, new GridBagConstraints(1, 0, 1, 2, 0, 0.1, GridBagConstraints.WEST,
					GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
		}
	}

	/**
	 * Normalizes the leading zeros of the data in the fields.
	 */
	private void modifyText() {
		// moveFocusToNext is cleared while texts are rewritten and restored in finally, so even a
		// failure here never leaves it false.
		moveFocusToNext = false;
		try {
			String text = null;
			// IPv6-IPv4 and IPv4 modes normalize the four decimal groups with width 3, and
			// IPv6-IPv4 also normalizes the six visible hex groups with width 4; trimZero picks
			// trimming over padding.
			if (mode != MODE_BASIC && mode != MODE_PREFIX) {
				for (int i = 0; i < IPv4Fields.length; i++) {
					text = IPv4Fields[i].getText().trim();
					if (text.length() > 0) {
						String fixed = trimZero ? IPv6Address.trimZeroString(text) : IPv6Address.fillZeroString(text,
								3);
						// A field is rewritten only when its text differs, so unchanged fields
						// fire no document events.
						if (!text.equals(fixed)) {
							IPv4Fields[i].setText(fixed);
						}
					}
				}
				if (mode == MODE_IPv6_4) {
					for (int i = 0; i < IPv6_FIELDS_SIZE - 2; i++) {
						text = IPv6Fields[i].getText().trim();
						if (text.length() > 0) {
							String fixed = trimZero ? IPv6Address.trimZeroString(text) : IPv6Address.fillZeroString(
									text, 4);
							if (!text.equals(fixed)) {
								IPv6Fields[i].setText(fixed);
							}
						}
					}
				}
			} else {
				// Basic and prefix modes normalize all eight hex groups with width 4.
				for (int i = 0; i < IPv6Fields.length; i++) {
					text = IPv6Fields[i].getText().trim();
					if (text.length() > 0) {
						String fixed = trimZero ? IPv6Address.trimZeroString(text) : IPv6Address.fillZeroString(text,
								4);
						if (!text.equals(fixed)) {
							IPv6Fields[i].setText(fixed);
						}
					}
				}
				// The prefix length is normalized like a decimal group, with width 3 when zeros
				// are kept.
				if (mode == MODE_PREFIX) {
					text = prefixTextField.getText().trim();
					if (text.length() > 0) {
						String fixed = trimZero ? IPv6Address.trimZeroString(text) : IPv6Address.fillZeroString(text,
								3);
						if (!text.equals(fixed)) {
							prefixTextField.setText(fixed);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception is traced, and fields not yet reached keep their text.
			DebugTracer.trace(e);
			return;
		} finally {
			moveFocusToNext = true;
		}
	}

	/**
	 * Set address view of this control.
	 * 
	 * @param addressMode
	 */
	public void setAddressMode(int addressMode) {
		// 设置模式之前，判断这个模式是否是允许的范围之内
		boolean isMode = false;
		// Unsupported modes throw IllegalArgumentException; this check runs before the disabled
		// and read-only test, so it applies in every state.
		for (int j = 0; j < supportedMode.length; j++) {
			if (supportedMode[j] == addressMode) {
				isMode = true;
				break;
			}
		}
		if (!isMode) {
			throw new IllegalArgumentException("The mode can not be " + addressMode + ".");
		}
		if (mode == addressMode || !enabled || !editable) {
			// same mode, or the control can not be changed now.
			return;
		}
		// The size manager restores any components it has hidden before the children are
		// rearranged below.
		if (sizeManager.hasHideComp()) {
			sizeManager.resumeAllComp();
		}
		int originMode = mode;
		// Select-all is cleared while the old mode is still set, because clearSelectionAll trims
		// the last field of the current mode, the one selectionAll padded.
		clearSelectionAll(-1);
		// Each branch removes what the target mode lacks and appends what it needs in
		// createIPv6UI's order; basic to prefix only swaps basicArea for "/", the length field and
		// prefixArea, leaving the eight groups and their text as they are.
		if (mode == MODE_BASIC && addressMode == MODE_PREFIX) {
			// switch to display of prefix address.
			inputPane.remove(basicArea);
			inputPane.add(prefixLengthLabel, labelConsts);
			inputPane.add(prefixTextField, fieldConsts);
			inputPane.add(prefixArea, areaConsts);
			this.mode = MODE_PREFIX;
		} else if (mode == MODE_BASIC && addressMode == MODE_IPv6_4) {
			// switch to display of IPv6-IPv4 address.
			inputPane.remove(basicArea);
			// Basic to IPv6-IPv4 removes the last two hex groups and the colon between them but
			// keeps the sixth colon, which then separates the hex part from the dotted part.
			inputPane.remove(IPv6Fields[IPv6Fields.length - 1]);
			inputPane.remove(IPv6Labels[IPv6Labels.length - 1]);
			inputPane.remove(IPv6Fields[IPv6Fields.length - 2]);
			for (int j = 0; j < IPv4_FIELDS_SIZE - 1; j++) {
				inputPane.add(IPv4Fields[j], fieldConsts);
				inputPane.add(IPv4Labels[j], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv6_4Area, areaConsts);
			// ipv6_2_ipv4 reads hex fields that were just taken out of the panel; removing a field
			// does not clear its text, so the conversion still sees the old values.
			ipv6_2_ipv4();
			this.mode = MODE_IPv6_4;
		} else if (mode == MODE_BASIC && addressMode == MODE_IPv4) {
			// switch to display of IPv4 address.
			inputPane.remove(basicArea);// first,remove unrelated data
			// Going to IPv4 removes all eight groups and seven colons, yet the last two hex groups
			// are still converted into the decimal fields.
			for (int j = 0; j < IPv6_FIELDS_SIZE - 1; j++) {
				inputPane.remove(IPv6Fields[j]);
				inputPane.remove(IPv6Labels[j]);
			}
			inputPane.remove(IPv6Fields[IPv6Fields.length - 1]);
			for (int j = 0; j < IPv4_FIELDS_SIZE - 1; j++) {
				inputPane.add(IPv4Fields[j], fieldConsts);
				inputPane.add(IPv4Labels[j], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv4Area, areaConsts);
			ipv6_2_ipv4();
			this.mode = MODE_IPv4;
		} else if (mode == MODE_PREFIX && addressMode == MODE_BASIC) {
			// switch to display of basic address
			inputPane.remove(prefixArea);
			inputPane.remove(prefixTextField);
			inputPane.remove(prefixLengthLabel);
			inputPane.add(basicArea, areaConsts);
			this.mode = MODE_BASIC;
		} else if (mode == MODE_PREFIX && addressMode == MODE_IPv6_4) {
			// transfer display of prefix to display of IPv6-IPv4 address.
			// first,remove unrelated data.
			inputPane.remove(prefixArea);
			inputPane.remove(prefixTextField);
			inputPane.remove(prefixLengthLabel);
			inputPane.remove(IPv6Fields[IPv6Fields.length - 1]);
			inputPane.remove(IPv6Labels[IPv6Labels.length - 1]);
			inputPane.remove(IPv6Fields[IPv6Fields.length - 2]);
			// second,add relative data
			for (int i = 0; i < IPv4_FIELDS_SIZE - 1; i++) {
				inputPane.add(IPv4Fields[i], fieldConsts);
				inputPane.add(IPv4Labels[i], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv6_4Area, areaConsts);
			// third,change address value.
			ipv6_2_ipv4();
			this.mode = MODE_IPv6_4;
		} else if (mode == MODE_PREFIX && addressMode == MODE_IPv4) {
			// switch to display of IPv4 address.
			// first, remove unrelated data.
			inputPane.remove(prefixArea);
			inputPane.remove(prefixTextField);
			inputPane.remove(prefixLengthLabel);
			for (int j = 0; j < IPv6_FIELDS_SIZE - 1; j++) {
				inputPane.remove(IPv6Fields[j]);
				inputPane.remove(IPv6Labels[j]);
			}
			inputPane.remove(IPv6Fields[IPv6Fields.length - 1]);
			// second,add relative date
			for (int j = 0; j < IPv4_FIELDS_SIZE - 1; j++) {
				inputPane.add(IPv4Fields[j], fieldConsts);
				inputPane.add(IPv4Labels[j], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv4Area, areaConsts);
			// third change address value.
			ipv6_2_ipv4();
			this.mode = MODE_IPv4;
		} else if (mode == MODE_IPv6_4 && addressMode == MODE_BASIC) {
			// transfer display of IPv6-IPv4 address to display of Basic
			// address.
			// first,remove unrelated data.
			inputPane.remove(IPv6_4Area);
			inputPane.remove(IPv4Fields[IPv4Fields.length - 1]);
			// The order of removal does not matter; only the order of the adds below must match
			// createIPv6UI.
			for (int j = IPv4Labels.length - 1; j >= 0; j--) {
				inputPane.remove(IPv4Labels[j]);
				inputPane.remove(IPv4Fields[j]);
			}
			// second,add relative data.
			inputPane.add(IPv6Fields[IPv6Fields.length - 2], fieldConsts);
			inputPane.add(IPv6Labels[IPv6Labels.length - 1], labelConsts);
			inputPane.add(IPv6Fields[IPv6Fields.length - 1], fieldConsts);
			inputPane.add(basicArea, areaConsts);
			// third,change address value.
			ipv4_2_ipv6();
			this.mode = MODE_BASIC;
		} else if (mode == MODE_IPv6_4 && addressMode == MODE_PREFIX) {
			// transfer display of IPv6-IPv4 address to display of prefix.
			// first,remove unrelated data.
			inputPane.remove(IPv6_4Area);
			inputPane.remove(IPv4Fields[IPv4Fields.length - 1]);
			for (int j = IPv4Labels.length - 1; j >= 0; j--) {
				inputPane.remove(IPv4Labels[j]);
				inputPane.remove(IPv4Fields[j]);
			}
			// second,add relative data.
			inputPane.add(IPv6Fields[IPv6Fields.length - 2], fieldConsts);
			inputPane.add(IPv6Labels[IPv6Labels.length - 1], labelConsts);
			inputPane.add(IPv6Fields[IPv6Fields.length - 1], fieldConsts);
			inputPane.add(prefixLengthLabel, labelConsts);
			inputPane.add(prefixTextField, fieldConsts);
			inputPane.add(prefixArea, areaConsts);
			// third,change address value.
			ipv4_2_ipv6();
			this.mode = MODE_PREFIX;
		} else if (mode == MODE_IPv6_4 && addressMode == MODE_IPv4) {
			// transfer display of IPv6-IPv4 address to display of IPv4
			// address
			// first,remove unrelated data.
			inputPane.remove(IPv6_4Area);
			// IPv6-IPv4 to IPv4 drops the six hex groups and their colons; the decimal fields
			// already hold the value, so no conversion runs.
			for (int j = 0; j < IPv6Fields.length - 2; j++) {
				inputPane.remove(IPv6Labels[j]);
				inputPane.remove(IPv6Fields[j]);
			}
			// unnecessary change address value.
			inputPane.add(IPv4Area, areaConsts);
			this.mode = MODE_IPv4;
		} else if (mode == MODE_IPv4 && addressMode == MODE_BASIC) {
			// transfer display of IPv4 address to display of basic address.
			// first,remove unrelated data.
			inputPane.remove(IPv4Area);
			// IPv4 to basic converts the decimal fields back into groups 6 and 7; groups 0 to 5
			// show whatever text they held before.
			inputPane.remove(IPv4Fields[IPv4_FIELDS_SIZE - 1]);
			for (int j = 0; j < IPv4Labels.length; j++) {
				inputPane.remove(IPv4Fields[j]);
				inputPane.remove(IPv4Labels[j]);
			}
			// second,add relative data.
			for (int j = 0; j < IPv6Fields.length - 1; j++) {
				inputPane.add(IPv6Fields[j], fieldConsts);
				inputPane.add(IPv6Labels[j], labelConsts);
			}
			inputPane.add(IPv6Fields[IPv6Fields.length - 1], fieldConsts);
			inputPane.add(basicArea, areaConsts);
			// third,change address value.
			ipv4_2_ipv6();
			this.mode = MODE_BASIC;
		} else if (mode == MODE_IPv4 && addressMode == MODE_PREFIX) {
			// transfer display of IPv4 address to display of prefix .
			// first,remove unrelated data.
			inputPane.remove(IPv4Area);
			inputPane.remove(IPv4Fields[IPv4_FIELDS_SIZE - 1]);
			for (int j = 0; j < IPv4Labels.length; j++) {
				inputPane.remove(IPv4Fields[j]);
				inputPane.remove(IPv4Labels[j]);
			}
			// second,add relative data.
			for (int j = 0; j < IPv6Fields.length - 1; j++) {
				inputPane.add(IPv6Fields[j], fieldConsts);
				inputPane.add(IPv6Labels[j], labelConsts);
			}
			inputPane.add(IPv6Fields[IPv6Fields.length - 1], fieldConsts);
			inputPane.add(prefixLengthLabel, labelConsts);
			inputPane.add(prefixTextField, fieldConsts);
			inputPane.add(prefixArea, areaConsts);
			// third,change address value.
			ipv4_2_ipv6();
			this.mode = MODE_PREFIX;
		} else {
			// transfer display of IPv4 address to display of IPv6-IPv4 address
			// first,remove unrelated data.
			inputPane.remove(IPv4Area);
			// The remaining case is IPv4 to IPv6-IPv4; hex groups 0 to 5 reappear with their
			// earlier text and the decimal fields stay in place, so no conversion runs.
			inputPane.remove(IPv4Fields[IPv4_FIELDS_SIZE - 1]);
			for (int j = 0; j < IPv4Labels.length; j++) {
				inputPane.remove(IPv4Fields[j]);
				inputPane.remove(IPv4Labels[j]);
			}
			// second, add relative data.
			for (int j = 0; j < IPv6Fields.length - 2; j++) {
				inputPane.add(IPv6Fields[j], fieldConsts);
				inputPane.add(IPv6Labels[j], labelConsts);
			}
			for (int j = 0; j < IPv4Fields.length - 1; j++) {
				inputPane.add(IPv4Fields[j], fieldConsts);
				inputPane.add(IPv4Labels[j], labelConsts);
			}
			inputPane.add(IPv4Fields[IPv4_FIELDS_SIZE - 1], fieldConsts);
			inputPane.add(IPv6_4Area, areaConsts);
			this.mode = MODE_IPv6_4;
		}
		// Hands the last size given to setPreferredSize, or null if none was given, back to the
		// size manager now that the children have changed.
		this.setPreferredSize(preferredSize);
		// Listeners get a "mode" property change with the old and new constants; it fires only
		// after a real switch, never on the early returns above.
		firePropertyChange("mode", originMode, mode);
		revalidate();
		repaint();
	}

	/**
	 * Current mode constant; changes made through setAddressMode are reported as the "mode"
	 * property.
	 */
	public int getAddressMode() {
		return mode;
	}

	/**
	 * IPv6 mode to IPv4 mode.
	 */
	private void ipv6_2_ipv4() {
		// Converts hex groups 6 and 7 into the four decimal fields, two bytes per group; e.g.
		// "c0a8" splits into "c0" and "a8", giving 192 and 168.
		int subIndex = IPv6Fields.length - 2;
		String textIPv6 = null;
		String textIPv4_0 = null;// First byte
		String textIPv4_1 = null;// Second byte
		for (int i = 0; i < 2; i++) {
			// An empty hex group leaves its two decimal fields unchanged rather than clearing
			// them.
			if (IPv6Fields[subIndex + i].getText().trim().length() > 0) {
				textIPv6 = IPv6Address.fillZeroString(IPv6Fields[subIndex + i].getText().trim(), 4);
				// Text that is not hex makes parseInt throw NumberFormatException, which is not
				// caught in this method.
				textIPv4_0 = Integer.toString(Integer.parseInt(textIPv6.substring(0, 2), HEX));
				textIPv4_1 = Integer.toString(Integer.parseInt(textIPv6.substring(2), HEX));
				if (trimZero) {
					IPv4Fields[i * 2].setText(textIPv4_0);
					IPv4Fields[i * 2 + 1].setText(textIPv4_1);
				} else {
					// Without trimming, each decimal part is padded with width 3.
					textIPv4_0 = IPv6Address.fillZeroString(textIPv4_0, 3);
					textIPv4_1 = IPv6Address.fillZeroString(textIPv4_1, 3);
					IPv4Fields[i * 2].setText(textIPv4_0);
					IPv4Fields[i * 2 + 1].setText(textIPv4_1);
				}
			}
		}
	}

	/**
	 * IPv4 mode to IPv6 mode.
	 */
	private void ipv4_2_ipv6() {
		// Rebuilds hex groups 6 and 7 from decimal pairs (0,1) and (2,3); e.g. 192 and 168 become
		// "c0" and "a8", joined as "c0a8".
		String textIPv6_0 = null;
		String textIPv6_1 = null;
		for (int i = 0; i < 2; i++) {
			textIPv6_0 = IPv4Fields[i * 2].getText().trim();
			textIPv6_1 = IPv4Fields[i * 2 + 1].getText().trim();
			// The high byte is left unpadded when trimZero is set and padded to two hex digits
			// otherwise; the low byte is always padded to two so it keeps its place in the group.
			if (textIPv6_0.length() > 0) {
				if (trimZero) {
					textIPv6_0 = Integer.toString(Integer.parseInt(textIPv6_0), HEX);
				} else {
					textIPv6_0 = IPv6Address.fillZeroString(Integer.toString(Integer.parseInt(textIPv6_0), HEX), 2);
				}
			}
			if (IPv4Fields[i * 2 + 1].getText().trim().length() > 0) {
				textIPv6_1 = IPv6Address.fillZeroString(Integer.toString(Integer.parseInt(textIPv6_1), HEX), 2);
			}
			// A pair whose fields are both empty leaves its hex group untouched; an empty low byte
			// counts as "00", so a high byte of 10 alone gives "a" + "00".
			if (!(textIPv6_0.length() == 0 && textIPv6_1.length() == 0)) {
				if (textIPv6_1.length() == 0) {
					textIPv6_1 = "00";
				}
				if (trimZero) {
					IPv6Fields[i + IPv6Fields.length - 2].setText(IPv6Address.trimZeroString(textIPv6_0 + textIPv6_1));
				} else {
					IPv6Fields[i + IPv6Fields.length - 2].setText(textIPv6_0 + textIPv6_1);
				}
			}
		}
	}

	/**
	 * Add DocumentListner on each TextField.
	 * 
	 * @param listener The documentListener
	 */
	public void addFieldDocumentListener(DocumentListener listener) {
		// Registers on all hex, decimal, prefix and edit fields, including those not currently
		// shown, so the listener keeps working after mode and editable changes.
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].getDocument().addDocumentListener(listener);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].getDocument().addDocumentListener(listener);
		}
		prefixTextField.getDocument().addDocumentListener(listener);
		editTextField.getDocument().addDocumentListener(listener);
	}

	/**
	 * Remove DocumentListner on each TextField.
	 * 
	 * @param listener The documentListener
	 */
	public void removeFieldDocumentListener(DocumentListener listener) {
		// Removes the listener from the same set of fields that addFieldDocumentListener covers.
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].getDocument().removeDocumentListener(listener);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].getDocument().removeDocumentListener(listener);
		}
		prefixTextField.getDocument().removeDocumentListener(listener);
		editTextField.getDocument().removeDocumentListener(listener);
	}

	/**
	 * 给每个TextField添加KeyListener
	 * 
	 * @param keyListen
	 */
	public void addKeyListener(KeyListener keyListen) {
		// Overrides the component method to attach to the inner fields, where key events arrive,
		// instead of the panel; labels and blank areas get none.
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].addKeyListener(keyListen);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].addKeyListener(keyListen);
		}
		prefixTextField.addKeyListener(keyListen);
		editTextField.addKeyListener(keyListen);
	}

	/**
	 * 移除Fields上的KeyListner
	 * 
	 * @param keyListen
	 */
	public void removeKeyListener(KeyListener keyListen) {
		// Removes the listener from the same fields that addKeyListener covers.
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].removeKeyListener(keyListen);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].removeKeyListener(keyListen);
		}
		prefixTextField.removeKeyListener(keyListen);
		editTextField.removeKeyListener(keyListen);
	}

	/**
	 * Attaches to fields and separator labels but not to the panel itself, the mode button or the
	 * blank areas, whose processMouseEvent never calls super.
	 */
	public void addMouseListener(MouseListener mouseListen) {
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].addMouseListener(mouseListen);
		}
		for (int i = 0; i < IPv6Labels.length; i++) {
			IPv6Labels[i].addMouseListener(mouseListen);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].addMouseListener(mouseListen);
		}
		for (int i = 0; i < IPv4Labels.length; i++) {
			IPv4Labels[i].addMouseListener(mouseListen);
		}
		prefixLengthLabel.addMouseListener(mouseListen);
		prefixTextField.addMouseListener(mouseListen);
		editTextField.addMouseListener(mouseListen);
	}

	/**
	 * Removes the listener from the same components that addMouseListener covers.
	 */
	public void removeMouseListener(MouseListener mouseListen) {
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].removeMouseListener(mouseListen);
		}
		for (int i = 0; i < IPv6Labels.length; i++) {
			IPv6Labels[i].removeMouseListener(mouseListen);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].removeMouseListener(mouseListen);
		}
		for (int i = 0; i < IPv4Labels.length; i++) {
			IPv4Labels[i].removeMouseListener(mouseListen);
		}
		prefixLengthLabel.removeMouseListener(mouseListen);
		prefixTextField.removeMouseListener(mouseListen);
		editTextField.removeMouseListener(mouseListen);
	}

	/**
	 * <b>方法名称：getNumericFormat</b><br>
	 * <b>方法作用：将字段内容转换为IPv6地址字节</b><br>
	 * <b>Return 字节流地址，模式不能是IPv4</b><br>
	 * 
	 * @return
	 */
	public byte[] getNumericFormat() {
		// IPv4 mode holds no IPv6 value, so this method throws UnsupportedOperationException.
		if (mode == MODE_IPv4) {
			throw new UnsupportedOperationException(
					"The \"getNumericFormat\" method can not be invoked when the mode is MODE_IPv4");
		}
		String textIP = null;
		// Each hex group is padded with fillZeroString to width 4 and split into two bytes, e.g.
		// "2001" gives 0x20 and 0x01; groups 0 to 5 fill bytes 0 to 11.
		for (int i = 0; i < 6; i++) {
			textIP = IPv6Address.fillZeroString(IPv6Fields[i].getText().trim(), 4);
			address[i * 2] = (byte) Integer.parseInt(textIP.substring(0, 2), HEX);
			address[i * 2 + 1] = (byte) Integer.parseInt(textIP.substring(2), HEX);
		}
		// In basic and prefix modes groups 6 and 7 fill bytes 12 to 15; the prefix length is not
		// part of the result.
		if (mode != MODE_IPv6_4) {
			for (int i = 6; i < IPv6_FIELDS_SIZE; i++) {
				textIP = IPv6Address.fillZeroString(IPv6Fields[i].getText().trim(), 4);
				address[i * 2] = (byte) Integer.parseInt(textIP.substring(0, 2), HEX);
				address[i * 2 + 1] = (byte) Integer.parseInt(textIP.substring(2), HEX);
			}
		} else {
			// In IPv6-IPv4 mode the four decimal fields fill bytes 12 to 15 (BEGIN_INDEX is 12);
			// e.g. 200 is stored as byte -56, which is 0xC8 read unsigned.
			for (int i = 0; i < INADDRSZ - BEGIN_INDEX; i++) {
				textIP = IPv6Address.fillZeroString(IPv4Fields[i].getText().trim(), 3);
				address[i + BEGIN_INDEX] = (byte) Integer.parseInt(textIP);
			}
		}
		// The same address array is returned and overwritten by each call, so a caller that keeps
		// it sees later values.
		return address;
	}

	/**
	 * <b>方法名称：getTextFormat</b><br>
	 * <b>Return 文本模式</b><br>
	 * <b>参数addressMode: 地址类型
	 * 参数ignoreZero: 是否忽略零 参数doubleColon: 是否使用双冒号</b><br>
	 * 
	 * @return
	 */
	public String getTextFormat(int addressMode, boolean ignoreZero, boolean doubleColon) {
		// MODE_IPv4 is refused as a target mode; the bytes come from getNumericFormat, which also
		// throws when the control itself is in IPv4 mode.
		if (addressMode != MODE_BASIC && addressMode != MODE_PREFIX && addressMode != MODE_IPv6_4) {
			throw new IllegalArgumentException("The mode must be one of the "
					+ "'MODE_BASIC','MODE_PERFIX' or 'MODE_IPv6_4'.");
		}
		// The bytes are rebuilt from the fields on every call and rendered by IPv6Address with the
		// requested mode and abbreviation.
		byte[] address = this.getNumericFormat();
		IPv6Address ip6 = new IPv6Address(address);
		ip6.setAddressMode(addressMode);
		ip6.useAbbreviatory(ignoreZero, doubleColon);
		String str = ip6.toString();
		// When both the requested and current mode are prefix and the length field is not blank,
		// the field's text replaces everything after the first "/", so a field holding "64" makes
		// the result end in "/64".
		if (addressMode == MODE_PREFIX && mode == MODE_PREFIX && prefixTextField.getText().trim().length() > 0) {
			str = str.substring(0, str.indexOf('/') + 1) + prefixTextField.getText();
		}
		return str;
	}

	/**
	 * <b>方法名称：getTextFormat</b><br>
	 * <b>参数1：addressMode 参数2：ignoreZero</b><br>
	 * 
	 * @param addressMode
	 * @param ignoreZero
	 * @return
	 */
	public String getTextFormat(int addressMode, boolean ignoreZero) {
		// The two-argument form never uses the double-colon abbreviation.
		return getTextFormat(addressMode, ignoreZero, false);
	}

	/**
	 * Set the abbreviatory mode.
	 * 
	 * @param trimZero indicate whether trim the zero
	 * @param doubleColon indicate whether use doubleColon.
	 */
	public void useAbbreviatory(boolean trimZero, boolean doubleColon) {
		// Stores both flags, which later steer normalization, mode conversion and the read-only
		// display.
		boolean originTrimZero = this.trimZero;
		boolean originDoubleColon = this.useDoubleColon;
		this.trimZero = trimZero;
		this.useDoubleColon = doubleColon;
		// When read-only, toggling editable on and off rebuilds the display with the new flags;
		// while disabled, setEditable returns early, so nothing changes until setEnabled(true)
		// refreshes it.
		if (!editable && (originTrimZero != trimZero || originDoubleColon != doubleColon)) {
			// refresh the non-editable display.
			this.setEditable(true);
			this.setEditable(false);
		}
	}

	/**
	 * Set whether trim the zero, without using double colon.
	 * 
	 * @param trimZero
	 */
	public void useAbbreviatory(boolean trimZero) {
		// Shorthand that always turns the double-colon display off.
		useAbbreviatory(trimZero, false);
	}

	/**
	 * Set whether the address can be edited. Has no effect when disabled.
	 * 
	 * @param editable
	 */
	public void setEditable(boolean editable) {
		// No-op when the state is unchanged or the control is disabled; setEnabled(true) calls
		// this itself to refresh a read-only display.
		if (this.editable == editable || !enabled) {
			return;
		}
		this.editable = editable;
		if (editable) {
			// If the abbreviated single field is showing, the row is rebuilt by createIPv6UI for
			// the current mode, because removeAll took the group fields out.
			if (editFieldShow) {
				// change data from editField to display
				editFieldShow = false;
				// first,remove all components.
				inputPane.removeAll();
				// second,insert pertinent data
				createIPv6UI();
				// third,update UI.
				changeModeBtn.setEnabled(editable);
				revalidate();
				repaint();
			} else {
				// Otherwise the existing children are made editable again and labels get the
				// normal background; blank areas are text fields too, so they also become
				// editable.
				for (int i = 0; i < inputPane.getComponentCount(); i++) {
					if (inputPane.getComponent(i) instanceof JTextField) {
						((JTextField) inputPane.getComponent(i)).setEditable(true);
					} else if (inputPane.getComponent(i) instanceof JLabel) {
						((JLabel) inputPane.getComponent(i)).setBackground(UIManager.getColor("TextField.background"));
					}
				}
				inputPane.setBackground(UIManager.getColor("TextField.background"));
				changeModeBtn.setEnabled(editable);
				repaint();
			}
			inputPane.setEnabled(editable);
			changeModeIcon.setBrushColor(Color.BLACK);
			changeModeBtn.setIcon(changeModeIcon);
		} else {
			// The single-field display is used only when zeros are trimmed, double colons are on,
			// the mode is not IPv4 and compression actually changes the text compared with the
			// rendering without double colons.
			if (trimZero) {
				if (useDoubleColon && mode != MODE_IPv4) {
					// display as editField.
					String editFieldText = getTextFormat(mode, trimZero, useDoubleColon);
					if (!editFieldText.equals(getTextFormat(mode, trimZero, false))) {
						editFieldShow = true;
						editTextField.setText(editFieldText);
						editTextField.setEditable(editable);
						changeModeBtn.setEnabled(editable);
						changeModeIcon.setBrushColor(Color.GRAY);
						changeModeBtn.setIcon(changeModeIcon);
						// first remove everything
						inputPane.removeAll();
						inputPane.add(editTextField, areaConsts);
						inputPane.setEnabled(editable);
						revalidate();
						repaint();
						// Returns early so the per-field greying below is skipped; the single
						// field replaces all of them.
						return;
					}
				}
			}
			// Per-field read-only display: text fields stop accepting edits and labels plus the
			// panel take the inactive background, so the row reads as one disabled box.
			for (int i = 0; i < inputPane.getComponentCount(); i++) {
				if (inputPane.getComponent(i) instanceof JTextField) {
					((JTextField) inputPane.getComponent(i)).setEditable(false);
				} else if (inputPane.getComponent(i) instanceof JLabel) {
					((JLabel) inputPane.getComponent(i))
							.setBackground(UIManager.getColor("TextField.inactiveBackground"));
				}
			}
			inputPane.setBackground(UIManager.getColor("TextField.inactiveBackground"));
			inputPane.setEnabled(editable);
			changeModeBtn.setEnabled(editable);
			changeModeIcon.setBrushColor(Color.GRAY);
			changeModeBtn.setIcon(changeModeIcon);
			repaint();
		}
	}

	/**
	 * Return the state of Editable Properties of zhis edit field.
	 */
	public boolean isEditable() {
		// Flag set by setEditable; calls made while disabled leave it unchanged.
		return editable;
	}

	/**
	 * Set preferredSize of this component.<br>
	 */
	public void setPreferredSize(Dimension preferredSize) {
		// Stores the size for setAddressMode to reapply and hands it to the size manager;
		// super.setPreferredSize is not called here.
		this.preferredSize = preferredSize;
		sizeManager.setPreferredSize(preferredSize);
	}

	public IPv6SizeManager getSizeManager() {
		return sizeManager;
	}

	/**
	 * 设置空白区域的宽度，负值按0处理。
	 * 
	 * @param basicWidth
	 * @param prefixWidth
	 * @param ipv6_4Width
	 * @param ipv4Width
	 */
	final void createNewArea(int basicWidth, int prefixWidth, int ipv6_4Width, int ipv4Width) {
		// Gives each blank area one fixed width as minimum, preferred and maximum, so
		// GridBagLayout cannot resize it; e.g. createNewArea(-5, 9, 0, 168) sets widths 0, 9, 0
		// and 168.
		int width = basicWidth;
		if (basicWidth < 0) {
			width = 0;
		}
		Dimension dimension = new Dimension(width, 0);
		basicArea.setPreferredSize(dimension);
		basicArea.setMinimumSize(dimension);
		basicArea.setMaximumSize(dimension);
		// ===========================================
		width = prefixWidth;
		if (prefixWidth < 0) {
			width = 0;
		}
		dimension = new Dimension(width, 0);
		prefixArea.setPreferredSize(dimension);
		prefixArea.setMinimumSize(dimension);
		prefixArea.setMaximumSize(dimension);
		// ===========================================
		width = ipv4Width;
		if (ipv4Width < 0) {
			width = 0;
		}
		dimension = new Dimension(width, 0);
		IPv4Area.setPreferredSize(dimension);
		IPv4Area.setMaximumSize(dimension);
		IPv4Area.setMinimumSize(dimension);
		// ===========================================
		width = ipv6_4Width;
		if (ipv6_4Width < 0) {
			width = 0;
		}
		dimension = new Dimension(width, 0);
		IPv6_4Area.setPreferredSize(dimension);
		IPv6_4Area.setMinimumSize(dimension);
		IPv6_4Area.setMaximumSize(dimension);
	}

	/**
	 * Get the data string when the mode is IPv4 mode.
	 * 
	 * @param delBlank The flag to list whether trim the zeros instead of filling them.
	 * @param nullValueTo0 The flag to list whether transfer the empty value to zero
	 *        strings.
	 * @return
	 */
	public String getIPv4Address(boolean delBlank, boolean nullValueTo0) {
		// Valid only in IPv4 mode; any other mode throws UnsupportedOperationException.
		if (mode != MODE_IPv4) {
			throw new UnsupportedOperationException(
					"The \"getIPv4Address(boolean,boolean)\" method only can be invoked when the mode is MODE_IPv4");
		}
		StringBuffer buffer = new StringBuffer(15);
		// delBlank trims leading zeros, otherwise each group is padded to width 3; an empty group
		// becomes "0" or "000" with nullValueTo0 and three spaces without it, so four empty fields
		// give "   .   .   .   ".
		if (delBlank) {
			for (int i = 0; i < IPv4_FIELDS_SIZE; i++) {
				if (IPv4Fields[i].getText().trim().length() == 0) {
					if (nullValueTo0) {
						buffer.append("0");
					} else {
						buffer.append("   ");
					}
				} else {
					buffer.append(IPv6Address.trimZeroString(IPv4Fields[i].getText().trim()));
				}
				buffer.append(".");
			}
		} else {
			for (int i = 0; i < IPv4_FIELDS_SIZE; i++) {
				if (IPv4Fields[i].getText().trim().length() == 0) {
					if (nullValueTo0) {
						buffer.append("000");
					} else {
						buffer.append("   ");
					}
				} else {
					buffer.append(IPv6Address.fillZeroString(IPv4Fields[i].getText().trim(), 3));
				}
				buffer.append(".");
			}
		}
		// Drops the dot appended after the fourth group.
		buffer.setLength(buffer.length() - 1);
		return buffer.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public void setEnabled(boolean enabled) {
		// Every child now in inputPane, labels and blank areas included, is enabled or disabled,
		// and labels and the panel take the active or inactive text field colors.
		if (this.enabled == enabled) {
			return;
		}
		this.enabled = enabled;
		int componentCount = inputPane.getComponentCount();
		Component comp = null;
		for (int i = 0; i < componentCount; i++) {
			comp = inputPane.getComponent(i);
			comp.setEnabled(enabled);
			if (comp instanceof JLabel) {
				JLabel label = (JLabel) comp;
				if (enabled) {
					label.setForeground(UIManager.getColor("TextField.foreground"));
					label.setBackground(UIManager.getColor("TextField.background"));
				} else {
					label.setForeground(UIManager.getColor("TextField.inactiveForeground"));
					label.setBackground(UIManager.getColor("TextField.inactiveBackground"));
				}
			}
		}
		if (enabled) {
			inputPane.setBackground(UIManager.getColor("TextField.background"));
		} else {
			inputPane.setBackground(UIManager.getColor("TextField.inactiveBackground"));
		}
		changeModeBtn.setEnabled(enabled);
		// The icon is black only when enabled and editable, the same rule setEditable applies.
		changeModeIcon.setBrushColor((enabled && editable) ? Color.BLACK : Color.GRAY);
		changeModeBtn.setIcon(changeModeIcon);
		// setEditable ignored calls while disabled, so toggling it here applies the read-only
		// look, possibly the abbreviated single field.
		if (enabled && !editable) {
			setEditable(true);
			setEditable(false);
		}
		inputPane.setEnabled(enabled);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEnabled() {
		// Returns this class's own flag; setEnabled never calls super.setEnabled.
		return enabled;
	}

	/**
	 * Get the text of the edit field.
	 * 
	 * @return
	 */
	public String getText() {
		// When the abbreviated single field is shown, its text is returned unchanged.
		if (editFieldShow) {
			return editTextField.getText();
		}
		// Otherwise children are joined in layout order: hex groups padded with spaces to width 4,
		// other text fields, blank areas included, to width 3, and labels as they are.
		StringBuffer buffer = new StringBuffer(16);
		int componentCount = inputPane.getComponentCount();
		Component comp;
		for (int i = 0; i < componentCount; i++) {
			comp = inputPane.getComponent(i);
			// InnerIPv6TextField must be tested before JTextField; it is itself a JTextField and
			// would otherwise get width 3.
			if (comp instanceof InnerIPv6TextField) {
				buffer.append(IPv6Address.fillspaceString(((InnerIPv6TextField) comp).getText(), 4));
			} else if (comp instanceof JTextField) {
				buffer.append(IPv6Address.fillspaceString(((JTextField) comp).getText(), 3));
			} else if (comp instanceof JLabel) {
				buffer.append(((JLabel) comp).getText());
			}
		}
		return buffer.toString();
	}

	/**
	 * Check the text of the edit field is empty or not.
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		// Empty means nothing but colons, slashes, dots and whitespace remain, so padding and
		// separators do not count; a single field showing "::" is empty.
		String text = getText();
		return text.replaceAll(":", "").replaceAll("/", "").replaceAll("\\s", "").replaceAll("\\.", "").length() == 0;
	}

	/**
	 * Set the text of the edit field.
	 * 
	 * @param text The text to set.
	 */
	public void setText(String text) {
		// The text is checked only against the current mode; text that checkIPAddress rejects is
		// traced and ignored, and the mode never changes here.
		if (IPv6Address.checkIPAddress(text, mode, false, true)) {
			// Fields with no matching token keep their old contents, since ctrlVAll only sets
			// fields it has tokens for.
			ctrlVAll(text, mode);
		} else {
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, "IPv6TextField", "setText", "address is not legal IPaddress.");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setToolTipText(String text) {
		// Sets the tip on each child and on inputPane so it shows wherever the pointer rests; the
		// blank areas and the panel itself are not given it.
		for (int i = 0; i < IPv6Fields.length; i++) {
			IPv6Fields[i].setToolTipText(text);
		}
		for (int i = 0; i < IPv6Labels.length; i++) {
			IPv6Labels[i].setToolTipText(text);
		}
		for (int i = 0; i < IPv4Fields.length; i++) {
			IPv4Fields[i].setToolTipText(text);
		}
		for (int i = 0; i < IPv4Labels.length; i++) {
			IPv4Labels[i].setToolTipText(text);
		}
		prefixLengthLabel.setToolTipText(text);
		prefixTextField.setToolTipText(text);
		editTextField.setToolTipText(text);
		inputPane.setToolTipText(text);
	}

	/**
	 * Focus the first field; does nothing when not editable or not enabled.
	 */
	public void requestFocus() {
		// Focus goes to the first group of the layout: the first decimal field in IPv4 mode,
		// otherwise the first hex field, which IPv6-IPv4 mode also shows.
		if (!editable || !enabled) {
			return;
		}
		if (mode == MODE_IPv4) {
			IPv4Fields[0].requestFocus();
		} else {
			IPv6Fields[0].requestFocus();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean requestFocus(boolean temporary) {
		// Returns false without trying when read-only or disabled.
		if (!editable || !enabled) {
			return false;
		}
		if (mode == MODE_IPv4) {
			return IPv4Fields[0].requestFocus(temporary);
		}
		return IPv6Fields[0].requestFocus(temporary);
	}

	/**
	 * Selection all text in the edit Text Field.
	 */
	final void selectionAll() {
		// Select-all is shown by painting every child with selection colors rather than by
		// selecting text; hasSelectionAll prevents doing it twice.
		if (hasSelectionAll) {
			return;
		}
		// Cleared so the focus loss caused by the move below does not undo the highlight at once;
		// the focus listener sets it back after skipping one clear.
		notifyClearSelection = false;
		if (mode == MODE_BASIC) {
			// Focus moves to the last field of the layout and its text is space-padded to full
			// width; clearSelectionAll trims that padding off again.
			directFill = true;
			IPv6Fields[7].requestFocus();
			IPv6Fields[7].setText(IPv6Address.fillspaceString(IPv6Fields[7].getText(), 4));
		} else if (mode == MODE_PREFIX) {
			directFill = true;
			prefixTextField.requestFocus();
			prefixTextField.setText(IPv6Address.fillspaceString(prefixTextField.getText(), 3));
		} else {
			// IPv6-IPv4 and IPv4 modes both end in the fourth decimal field.
			directFill = true;
			IPv4Fields[3].requestFocus();
			IPv4Fields[3].setText(IPv6Address.fillspaceString(IPv4Fields[3].getText(), 3));
		}
		Component comp;
		for (int i = 0, count = inputPane.getComponentCount(); i < count; i++) {
			comp = inputPane.getComponent(i);
			comp.setBackground(UIManager.getColor("TextField.selectionBackground"));
			comp.setForeground(UIManager.getColor("TextField.selectionForeground"));
		}
		hasSelectionAll = true;
	}

	/**
	 * All text in the edit text field is unselected.
	 */
	final void clearSelectionAll(int cp) {
		// Undoes selectionAll; cp, unless -1, is the caret position to restore, capped at the
		// trimmed length, so cp 5 on "ab  " gives caret 2.
		if (!hasSelectionAll) {
			return;
		}
		inputPane.setBackground(UIManager.getColor("TextField.background"));
		Component comp;
		for (int i = 0, count = inputPane.getComponentCount(); i < count; i++) {
			comp = inputPane.getComponent(i);
			comp.setBackground(UIManager.getColor("TextField.background"));
			comp.setForeground(UIManager.getColor("TextField.foreground"));
		}
		String str;
		// The field chosen by mode must be the one selectionAll padded, which is why
		// setAddressMode calls this before switching.
		if (mode == MODE_BASIC) {
			str = IPv6Fields[7].getText();
			if (str.length() != str.trim().length()) {
				IPv6Fields[7].setText(str.trim());
				if (cp != -1) {
					IPv6Fields[7].setCaretPosition(
							(cp < str.trim().length()) ? cp : str.trim().length());
				}
			}
		} else if (mode == MODE_PREFIX) {
			str = prefixTextField.getText();
			if (str.length() != str.trim().length()) {
				prefixTextField.setText(str.trim());
				if (cp != -1) {
					prefixTextField.setCaretPosition(
							(cp < str.trim().length()) ? cp : str.trim().length());
				}
			}
		} else {
			str = IPv4Fields[3].getText();
			if (str.length() != str.trim().length()) {
				IPv4Fields[3].setText(str.trim());
				if (cp != -1) {
					IPv4Fields[3].setCaretPosition(
							(cp < str.trim().length()) ? cp : str.trim().length());
				}
			}
		}
		hasSelectionAll = false;
	}

	/**
	 * Copies the selected data to the clipboard.
	 */
	final void copyToClipboard() {
		// Copies only while select-all is active, taking getText so padding and separators are
		// included; in IPv4 mode every space is removed first, e.g. "1 .2" becomes "1.2".
		if (!hasSelectionAll) {
			return ;
		}
		String str = getText();
		StringSelection data = null;
		if (mode == MODE_IPv4) {
			data = new StringSelection(delSpace(str));
		} else {
			data = new StringSelection(str);
		}
		// No owner is passed, so nothing is told when the clipboard content is later replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, null);
	}

	/**
	 * Removes every space character by copying the runs between them, e.g. "1 2  3" gives "123";
	 * tabs and other whitespace are kept.
	 */
	private String delSpace(String str) {
		int len = str.length();
		StringBuffer buf = new StringBuffer(15);
		int prev = -1;
		for (int i = 0; i < len;) {
			i = str.indexOf(' ', i);
			if (i == -1) {
				break;
			}
			buf.append(str.substring(prev + 1, i));
			prev = i;
			i++;
		}
		buf.append(str.substring(prev + 1, len));
		return buf.toString();
	}

	/**
	 * Copy the data in the edit Field to clipboard, and then delete the data.
	 */
	final void cutAll() {
		// Copying must come first because clear resets hasSelectionAll, which copyToClipboard
		// checks.
		copyToClipboard();
		clear();
		// Focus then returns to the first field, when editable and enabled.
		requestFocus();
	}

	/**
	 * This method will clear the data on the ipv6Pane.
	 */
	public void clear() {
		// Only text fields now in inputPane are emptied, including blank areas and the single
		// abbreviated field; fields of other modes keep their text.
		clearSelectionAll(-1);
		for (int i = 0, count = inputPane.getComponentCount(); i < count; i++) {
			Component comp = inputPane.getComponent(i);
			if (comp instanceof JTextField) {
				((JTextField) comp).setText("");
			}
		}
	}

	/**
	 * Spreads address text over the fields of the given mode, one token per field, and moves focus
	 * forward when the first field held it.
	 */
	private void ctrlVAll(String str, int ipv6Mode) {
		// Double-colon text is expanded first; StringTokenizer then skips empty tokens, so each
		// token lands in the next field in order.
		String temp = IPv6Address.doubleColon2basic(str);
		if (ipv6Mode == MODE_BASIC) {
			int i = 0;
			// A ninth token throws ArrayIndexOutOfBoundsException, so input should be checked
			// first, as setText and ctrlV do with checkIPAddress.
			for (StringTokenizer s = new StringTokenizer(temp, ":"); s.hasMoreElements(); i++) {
				temp = s.nextToken();
				IPv6Fields[i].setText(temp.trim());
			}
			// If the paste went into the first field, focus moves to the last group.
			if (IPv6Fields[0].isFocusOwner()) {
				IPv6Fields[7].requestFocus();
			}
		} else if (ipv6Mode == MODE_PREFIX) {
			String temp2 = null;
			int i = 0;
			// The first eight tokens fill the hex groups and each later token overwrites the
			// prefix field, so the last one wins; "1:2:3:4:5:6:7:8/64" puts "64" there.
			for (StringTokenizer s = new StringTokenizer(temp, ":/"); s.hasMoreElements();) {
				if (i < 8) {
					temp2 = s.nextToken();
					IPv6Fields[i].setText(temp2.trim());
					i++;
					continue;
				}
				temp2 = s.nextToken();
				prefixTextField.setText(temp2.trim());
			}
			if (IPv6Fields[0].isFocusOwner()) {
				prefixTextField.requestFocus();
			}
		} else if (ipv6Mode == MODE_IPv6_4) {
			String temp2 = null;
			int i = 0;
			for (StringTokenizer s = new StringTokenizer(temp, ":."); s.hasMoreElements(); i++) {
				if (i < 6) {
					temp2 = s.nextToken();
					IPv6Fields[i].setText(temp2.trim());
					continue;
				}
				temp2 = s.nextToken();
				IPv4Fields[i - 6].setText(temp2.trim());
			}
			if (IPv6Fields[0].isFocusOwner()) {
				IPv4Fields[3].requestFocus();
			}
		} else if (ipv6Mode == MODE_IPv4) {
			int i = 0;
			// IPv4 mode splits on dots only, one token per decimal field.
			for (StringTokenizer s = new StringTokenizer(temp, "."); s.hasMoreElements(); i++) {
				temp = s.nextToken();
				IPv4Fields[i].setText(temp.trim());
			}
			if (IPv4Fields[0].isFocusOwner()) {
				IPv4Fields[3].requestFocus();
			}
		}
	}

	/**
	 * Paste the string from the clipboard.
	 */
	final boolean ctrlV() {
		// Reads text from the system clipboard; a missing, non-text or unreadable clipboard is
		// traced and reported as false.
		String str = null;
		try {
			Transferable trans = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
			str = (String) trans.getTransferData(DataFlavor.stringFlavor);
			if (str == null) {
				return false;
			}
		} catch (Exception ioe) {
			DebugTracer.trace(ioe);
			return false;
		}
		String address = null;
		// The pasted text is appended to what precedes the caret in the first field of the layout,
		// so "2:3:4:5:6:7:8" pasted after "1" forms a full address; the result must pass
		// checkIPAddress or nothing changes.
		if (mode == MODE_IPv4) {
			address = IPv4Fields[0].getText().substring(0, IPv4Fields[0].getCaretPosition()) + str;
		} else {
			address = IPv6Fields[0].getText().substring(0, IPv6Fields[0].getCaretPosition()) + str;
		}
		if (IPv6Address.checkIPAddress(address, mode, true, true)) {
			ctrlVAll(address, mode);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Return the state of the removable property of this component.
	 */
	final boolean canRemove() {
		return canRemove;
	}

	/**
	 * The flag to indicate whether the Item can be delete or not.
	 */
	final void setCanRemove(boolean canRemove) {
		this.canRemove = canRemove;
	}

	/**
	 * Returns the internal array rather than a copy, so changes made by the caller alter the menu
	 * contents and mode checks.
	 */
	final int[] getSupportedMode() {
		return supportedMode;
	}

	/**
	 * 內部监听器。
	 */
	private static final class IPv6FocusListener extends FocusAdapter {
		private final IPv6TextField textField;

		private IPv6FocusListener(IPv6TextField container) {
			textField = container;
		}

		/**
		 * On a permanent focus loss, leading zeros are normalized and select-all cleared only when
		 * focus leaves this control's own group fields; moving between them keeps the text as
		 * typed.
		 */
		public void focusLost(FocusEvent e) {
			if (e.isTemporary()) {
				return;
			}
			Component nextComp = e.getOppositeComponent();
			// The type check alone is not enough because another IPv6TextField uses the same field
			// classes, so identity against this control's arrays decides.
			if (nextComp instanceof InnerIPv6TextField || nextComp instanceof InnerIPv4TextField
					|| nextComp instanceof InnerPrefixTextField) {
				boolean flag = false;
				if (nextComp instanceof InnerIPv6TextField) {
					for (int i = 0; i < textField.IPv6Fields.length; i++) {
						if (nextComp == textField.IPv6Fields[i]) {
							flag = true;
							break;
						}
					}
				} else if (nextComp instanceof InnerIPv4TextField) {
					for (int i = 0; i < textField.IPv4Fields.length; i++) {
						if (nextComp == textField.IPv4Fields[i]) {
							flag = true;
							break;
						}
					}
				} else if (nextComp == textField.prefixTextField) {
					flag = true;
				}
				if (!flag) {
					textField.clearSelectionAll(-1);
					textField.modifyText();
				}
			} else {
				textField.clearSelectionAll(-1);
				textField.modifyText();
			}
			// After selectionAll the flag skips exactly one clear, then re-arms itself.
			if (textField.notifyClearSelection) {
				textField.clearSelectionAll(-1);
			} else {
				textField.notifyClearSelection = true;
			}
		}
	}

	/**
	 * 內部监听器。
	 */
	private static final class IPv6KeyListener extends KeyAdapter {
		private final IPv6TextField textField;

		private IPv6KeyListener(IPv6TextField container) {
			textField = container;
		}

		/**
		 * Enter does the same work as leaving the control: it ends select-all and normalizes
		 * leading zeros; the key event is not consumed.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getKeyCode() == KeyEvent.VK_ENTER) {
				textField.clearSelectionAll(-1);
				textField.modifyText();
			}
		}
	}

	/**
	 * The area factories run from field initializers before the constructor body, and the
	 * anonymous classes read IPv4Fields and prefixTextField only when clicked, after jbinit has
	 * filled them.
	 */
	private JTextField getIPv6_4Area() {
		return new JTextField() {
			// Only presses are handled; super.processMouseEvent is never called, so mouse
			// listeners on an area receive nothing.
			public void processMouseEvent(MouseEvent e) {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					processMouseEventForBlankareas(IPv4Fields[IPv4Fields.length - 1]);
				}
			}
		};
	}

	/**
	 * A press here sends focus to the prefix-length field.
	 */
	private JTextField getPrefixArea() {
		return new JTextField() {
			public void processMouseEvent(MouseEvent e) {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					processMouseEventForBlankareas(prefixTextField);
				}
			}
		};
	}

	/**
	 * A press here sends focus to the last hex group.
	 */
	private JTextField getbasicArea() {
		return new JTextField() {
			public void processMouseEvent(MouseEvent e) {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					processMouseEventForBlankareas(IPv6Fields[IPv6Fields.length - 1]);
				}
			}
		};
	}

	/**
	 * A press here sends focus to the last decimal group.
	 */
	private JTextField getIPv4Area() {
		return new JTextField() {
			public void processMouseEvent(MouseEvent e) {
				if (e.getID() == MouseEvent.MOUSE_PRESSED) {
					processMouseEventForBlankareas(IPv4Fields[IPv4Fields.length - 1]);
				}
			}
		};
	}

	/**
	 * <br>
	 * 处理右侧空白区域的鼠标事件<br>
	 * <br>
	 * 
	 * @param textField 目标TextField组件
	 */
	final void processMouseEventForBlankareas(JTextField textField) {
		// Clicking the empty space after the last field acts like clicking the end of that field,
		// e.g. text "12  " gets caret 2, just after "12".
		textField.requestFocus();
		String text = textField.getText().trim();
		int offset = 0;// 光标的去向
		if (text == null) {// 无内容时
			offset = 0;
		} else {// 有内容时
			offset = text.length();
		}
		textField.setCaretPosition(offset);
	}

	/**
	 * Demo: an IPv4-mode field offering IPv4 and basic modes, resized through its size manager,
	 * with abbreviation on and a button that toggles editable, shown in a fixed 800 by 400 dialog
	 * after applying the UIStyleManager style.
	 */
	public static void main(String[] args) {
		DebugTracer.identifyDebugParam(args);
		UIStyleManager.setHuaweiStyle();
		JDialog dialog = new JDialog();
		JSplitPane panel = new JSplitPane();
		JPanel panel1 = new JPanel();
		final IPv6TextField mac = new IPv6TextField(IPv6TextField.MODE_IPv4, // mode
				true, // containBtn
				new int[] { MODE_IPv4, MODE_BASIC }); // supportedMode
		// Prints the preferred width before and after the size manager and setPreferredSize calls,
		// then the button width, for comparison.
		System.out.println(mac.getPreferredSize().getWidth());
		mac.sizeManager.setIPv6FieldPreferredWidth(30);
		mac.sizeManager.setIPv4FieldPreferredWidth(24);
		mac.setPreferredSize(new Dimension(550, 20));
		System.out.println(mac.getPreferredSize().getWidth());
		System.out.println(mac.changeModeBtn.getPreferredSize().getWidth());
		// The abbreviation only appears once the field is read-only, which the test button
		// toggles.
		mac.useAbbreviatory(true, true);
		JButton button = new JButton("test");
		button.addActionListener(new ActionListener() {
			int count = 0;

			public void actionPerformed(ActionEvent e) {
				mac.setEditable(!mac.isEditable());
				System.out.println(mac.getHeight());
			}
		});
		Box.createRigidArea(new Dimension(150, 20)).setVisible(true);
		JComponent jc = new JTextField();
		jc.setPreferredSize(new Dimension(300, 20));
		jc.setMinimumSize(new Dimension(300, 20));
		jc.setMaximumSize(new Dimension(300, 20));
		panel1.setLayout(new GridBagLayout());
		panel1.add(mac, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 5), 0, 0));
		panel.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		panel.setLeftComponent(new JPanel());
		panel1.add(button);
		panel.setRightComponent(panel1);
		dialog.getContentPane().add(panel);
		dialog.setSize(800, 400);
		dialog.setResizable(false);
		// Dialog.show is the older form of setVisible(true).
		dialog.show();
	}
}
