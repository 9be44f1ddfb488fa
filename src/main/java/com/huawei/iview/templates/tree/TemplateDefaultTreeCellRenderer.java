package com.huawei.iview.templates.tree;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
* Defines viewable presentation for tree nodes in DefaultTree.
*
*/
public class TemplateDefaultTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	* Specifies the style of the tree cell renderer.
	*/
	private TreeStyleInformation.DefaultTreeCellRendererStyle treeCellRendererStyle = null;

	/**
	 * Keeps the plain DefaultTreeCellRenderer look, because updateStyleInformation does nothing
	 * while the style is null.
	 */
	public TemplateDefaultTreeCellRenderer()
	{
	}

	public TemplateDefaultTreeCellRenderer(TreeStyleInformation.DefaultTreeCellRendererStyle treeCellRendererStyle)
	{
		this.treeCellRendererStyle = treeCellRendererStyle;
		updateStyleInformation();
	}

	/**
	* Updates the style information of the cell renderer from its style information.
	*/
	public void updateStyleInformation()
	{
		// A null style, including one passed to setStyleInformation, leaves the current look
		// unchanged.
		if(treeCellRendererStyle != null)
		{
			String leafIcon = treeCellRendererStyle.getLeafIcon();
			// A null icon path keeps the icon already set. The path is passed to ImageIcon as a
			// file name.
			if(leafIcon != null)
			{
				setLeafIcon(new ImageIcon(leafIcon));
			}
			String closedIcon = treeCellRendererStyle.getClosedIcon();
			if(closedIcon != null)
			{
			  setClosedIcon(new ImageIcon(closedIcon));
			}
			String openIcon = treeCellRendererStyle.getOpenIcon();
			if(openIcon != null)
			{
				setOpenIcon(new ImageIcon(openIcon));
			}
			// Font and colors are applied even when null, so unset style values overwrite the
			// renderer's current ones.
			setFont(treeCellRendererStyle.getFont());
			setTextSelectionColor(treeCellRendererStyle.getTextSelectionColor());
			setTextNonSelectionColor(treeCellRendererStyle.getTextNonSelectionColor());
			setBackgroundSelectionColor(treeCellRendererStyle.getBackgroundSelectionColor());
			setBackgroundNonSelectionColor(treeCellRendererStyle.getBackgroundNonSelectionColor());
			setBorderSelectionColor(treeCellRendererStyle.getBorderSelectionColor());
			setBackground(treeCellRendererStyle.getBackground());
		}
	}

	/**
	* Sets the style information of the cell renderer.
	*
	* @param treeCellRendererStyle The new style information for the treecellrenderer.
	*/
	public void setStyleInformation(TreeStyleInformation.DefaultTreeCellRendererStyle treeCellRendererStyle)
	{
		this.treeCellRendererStyle = treeCellRendererStyle;
		updateStyleInformation();
	}

	/**
	* Returns the style information of the cell renderer.
	*
	* @return TreeStyleInformation.DefaultTreeCellRendererStyle
	*/
	public TreeStyleInformation.DefaultTreeCellRendererStyle getStyleInformation()
	{
		return treeCellRendererStyle;
	}
}
