/*
 * Turns a JList into a check list by pairing a selection model that toggles rather than replaces
 * with the check-box renderer that ticks selected rows. Every constructor installs a fresh pair
 * after the superclass has loaded the data, so clicks add or remove single rows from a multi-row
 * selection. main opens a small demo window.
 */
package com.huawei.iview.templates.beans;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

public class JLFCheckList extends JList {
	private ToggleSelectionModel selectModel;

	private CheckRenderer render;

	public JLFCheckList() {
		selectModel = new ToggleSelectionModel();
		render = new CheckRenderer();
		setSelectionModel(selectModel);
		setCellRenderer(render);
	}

	public JLFCheckList(Object alistdata[]) {
		super(alistdata);
		selectModel = new ToggleSelectionModel();
		render = new CheckRenderer();
		setSelectionModel(selectModel);
		setCellRenderer(render);
	}

	public JLFCheckList(Vector vector) {
		super(vector);
		selectModel = new ToggleSelectionModel();
		render = new CheckRenderer();
		setSelectionModel(selectModel);
		setCellRenderer(render);
	}

	public JLFCheckList(ListModel listmodel) {
		super(listmodel);
		selectModel = new ToggleSelectionModel();
		render = new CheckRenderer();
		setSelectionModel(selectModel);
		setCellRenderer(render);
	}

	public static void main(String args[]) {
		JList list = new JLFCheckList();
		list.setListData((new String[] { "Testdhsjdhfksdfjk", "wri3ujdsfksdf",
				"asdjfksdjfksdfksfksfjksdfjksdjf", "sahfjd", "asd" }));
		JScrollPane scrollpane = new JScrollPane();
		JFrame fr = new JFrame();
		fr.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowevent) {
				System.exit(0);
			}
		});
		fr.setSize(200, 200);
		fr.setLocation(200, 200);
		Container contentpane = new JPanel();
		fr.getContentPane().add(contentpane);
		scrollpane.getViewport().add(list);
		contentpane.setLayout(new GridBagLayout());
		// Anchor NORTHWEST, fill BOTH and weights of 1.0 make the scroll pane fill the panel
		// inside 5-pixel insets.
		contentpane.add(scrollpane, new GridBagConstraints(0, 0, 1, 1, 1.0D,
				1.0D, 18, 1, new Insets(5, 5, 5, 5), 0, 0));
		fr.show();
	}

	interface AccessorMarker {
	}

	private final class ToggleSelectionModel extends DefaultListSelectionModel {

		/**
		 * The choice rests on index i alone: if it is already selected, the whole range i..j is
		 * removed, otherwise it is added. With {0} selected, clicking row 2 gives {0, 2}, and
		 * clicking it again gives {0}.
		 */
		public void setSelectionInterval(int i, int j) {
			if (isSelectedIndex(i))
				removeSelectionInterval(i, j);
			else
				addSelectionInterval(i, j);
		}

	}
}
