/*
 * Builds a Swing combo box from a component description and uses its selection to show, hide,
 * enable or require other components. createComponent fills the list from the default-value
 * string, in one of two formats, into resourceMap and itemMap, wires listeners that call handler
 * methods looked up by reflection, and reads the flag set. A flag set starting with '!' names
 * components, and only the one at the selected index is shown; a flag set starting with '[' is
 * parsed into a ControlSet that maps the selected key to the states of other components found in
 * compMap. Status changes recurse into nested combo boxes and record each changed component in
 * parentComponent, which rebuildPanel then uses to shift visible grid cells left before the cache
 * is cleared.
 */
package com.huawei.ilmt.common.uibuilder.component;

import com.huawei.ilmt.common.uibuilder.parser.ControlSet;
import com.huawei.ilmt.extern.common.uibuilder.AbstractEventHandler;
import com.huawei.ilmt.extern.common.uibuilder.Resource;
import com.huawei.ilmt.extern.common.uibuilder.listener.ChangeEvent;
import com.huawei.ilmt.extern.common.utilcomponent.SmartComboBox;
import com.huawei.ilmt.extern.service.trace.traceui.TrcEventHandler;
import com.huawei.iview.util.DebugTracer;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class ComboBoxAdapter extends ComponentAdaptor {
	/**
	 * Index of the selected-item part after the default value is split on ":"; part 0 holds the
	 * item list.
	 */
	private static final int SELITEM_INDEX = 1;

	private static final int ITEMS_INDEX = 0;

	/**
	 * Set when the default value contains "(", which switches getValue and setValue to translate
	 * through itemMap instead of using the display text directly.
	 */
	private boolean blNewStyle = false;

	private SmartComboBox comboBox = null;

	private JDialog dialog = null;

	/**
	 * Shared map from Integer component id to ComponentAdaptor, searched both by range id and by
	 * edit component to reach the adaptors that flag sets control.
	 */
	private Map compMap = null;

	/**
	 * Marker in the default value for an entry that displays as the empty string; also the lookup
	 * value used for an empty selection.
	 */
	private static final String NULL_ITEM = "_NULL";

	// initial capacity of the resource and item-value maps
	private static final int MAP_CAPACITY = 10;

	/**
	 * Resource key to display text; a NULL_ITEM key maps to "".
	 */
	private Map resourceMap = new HashMap(MAP_CAPACITY);

	/**
	 * New-style item name to display text, so getValue and setValue can convert between names and
	 * shown entries.
	 */
	private Map itemMap = new HashMap(MAP_CAPACITY);

	/**
	 * Extra popup width in pixels over the widest item; scrollWidth is used instead when there are
	 * more than 8 items, leaving room for the list's scroll bar.
	 */
	private static final int width = 5;

	private static final int scrollWidth = 20;

	/**
	 * Cleared while a mouse release in the popup list is handled, so dynamicShowUpdates does not
	 * reopen the popup the user just closed by choosing an entry.
	 */
	private boolean isNeedRePopup = true;

	/**
	 * Original grid x/y of each panel child, stored the first time rebuildPanel sees the child, so
	 * later sorting uses the original columns even after cells have been swapped.
	 */
	private Hashtable positionData = new Hashtable();

	/**
	 * Temporary cache from a parent ComponentAttribute to the GUI components whose status changed
	 * under it; changeStatus fills it, rebuildPanel consumes it, and it is cleared before each
	 * update.
	 */
	private Hashtable parentComponent = new Hashtable();

	/**
	 * Constructor.
	 * 
	 * @param compDesc
	 * @param eventRsp
	 */
	public ComboBoxAdapter(ComponentAttribute compDesc,
			AbstractEventHandler eventRsp, Map compMap, JDialog dialog) {
		super(compDesc, eventRsp);
		// The dialog is kept so it can be packed after visibility changes alter its size.
		this.compMap = compMap;
		this.dialog = dialog;
	}

	/**
	 * Get the resource key. If there are values with the same English version,
	 * this function will only return the first resource key.
	 * 
	 * @param value String
	 * @return String
	 */
	public String getItemKey(String value) {
		String key = null;
		String val = null;
		// check the value exists in item
		Iterator iter = resourceMap.keySet().iterator();
		// HashMap iteration order is unspecified, so when several keys share one display text,
		// which key is returned does not follow insertion order.
		while (iter.hasNext()) {
			key = (String) iter.next();
			val = (String) resourceMap.get(key);
			// Empty display text is compared as NULL_ITEM, so a listener that passes NULL_ITEM for
			// an empty selection gets back the key of the "" entry.
			val = "".equals(val) ? NULL_ITEM : val;
			if (val.equals(value)) {
				return key;
			}
		}
		return null;
	}

	/**
	 * 创建控件，所有组件的adapt函数必须实现此函数
	 */
	protected JComponent createComponent() {
		// 创建构件
		comboBox = new SmartComboBox();
		// The preferred and minimum size are fixed, so a layout cannot shrink the box below
		// EnumConstant.COMBOBOX_SIZE.
		comboBox.setPreferredSize(EnumConstant.COMBOBOX_SIZE);
		comboBox.setMinimumSize(EnumConstant.COMBOBOX_SIZE);

		// set values for component
		String defValue = compDesc.strDefValue;
		if (null != defValue && 0 < defValue.length()) {
			// check the style of defValue, new style or old style
			if (0 <= defValue.indexOf("(")) {
				parseStrForNewStyle(defValue);
				blNewStyle = true;
			} else {
				parseStrForOldStyle(defValue);
				blNewStyle = false;
			}
		} else {
			// An empty or null default value leaves the list empty; it is traced only when
			// debugging is on and the trace level is at most 1.
			if (true == DebugTracer.isEnableDebug()) {
				if (1 >= DebugTracer.getTraceLogLevel()) {
					DebugTracer.trace(
							DebugTracer.DEBUG_TRACE,
							"ComboBoxAdapter",
							"createComponent()",
							"defValue is empty");
				}
			}
		}

		// 为构件增加需要的事件处理方法
		if (null != this.compDesc.iEventTypes) {
			for (int i = 0; i < this.compDesc.iEventTypes.length; i++) {
				// Codes 0, 1 and 3 select the init, action and item-state handlers; other codes
				// are ignored. The init handler runs at once, after the default-value items were
				// added, so its items are appended to them, while a null result removes them all.
				switch (this.compDesc.iEventTypes[i]) {
				case 0:
					adapt_init_event();
					break;
				case 1:
					adapt_action_event();
					break;
				case 3:
					adapt_itemstatechanged_event();
					break;
				default:
					break;
				}
			}
		}
		// deal with the case that has flagset property
		String flagset = this.compDesc.strFlagSet;
		if (null != flagset && 0 < flagset.length()) {
			// Any other first character goes to addLinkageEvent, whose updates act only when the
			// flag set starts with '['.
			if (0 < flagset.length() && '!' == flagset.charAt(0)) {
				addDynamicShowEvent(flagset);
				// widen the popup so that the longest item fits
				comboBox.setUI(new MetalComboBoxUI() {
					protected ComboPopup createPopup() {
						BasicComboPopup popup = new BasicComboPopup(comboBox) {
							protected Rectangle computePopupBounds(int px,
									int py, int pw, int ph) {
								FontMetrics fm = comboBox
										.getFontMetrics(comboBox.getFont());
								int maxWidth = 0;
								int fix = comboBox.getItemCount();
								String s = null;
								// Worked case: 3 items 40 and 70 px wide with a 60 px box give
								// maxWidth 70 and pw = max(70 + 5, 60) = 75; with 9 items the
								// margin would be 20. Each item is cast to String, so the list is
								// expected to hold strings.
								for (int i = 0; i < fix; i++) {
									s = (String) comboBox.getItemAt(i);
									maxWidth = Math.max(maxWidth, fm
											.stringWidth(s)); // measure
								}
								if (8 >= fix) {
									pw = Math.max(maxWidth + width, pw);
								} else {
									pw = Math.max(maxWidth + scrollWidth, pw);
								}
								return super.computePopupBounds(px, py, pw, ph);
							}

							protected MouseListener createListMouseListener() {
								return new extListMouseHandler();
							}

							final class extListMouseHandler extends
									ListMouseHandler {
								extListMouseHandler() {
									super();
								}

								/**
								 * The flag is restored after super.mouseReleased, so it is false
								 * only while the selection made by this release is processed.
								 */
								public void mouseReleased(MouseEvent anEvent) {
									isNeedRePopup = false;
									super.mouseReleased(anEvent);
									isNeedRePopup = true;
								}
							}

						};
						popup.getAccessibleContext().setAccessibleParent(
								comboBox);
						return popup;
					}
				});
			} else {
				addLinkageEvent(flagset);
			}
		}
		return comboBox;
	}

	/*------------------------------------------------------------
	 *  定义事件监听类
	 *------------------------------------------------------------*/
	private void adapt_itemstatechanged_event() {
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					// The handler method is looked up as a public method of eventRsp with exactly
					// the event's class as parameter; lookup and invocation failures, including
					// exceptions thrown inside the handler, are only traced. This listener runs
					// for both selection and deselection events.
					String strMethod = getMethodName(3);
					Method method = eventRsp.getClass().getMethod(strMethod,
							new Class[] { e.getClass() });
					method.invoke(eventRsp, new Object[] { e });
				} catch (NoSuchMethodException ex) {
					DebugTracer
							.trace(
									4,
									"ComboBoxAdapter",
									"adapt_itemstatechanged_event()",
									"NoSuchMethodException");
				} catch (InvocationTargetException ex) {
					DebugTracer
							.trace(
									4,
									"ComboBoxAdapter",
									"adapt_itemstatechanged_event()",
									"InvocationTargetException");
				} catch (IllegalAccessException ex) {
					DebugTracer
							.trace(
									4,
									"ComboBoxAdapter",
									"adapt_itemstatechanged_event()",
									"IllegalAccessException");
				}
			}
		});
	}

	private void adapt_action_event() {
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Same reflective dispatch as the item listener; a missing handler method
					// leaves the action silently unhandled apart from the trace.
					String strMethod = getMethodName(1);
					Method method = eventRsp.getClass().getMethod(strMethod,
							new Class[] { e.getClass() });
					method.invoke(eventRsp, new Object[] { e });
				} catch (NoSuchMethodException ex) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "ComboBoxAdapter",
							"adapt_action_event()", "NoSuchMethodException");
				} catch (InvocationTargetException ex) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "ComboBoxAdapter",
							"adapt_action_event()", "InvocationTargetException");
				} catch (IllegalAccessException ex) {
					DebugTracer.trace(DebugTracer.EXCEPTION, "ComboBoxAdapter",
							"adapt_action_event()", "IllegalAccessException");
				}
			}
		});
	}

	private void adapt_init_event() {
		try {
			String strMethod = getMethodName(0);

			// The init handler takes no arguments; a String[] or Object[] result is appended, null
			// clears the list, and any other result type is ignored.
			Method method = eventRsp.getClass().getMethod(strMethod);

			// Invoke one of the methods
			Object obj = method.invoke(eventRsp);

			if (null == obj) {
				comboBox.removeAllItems();
			} else if (obj instanceof String[]) {
				String[] strItems = (String[]) obj;
				for (int i = 0; i < strItems.length; i++) {
					comboBox.addItem(strItems[i]);
				}
			} else if (obj instanceof Object[]) {
				Object[] objItems = (Object[]) obj;
				for (int i = 0; i < objItems.length; i++) {
					comboBox.addItem(objItems[i]);
				}
			}
		} catch (NoSuchMethodException ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "ComboBoxAdapter",
					"adapt_init_event()", "NoSuchMethodException");
		} catch (InvocationTargetException ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "ComboBoxAdapter",
					"adapt_init_event()", "InvocationTargetException");
		} catch (IllegalAccessException ex) {
			DebugTracer.trace(DebugTracer.EXCEPTION, "ComboBoxAdapter",
					"adapt_init_event()", "IllegalAccessException");
		}
	}

	/**
	 * When the selection changes, update the status of the components
	 * controlled by the control set.
	 */
	private void addLinkageEvent(String strLinkage) {
		comboBox.addItemListener(new ItemListener() {

			/**
			 * Invoked when an item has been selected or deselected by the user.
			 * The code written for this method performs the operations that need
			 * to occur when an item is selected (or deselected).
			 */
			public void itemStateChanged(ItemEvent e) {
				// ignore deselection events
				if (ItemEvent.DESELECTED == e.getStateChange())
					return;
				// An empty or null selection becomes NULL_ITEM so getItemKey can match the entry
				// whose display text is "".
				String strItem = (String) comboBox.getSelectedItem();
				if (null == strItem || 0 == strItem.length()) {
					strItem = NULL_ITEM;
				}
				// clear all temp caches
				parentComponent.clear();
				// change the status of corresponding components
				flagSetUpdates(getItemKey(strItem), strLinkage, getCompID(),
						true);
			}
		});
	}

	private void addDynamicShowEvent(final String flagset) {
		comboBox.addItemListener(new ItemListener() {

			/**
			 * Invoked when an item has been selected or deselected by the user.
			 * The code written for this method performs the operations that need
			 * to occur when an item is selected (or deselected).
			 */
			public void itemStateChanged(ItemEvent e) {
				// ignore deselection events
				if (ItemEvent.DESELECTED == e.getStateChange())
					return;
				// clear all temp caches
				parentComponent.clear();
				// The cache is cleared first so only components changed by this selection are
				// relaid out.
				dynamicShowUpdates(comboBox.getSelectedIndex(), flagset, true);
			}
		});
	}

	private void dynamicShowUpdates(int selectIndex, String flagset,
			boolean pVisible) {
		if (selectIndex > -1 && flagset != null && flagset.length() > 0) {
			// Worked case: "!panelA;panelB;panelC" with index 1 hides panelA and panelC if
			// visible, updates their nested combo boxes as invisible, then sets panelB to
			// pVisible. The selected index is used directly as an index into these names.
			String[] items = flagset.substring(1).split(";");

			/* 一次只设置一个组件可见 */
			for (int i = 0; i < items.length; i++) {
				if (i != selectIndex) {
					final JComponent cp = eventRsp.getWorkable()
							.getComponent(items[i]);
					if (cp != null && cp.isVisible() == true) {
						eventRsp.getWorkable().setComponentVisiable(items[i],
								false);
						// Nested combo boxes in the panel being hidden get their own flag sets
						// applied as invisible, so components they control are hidden too.
						updatePanelFlagSet(cp, false);
					}
				}
			}

			eventRsp.getWorkable().setComponentVisiable(items[selectIndex],
					pVisible);

			// update the flag sets of the combo boxes inside the selected panel
			updatePanelFlagSet(eventRsp.getWorkable()
					.getComponent(items[selectIndex]), pVisible);

		}
		// The popup state is read before pack so an open popup can be reopened after the dialog is
		// resized; pack runs even when nothing was selected.
		boolean oldComboBoxVisible = comboBox.isPopupVisible();
		// resize the dialog to fit the changed components
		dialog.pack();
		// 重新显现该组合框下的下拉列表
		if (oldComboBoxVisible && isNeedRePopup) {
			// Reopening is deferred with invokeLater so it happens after the current event has
			// finished processing.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					comboBox.setPopupVisible(true);
				}
			});
		}

	}

	/**
	 * 简单递归查找所有子组建
	 * 此处的方式应避免出现所有包含组件中存在的环
	 * @param p panel
	 * @param list jcobobox组件列表
	 */
	private void findChildComboBoxs(JComponent p, List list) {
		Component[] cpt = null;
		if (p != null && (cpt = p.getComponents()) != null) {
			for (int i = 0; i < cpt.length; i++) {
				// Depth-first search that adds a combo box without descending into its own
				// children.
				if (cpt[i] instanceof JComboBox) {// add current component
					list.add(cpt[i]);
				} else if (cpt[i] instanceof JComponent) {
					findChildComboBoxs((JComponent) cpt[i], list);
				}
			}
		}
	}

	private void updatePanelFlagSet(final JComponent parentPanel,
			final boolean pVisible) {

		List comboboxList = new ArrayList();
		findChildComboBoxs(parentPanel, comboboxList);// 查找子组件中的jcombobox

		int listSize = comboboxList.size();
		Integer idKey = null;
		ComponentAdaptor ca = null;
		Object combobox = null;
		String strFlagSet = null;
		for (int index = 0; index < listSize; index++) {
			combobox = comboboxList.get(index);

			// Each found combo box is matched to its adaptor by comparing edit components across
			// all of compMap; its flag set is applied as visible only if that adaptor is visible
			// and enabled and pVisible is true.
			for (Iterator iter = compMap.keySet().iterator(); iter.hasNext();) {
				idKey = (Integer) iter.next();
				ca = (ComponentAdaptor) compMap.get(idKey);
				if (!combobox.equals(ca.getEditComponent())) {
					continue;
				} else {
					strFlagSet = ca.compDesc.strFlagSet;
					// A flag set of length 0 or 1 has no names or ranges after its marker, so
					// there is nothing to apply.
					if (strFlagSet == null || strFlagSet.length() <= 1) {
						break;
					}
					if (strFlagSet.charAt(0) == '!') {
						dynamicShowUpdates(
								((JComboBox) ca.getEditComponent())
										.getSelectedIndex(),
								strFlagSet,
								(ca.isVisible() && ca.isEnabled() && pVisible == true) ? true
										: false);
					} else {
						// Here the adaptor's getValue result is passed as the value, and
						// flagSetUpdates ignores flag sets that do not start with '['.
						flagSetUpdates(ca.getValue(), strFlagSet, 0,
								(ca.isVisible() && ca.isEnabled() && pVisible == true) ? true
								: false);
					}
				}
			}
		}
		comboboxList.clear();
		// refresh the auto-save file name of the trace handler
		if (this.eventRsp instanceof TrcEventHandler) {
			((TrcEventHandler) this.eventRsp).updateAutoSaveFilename();
		}
	}

	/**
	 * Parse the string and gain effect in its container group panel.
	 * 
	 * @param value String
	 * @param strFlag String
	 * @param paraOrder int
	 */
	private void flagSetUpdates(String value, String strFlag, int paraOrder,
			boolean pVisible) {
		try {
			// Returns without changes unless there is a non-empty value and the flag set starts
			// with '['.
			if (null == value || 0 == value.length() || null == strFlag
					|| 0 == strFlag.length() || strFlag.charAt(0) != '[') {
				return;
			}

			ControlSet controlSet = new ControlSet(strFlag);
			int[] rangeIds = controlSet.getRangeIds();
			ComponentAdaptor cadaptor = null;
			if (pVisible) {// 如果该控制集可见，设置该框架的分支控制集状态
				boolean visible = false;
				boolean enable = false;
				for (int i = 0; i < rangeIds.length; i++) {
					cadaptor = (ComponentAdaptor) compMap.get(new Integer(
							rangeIds[i]));
					if (cadaptor == null) {
						DebugTracer
								.trace(
										1,
										"ComboBoxAdapter",
										"subFlagsetUpdates",
										new StringBuffer()
												.append(
														"cadaptor[id=")
												.append(rangeIds[i]).append(
														"] is null.")
												.toString());
						continue;
					}
					enable = controlSet.isEditable(value, rangeIds[i]);
					// Components with hide type 1 stay visible when disabled, while others are
					// shown only if the control set makes them editable for this value.
					visible = (enable) || (cadaptor.compDesc.stHidetype == 1); // 可见性优于有效性
					subFlagsetUpdates(cadaptor, visible, enable, controlSet
							.isMustGive(value, rangeIds[i]));
				}
			}
			// 作为分支控制，设置该框架的分支控制集的组件为不可见
			else {
				// When the controlling box itself is hidden, every component in its range is
				// hidden, disabled and not required; missing adaptors are traced in
				// subFlagsetUpdates.
				for (int i = 0; i < rangeIds.length; i++) {
					cadaptor = (ComponentAdaptor) compMap.get(new Integer(
							rangeIds[i]));
					subFlagsetUpdates(cadaptor, false, false, false);
				}
			}
			// 重新渲染该框架内的控件布局
			if (!this.parentComponent.isEmpty()) {
				rebuildPanel();
				parentComponent.clear();
			}
		} catch(RuntimeException e) {
			// Runtime failures, for example from parsing the control set, are traced and
			// swallowed, so updates already applied before the failure remain.
			DebugTracer
					.trace(1, "ComboBoxAdapter", "flagSetUpdates", e.toString());
		}
	}

	private void subFlagsetUpdates(ComponentAdaptor ca, boolean bVisible,
			boolean bEnable, boolean bMustGive) {
		if (ca == null) {
			DebugTracer
					.trace(
							1,
							"ComboBoxAdapter",
							"subFlagsetUpdates",
							"the parameter [ca] is null.");
			return;
		} else {
			//reset curt ca status
			changeStatus(ca, bVisible, bEnable, bMustGive);
			//dig into sub componnet for recursion
			if ((ca instanceof ComboBoxAdapter) && (ca.compDesc.strFlagSet != null)
					&& (ca.compDesc.strFlagSet.length() > 1)) {
				if (ca.compDesc.strFlagSet.charAt(0) == '!') {// dynamic show: update the selected panel
					String[] items = ca.compDesc.strFlagSet.substring(1).split(
							";");
					int index = ((ComboBoxAdapter) ca).comboBox
							.getSelectedIndex();
					// An unselected or out-of-range index leaves the nested panels untouched,
					// although the combo box's own status was already changed.
					if ((index == -1) || (index >= items.length)) {
						DebugTracer
								.trace(
										1,
										this.getClass().getName(),
										"fillFlagSetComponentStatus()",
										"index is invilid.");
						return;
					}

					// A nested dynamic panel is shown only if its combo box is both visible and
					// enabled, so a hide-type-1 box that is shown but disabled hides its panel.
					bVisible = bVisible && bEnable;
					eventRsp.getWorkable().setComponentVisiable(items[index],
							bVisible);
					eventRsp.getWorkable()
							.setComponentValid(items[index], bVisible);
					eventRsp.getWorkable().setComponentEnabled(items[index],
							bVisible);
					updatePanelFlagSet(eventRsp.getWorkable().getComponent(
							items[index]), bVisible);
				} else if (ca.compDesc.strFlagSet.charAt(0) == '[') {
					// control set: update the controlled components
					flagSetUpdates(((ComboBoxAdapter) ca).getValue(),
							ca.compDesc.strFlagSet, 0, bVisible && bEnable);
				}
			}
		}
	}

	/**
	 * change the adapter component and the corresponding GUI component's status
	 * 
	 * @param ca ComponentAdapter
	 * @param bVisible boolean
	 * @param bEnable boolean
	 * @param bMustGive boolean
	 */
	private void changeStatus(ComponentAdaptor ca, boolean bVisible,
			boolean bEnable, boolean bMustGive) {
		// Visibility goes through the workable by component name, while enabled and valid both
		// follow bEnable.
		eventRsp.getWorkable().setComponentVisiable(ca.compDesc.strName,
				bVisible);
		ca.setEnabled(bEnable);
		ca.setValid(bEnable);
		ca.setMustGive(bMustGive);
		// record the component under its nearest panel for relayout
		ComponentAttribute parentAttribute = ca.compDesc;
		// repeatly fetch the ComponentAttribute instance 's
		// parent ComponentAttribute instance
		while (null != (parentAttribute = parentAttribute.parent)) {
			if (parentAttribute.iType == 0
					|| parentAttribute.iType == 1
			) {
				// keep the GUI component of this ComponentAdaptor instance under its parent
				if (parentComponent.containsKey(parentAttribute)) {
					((List) parentComponent.get(parentAttribute)).add(ca
							.getComponent());
				} else {
					List list = new ArrayList();
					list.add(ca.getComponent());
					parentComponent.put(parentAttribute, list);
				}
				break;
			}
		}

	}

	/**
	 * Move the visible components of a row into the positions left free by
	 * hidden components of the recorded parent panels.
	 */
	private void rebuildPanel() {
		// get parent JPanel instance to be changed
		ComponentAttribute parent = null;
		List childList = null;
		JComponent comp = null;
		JComponent flagcp = null;
		Component[] childComp = null;
		GridBagPosition postion = null;
		GridBagConstraints gc = null;
		GridBagConstraints flaggc = null;
		GridBagLayout layout = null;
		List fList = null;
		JComponent[] jcmp = null;
		// find out any JPanel instance whose status can be changed
		// fetch the position of Component instances in the JPanel
		for (Iterator iter = parentComponent.keySet().iterator(); iter
				.hasNext();) {
			parent = (ComponentAttribute) iter.next();
			comp = eventRsp.getWorkable().getComponent(parent.strName);
			// Only visible parents laid out with GridBagLayout are rearranged; other recorded
			// parents are skipped.
			if (comp.isVisible()
					&& (comp.getLayout() instanceof GridBagLayout)) {
				layout = (GridBagLayout) comp.getLayout();
				childComp = comp.getComponents();
				childList = (List) parentComponent.get(parent);
				// record the original position of these component under the parent
				for (int index = 0; index < childComp.length; index++) {
					// Original positions are stored only once, so they stay the reference columns
					// across repeated rebuilds.
					if (!positionData.containsKey(childComp[index])) {
						gc = layout.getConstraints(childComp[index]);
						positionData.put(childComp[index], new GridBagPosition(
								gc.gridx, gc.gridy));
					}
				}

				for (int index = 0; index < childComp.length; index++) {
					if (childList.contains(childComp[index])) {
						gc = layout.getConstraints(childComp[index]);
						postion = new GridBagPosition(gc.gridx, gc.gridy);
						// Collects the changed child plus every JPanel on the same row; removing
						// them from childList keeps the row from being handled again through
						// another member.
						fList = new ArrayList(4);
						fList.add(childComp[index]);
						childList.remove(childComp[index]);
						// 将同一行的组件归类出，再重新排序
						for (int fIndex = 0; fIndex < childComp.length; fIndex++) {
							if (fIndex == index) {
								continue;
							}
							gc = layout.getConstraints(childComp[fIndex]);
							if (postion.gridy == gc.gridy
									&& (childComp[fIndex] instanceof JPanel)) {
								fList.add(childComp[fIndex]);
								childList.remove(childComp[fIndex]);
							}
						}

						// 重新排序
						Collections.sort(fList, new Comparator() {
							public int compare(Object o1, Object o2) {
								return ((GridBagPosition) positionData.get(o1)).gridx
										- ((GridBagPosition) positionData
												.get(o2)).gridx;
							}
						});

						// 将排序完成后的Componet位置重新调整
						jcmp = new JComponent[1];
						jcmp = (JComponent[]) fList.toArray(jcmp);
						for (int fIndex = 0; fIndex < jcmp.length; fIndex++) {
							// A hidden slot is swapped in the array with the next visible
							// component, moving visible ones forward in row order.
							if (!jcmp[fIndex].isVisible()) {
								for (int sIndex = fIndex + 1; sIndex < jcmp.length; sIndex++) {
									if (jcmp[sIndex].isVisible()) {
										flagcp = jcmp[sIndex];
										jcmp[sIndex] = jcmp[fIndex];
										jcmp[fIndex] = flagcp;
										break;
									}
								}
							}
							if (jcmp[fIndex].isVisible()) {
								// The target column is the original gridx of the component at this
								// index in the sorted list, which the array swaps do not change.
								flagcp = (JComponent) fList.get(fIndex);
								postion = (GridBagPosition) positionData
										.get(flagcp);
								gc = layout.getConstraints(jcmp[fIndex]);// 当前被重新组成的组
								// Worked case: A, B, C in columns 0, 1, 2 with A hidden. B is
								// swapped into slot 0 and moves from column 1 to 0 while A takes
								// column 1; then C moves from 2 to 1 and A to 2, giving B, C, A.
								if (gc.gridx > postion.gridx) {
									for (int i = 0; i < jcmp.length; i++) {
										flaggc = layout
												.getConstraints(jcmp[i]);
										if (flaggc.gridx == postion.gridx) {
											// exchange the position
											GridBagConstraints fgc = gc;
											// getConstraints returns a copy, so the swapped
											// constraints take effect only by removing and
											// re-adding both components; each keeps its own width
											// and height.
											gc = (GridBagConstraints) flaggc.clone();
											gc.gridx = postion.gridx;
											gc.gridwidth = fgc.gridwidth;
											gc.gridheight = fgc.gridheight;
											fgc.gridwidth = flaggc.gridwidth;
											fgc.gridheight = flaggc.gridheight;
											flaggc = fgc;
											comp.remove(jcmp[fIndex]);
											comp.add(jcmp[fIndex], gc);
											comp.remove(jcmp[i]);
											comp.add(jcmp[i], flaggc);
											break;
										}
									}
								}

							}
						}
					}
				}

			}

		}
	}

	/**
	 * 得到Combobox控件中当前选定的值的KEY
	 * 
	 * @return String 当前选定的值的KEY
	 */
	public String getValue() {
		String strRet = null;

		Object valueObj = comboBox.getSelectedItem();
		if (null != valueObj) {
			String strValue = "";
			// An ItemObject supplies its value through toValue instead of toString.
			if (valueObj instanceof ItemObject) {
				strValue = ((ItemObject) valueObj).toValue();
			} else {
				strValue = valueObj.toString();
			}

			// New style maps the shown text back to the item name, for example the entry added
			// from "on(K1)" returns "on"; an empty itemMap or unmatched text yields null, while
			// the old style returns the shown text itself.
			if (blNewStyle && 0 < itemMap.size()) {
				Iterator iter = itemMap.keySet().iterator();
				String strTmp = "";
				while (iter.hasNext()) {
					strTmp = (String) iter.next();
					if (strValue.equals(itemMap.get(strTmp))) {
						strRet = strTmp;
						break;
					}
				}
			} else if (!blNewStyle) {
				strRet = strValue;
			}
		}

		return strRet;
	}


	public void processBroadcastMsg(Object objValue) {
		// Unlike the init handler, a broadcast replaces the list; a value of any other type leaves
		// it unchanged.
		if (null == objValue) {
			comboBox.removeAllItems();
		} else if (objValue instanceof String[]) {
			comboBox.removeAllItems();
			String[] strItems = (String[]) objValue;
			for (int i = 0; i < strItems.length; i++) {
				comboBox.addItem(strItems[i]);
			}
		} else if (objValue instanceof Object[]) {
			comboBox.removeAllItems();
			Object[] objItems = (Object[]) objValue;
			for (int i = 0; i < objItems.length; i++) {
				comboBox.addItem(objItems[i]);
			}
		}
	}

	/**
	 * 设置Combobox的当前值
	 * 
	 * @param strValue String
	 */
	public void setValue(String strValue) {
		// New style takes an item name and selects its display text, ignoring unknown names; the
		// old style passes the text straight to the combo box.
		if (blNewStyle) {
			Object value = itemMap.get(strValue);
			if (null != value) {
				comboBox.setSelectedItem(value);
			}
		} else {
			comboBox.setSelectedItem(strValue);
		}
	}

	/**
	 * 定义Adapter对外数据交换接口
	 * 
	 * @param e ChangeEvent
	 */
	public void valueChanged(ChangeEvent e) {
		if (e.getComponentName().equals(compDesc.strName)) {
			// Event type 2 sets the value, 0 adds an item and 1 removes one; events for other
			// component names are ignored.
			if (2 == e.getEventType()) {
				setValue(e.getComponentValue().toString());
			} else if (0 == e.getEventType()) {
				comboBox.addItem(e.getComponentValue());
			} else if (1 == e.getEventType()) {
				comboBox.removeItem(e.getComponentValue());
			}
		}
	}

	/**
	 * 获取资源键与显示值的对应关系
	 * 
	 * @return Map 资源键所对应的显示值
	 */
	public Map getResourceMap() {
		// Returns the live map, so changes by callers affect getItemKey.
		return resourceMap;
	}

	/**
	 * Parse the new style default value: items of the form
	 * "item(resourceKey)" separated by ";", optionally followed by
	 * ":" and the selected item.
	 * 
	 * @param defValue String
	 */
	private void parseStrForNewStyle(String defValue) {
		if (null != defValue && 0 < defValue.length()) {
			// Only the first two ":" parts are used, so an item or key containing ":" splits the
			// string in the wrong place.
			String[] parts = defValue.split(":");
			String[] items = parts[ITEMS_INDEX].split(";");
			String strItem = "";
			String strDesc = "";
			String strValue = "";
			int iStt, iEnd;
			for (int i = 0; i < items.length; i++) {
				iStt = items[i].indexOf("(");
				iEnd = items[i].indexOf(")");
				// An item needs "(" after at least one character and before ")"; other items are
				// skipped. For "yes(K1);no(_NULL):no", "no" shows as "" and is selected.
				if (0 < iStt && iStt < iEnd) {
					strItem = items[i].substring(0, iStt).trim();
					strDesc = items[i].substring(iStt + 1, iEnd).trim();
					strValue = NULL_ITEM.equals(strDesc) ? ""
							: Resource.getValue(strDesc);
					resourceMap.put(strDesc, strValue);
					itemMap.put(strItem, strValue);
					comboBox.addItem(strValue);
				}
			}
			if (1 < parts.length) {
				String strKey = parts[SELITEM_INDEX].trim();
				// An unknown selected name gives null, which clears the selection.
				comboBox.setSelectedItem(itemMap.get(strKey));
			}
		}
	}

	/**
	 * Parse the old style default value: resource keys separated by ";",
	 * optionally followed by ":" and the selected resource key.
	 * 
	 * @param defValue String
	 */
	public void parseStrForOldStyle(String defValue) {
		if (null != defValue && 0 < defValue.length()) {
			String[] parts = defValue.split(":");
			String[] items = parts[ITEMS_INDEX].split(";");
			String strValue = null;

			// Only part 0, the keys, and part 1, the selected key, are used; the selected key must
			// match exactly because it is not trimmed.
			for (int i = 0; i < parts.length; i++) {
				if (ITEMS_INDEX == i) {
					for (int j = 0; j < items.length; j++) {
						strValue = NULL_ITEM.equals(items[j]) ? ""
								: Resource.getValue(items[j]);
						resourceMap.put(items[j], strValue);
						comboBox.addItem(strValue);
					}
				} else if (SELITEM_INDEX == i) {
					comboBox.setSelectedItem(resourceMap.get(parts[SELITEM_INDEX]));
				}
			}
		}
	}

	/*--------------------------------------------------------------------------
	 *  The below functions re-apply the flag set of the current selection
	 *  to the dependent components.
	 *--------------------------------------------------------------------------
	 */
	public void init_FlagSetUpdates() {
		// The cache is cleared so the following rebuild covers only components changed by this
		// update.
		parentComponent.clear();
		String strItem = (String) comboBox.getSelectedItem();
		if (null == strItem || 0 == strItem.length()) {
			strItem = NULL_ITEM;
		}
		flagSetUpdates(getItemKey(strItem), this.compDesc.strFlagSet,
				getCompID(), true);
	}

	public void init_DynamicShowUpdates() {
		// The dependent panels are shown only if this adaptor itself is visible and enabled.
		dynamicShowUpdates(comboBox.getSelectedIndex(),
				this.compDesc.strFlagSet,
				this.isVisible() && this.isEnabled() == true ? true : false);
	}

}
