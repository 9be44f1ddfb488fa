package com.huawei.iview.templates.tree;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
* Wrapper object, that contains the tree related information as well as
* the style information of the treeCellEditor and tree cell renderer
* and tree selection model.
*
* This information is generally loaded by the implementer of
* com.huawei.iview.templates.tree.ITreeStyleInterface.
*/
public class TreeStyleInformation implements Serializable{
    /**
     * Specifies if the tree nodes are editable.
     */
    protected boolean editable;

    /**
     * Specifies whether or not the root node is visible.
     */
    protected boolean rootVisible;

    /**
     * Specifies whether handles are displayed at root.
     */
    protected boolean showsRootHandles;

    /**
     * Specifies the rendering height for the rows in the tree.
     */
    protected int rowHeight;

    /**
     * Specifies the number of rows to be in the tree.
     */
    protected int visibleRowCount;

    /**
     * The background color of the tree.
     */
    protected Color backgroundColor;

    /**
     * The cell editor of the tree is defined by this class.
     */
    protected DefaultTreeCellEditorStyle defaultTreeCellEditorStyle;

    /**
     * The cell renderer of the tree is defined by this class.
     */
    protected DefaultTreeCellRendererStyle defaultTreeCellRendererStyle;

    /**
     * The treeselection model of the tree is defined by this class.
     */
    protected TreeSelectionModelStyle treeSelectionModelStyle;

    /**
     * Constructs a TreeStyleInformation with a visible root, all flags and sizes
     * cleared and all styles and colors set to null.
     */
    public TreeStyleInformation(){
        // This class and its nested styles are written with Java serialization by
        // TreeStyleInformationManager. No serialVersionUID is declared, so any change to the
        // fields changes the computed class version, and files saved earlier then fail to load
        // with InvalidClassException. Only rootVisible starts true.
        editable = false;
        rootVisible = true;
        showsRootHandles = false;
        // A row height of 0 or less lets JTree ask the renderer for each row's height. A value
        // above 0 forces every row to that height.
        rowHeight = 0;
        visibleRowCount = 0;
        backgroundColor = null;
        defaultTreeCellEditorStyle = null;
        defaultTreeCellRendererStyle = null;
        treeSelectionModelStyle = null;
    }

    /**
     * Returns true if the tree is editable, and false otherwise
     *
     * @return true if the tree is editable, false otherwise
     */
    public boolean isEditable(){
        return editable;
    }

    /**
     * Specifies if the nodes of the tree are editable or not.
     *
     * @param editable a boolean value, true if the tree is editable, false otherwise
     */
    public void setEditable(boolean editable){
        this.editable = editable;
    }

    /**
     * Returns tree's background color.
     *
     * @return tree's background color
     */
    public Color getBackground(){
        return backgroundColor;
    }

    /**
     * Sets tree's background color.
     *
     * @param color a color value, tree's background color
     */
    public void setBackground(Color color){
        // A null color is kept as null and not replaced by any default.
        backgroundColor = color;
    }

    /**
     * Returns whether or not the root node is visible in the tree.
     *
     * @return true if the root node of the tree is visible, false otherwise
     */
    public boolean isRootVisible(){
        return rootVisible;
    }

    /**
     * Sets the root of the tree visible in the tree.
     *
     * @param rootVisible true if root node is to be made visible, false otherwise
     */
    public void setRootVisible(boolean rootVisible){
        this.rootVisible = rootVisible;
    }

    /**
     * Returns whether handles are displayed at root.
     *
     * @return true if the root node handles are visible, false otherwise
     */
    public boolean isShowsRootHandles(){
        return showsRootHandles;
    }

    /**
     * Determines whether the root handles are displayed around the root node.
     *
     * @param showsRootHandles a boolean value, true indicates root handles to be showed, false otherwise
     */
    public void setShowsRootHandles(boolean showsRootHandles){
        this.showsRootHandles = showsRootHandles;
    }

    /**
     * Returns the height of one row.
     *
     * @return the height of one row
     */
    public int getRowHeight(){
        return rowHeight;
    }

    /**
     * Determines whether the row height is to be forced for all rows or is to be calculated on individual basis.
     * Set the value to be greater than 0 to have all rows have the same height.
     *
     * @param rowHeight an integer, the height of the row, greater than 0 makes all rows uniform in height,
     */
    public void setRowHeight(int rowHeight){
        // No range check is made, so zero and negative values are kept as given.
        this.rowHeight = rowHeight;
    }

    /**
     * Returns the number of rows that the viewer tries to display.
     *
     * @return the number of rows that the viewer tries to display
     */
    public int getVisibleRowCount(){
        return visibleRowCount;
    }

    /**
     * Sets the number of rows that is desired to be displayed in the viewport depending on the size of the cell.
     *
     * @param visibleRowCount an integer, the number of rows to be displayed in the viewport.
     */
    public void setVisibleRowCount(int visibleRowCount){
        // Stored as given with no range check; negative values are accepted.
        this.visibleRowCount = visibleRowCount;
    }

    /**
     * Returns the style of the default tree cell editor.
     *
     * @return the style of the default tree cell editor
     */
    public DefaultTreeCellEditorStyle getDefaultTreeCellEditorStyle(){
        return defaultTreeCellEditorStyle;
    }

    /**
     * Sets the style of the default tree cell editor.
     *
     * @param defaultTreeCellEditorStyle the style of the default tree cell editor
     */
    public void setDefaultTreeCellEditorStyle(DefaultTreeCellEditorStyle defaultTreeCellEditorStyle){
        // Stores the reference, not a copy, so later changes to the passed style show through this
        // object and are saved with it.
        this.defaultTreeCellEditorStyle = defaultTreeCellEditorStyle;
    }

    /**
     * Returns the style of the default tree cell renderer.
     *
     * @return style of the default tree cell renderer
     */
    public DefaultTreeCellRendererStyle getDefaultTreeCellRendererStyle(){
        return defaultTreeCellRendererStyle;
    }

    /**
     * Sets the style of the default tree cell renderer.
     *
     * @param defaultTreeCellRendererStyle the style of the default tree cell renderer
     */
    public void setDefaultTreeCellRendererStyle(DefaultTreeCellRendererStyle defaultTreeCellRendererStyle){
        // Stores the reference, not a copy. The renderer reads it only when its style is set or
        // updateStyleInformation is called, so later edits need that call to show.
        this.defaultTreeCellRendererStyle = defaultTreeCellRendererStyle;
    }

    /**
     * Returns the style information of the default tree selection model.
     *
     * @return the style information of the default tree selection model
     */
    public TreeSelectionModelStyle getTreeSelectionModelStyle(){
        return treeSelectionModelStyle;
    }

    /**
     * Sets the style information of the default treeselection model.
     *
     * @param treeSelectionModelStyle the style information of the default tree selection model
     */
    public void setTreeSelectionModelStyle(TreeSelectionModelStyle treeSelectionModelStyle){
        // Stores the reference, not a copy, so later changes to the passed style are saved with
        // this object.
        this.treeSelectionModelStyle = treeSelectionModelStyle;
    }

    /**
     * Specifies the style information for the default tree cell renderer.
     */
    public static class DefaultTreeCellRendererStyle implements Serializable{
        /**
         * Full path name of the leaf icon.
         */
        protected String leafIconPath;

        /**
         * Full path name of the closed icon.
         */
        protected String closedIconPath;

        /**
         * Full path name of the open icon.
         */
        protected String openIconPath;

        /**
         * Font of the text.
         */
        protected Font font;

        /**
        * Color of the text selection.
        */
        protected Color textSelectionColor;

        /**
         * Color of text when non - selected.
         */
        protected Color textNonSelectionColor;

        /**
         * Background color of selection.
         */
        protected Color backgroundSelectionColor;

        /**
         * Background color of the non-selected state.
         */
        protected Color backgroundNonSelectionColor;

        /**
         * Color of the border when selected.
         */
        protected Color borderSelectionColor;

        /**
        * Background color.
        */
        protected Color backgroundColor;

        /**
         * Constructs a DefaultTreeCellRendererStyle with all the attributes initialized to null.
         */
        public DefaultTreeCellRendererStyle(){
            // With all fields null, the renderer keeps its current icons but applies the null font
            // and colors as they are.
            leafIconPath = null;
            closedIconPath = null;
            openIconPath = null;
            font = null;
            textSelectionColor = null;
            textNonSelectionColor = null;
            backgroundSelectionColor = null;
            backgroundNonSelectionColor = null;
            borderSelectionColor = null;
            backgroundColor = null;
        }

        /**
         * Returns full path name of the leaf icon.
         *
         * @return full path name of the leaf icon
         */
        public String getLeafIcon(){
            return leafIconPath;
        }

        /**
         * Sets the leaf icon to be showed for leaf nodes.
         *
         * @param leafIconPath the full path name of the leaf icon path.
         */
        public void setLeafIcon(String leafIconPath){
            this.leafIconPath = leafIconPath;
        }

        /**
         * Returns full path name of the closed icon.
         *
         * @return full path name of the closed icon path.
         */
        public String getClosedIcon(){
            return closedIconPath;
        }

        /**
         * Sets the closed icon to be showed for collapsed state of the branch nodes.
         *
         * @param closedIconPath the full path name of the closed icon to be used for collapsed nodes.
         */
        public void setClosedIcon(String closedIconPath){
            this.closedIconPath = closedIconPath;
        }

        /**
         * Returns full path name of the open icon.
         *
         * @return full path name of the open icon
         */
        public String getOpenIcon(){
            return openIconPath;
        }

        /**
         * Sets the open icon to be showed for expanded state of the branch nodes.
         *
         * @param openIconPath the full path name of the open icon to be used for the expanded nodes
         */
        public void setOpenIcon(String openIconPath){
            this.openIconPath = openIconPath;
        }

        /**
         * Returns the font of the cell renderer.
         *
         * @return font of the cell renderer
         */
        public Font getFont(){
            return font;
        }

        /**
         * Sets the font of the cell renderer.
         *
         * @param font the font of the cell renderer
         */
        public void setFont(Font font){
            this.font = font;
        }

        /**
         * Returns the text selection color; that is, the text color of a selected cell.
         *
         * @return the text selection color
         */
        public Color getTextSelectionColor(){
            return textSelectionColor;
        }

        /**
         * Sets the text selection color; that is, the text color of a selected cell.
         *
         * @param textSelectionColor the text selection color
         */
        public void setTextSelectionColor(Color textSelectionColor){
            this.textSelectionColor = textSelectionColor;
        }

        /**
         * Returns the text nonselection color; that is, the text color of an unselected cell.
         *
         * @return the text nonselection color
         */
        public Color getTextNonSelectionColor(){
            return textNonSelectionColor;
        }

        /**
         * Sets the text nonselection color; that is, the text color of an unselected cell.
         *
         * @param textNonSelectionColor the text nonselection color
         */
        public void setTextNonSelectionColor(Color textNonSelectionColor){
            this.textNonSelectionColor = textNonSelectionColor;
        }

        /**
         * Returns the background selection color, the color of a selected cell's background.
         *
         * @return the background selection color
         */
        public Color getBackgroundSelectionColor(){
            return backgroundSelectionColor;
        }

        /**
         * Sets the background selection color, the color of a selected cell's background.
         *
         * @param backgroundSelectionColor the background selection color
         */
        public void setBackgroundSelectionColor(Color backgroundSelectionColor){
            this.backgroundSelectionColor = backgroundSelectionColor;
        }

        /**
         * Returns the background nonselection color; that is, the color of an unselected cell's background.
         *
         * @return the background nonselection color
         */
        public Color getBackgroundNonSelectionColor(){
            return backgroundNonSelectionColor;
        }

        /**
         * Sets the background nonselection color; that is, the color of an unselected cell's background.
         *
         * @param backgroundNonSelectionColor the background nonselection color
         */
        public void setBackgroundNonSelectionColor(Color backgroundNonSelectionColor){
            this.backgroundNonSelectionColor = backgroundNonSelectionColor;
        }

        /**
         * Returns the color of the selection border.
         *
         * @return the color of the selection border
         */
        public Color getBorderSelectionColor(){
            return borderSelectionColor;
        }

        /**
         * Sets the color to use for the selection border.
         *
         * @param borderSelectionColor the color to use for the selection border
         */
        public void setBorderSelectionColor(Color borderSelectionColor){
            this.borderSelectionColor = borderSelectionColor;
        }

        /**
         * Returns the background color of the default tree cell renderer.
         *
         * @return the background color of the default tree cell renderer
         */
        public Color getBackground(){
            return backgroundColor;
        }

        /**
         * Sets the background color of the default tree cell renderer.
         *
         * @param backgroundColor the background color of the default tree cell renderer
         */
        public void setBackground(Color backgroundColor){
            // The renderer applies this after the non-selection background, as the component's own
            // background.
            this.backgroundColor = backgroundColor;
        }
    }

    /**
     * Specifies the style information for the default tree cell editor.
     */
    public static class DefaultTreeCellEditorStyle implements Serializable{
        /**
         * The color of the border when selected.
         */
        private Color borderSelectionColor;

        /**
        * Font of the text.
        */
        private Font font;

        /**
         * Constructs the DefaultTreeCellEditorStyle with the borderSelectionColor
         * and font initialized to null.
         */
        public DefaultTreeCellEditorStyle(){
            // These fields are private, unlike the renderer style, so subclasses reach them only
            // through the accessors.
            borderSelectionColor = null;
            font = null;
        }

        /**
         * Returns the color of the selection border.
         *
         * @return returns the color of selection border.
         */
        public Color getBorderSelectionColor(){
            return borderSelectionColor;
        }

        /**
         * Sets the color to use for the selection border.
         *
         * @param borderSelectionColor the color of the selection border
         */
        public void setBorderSelectionColor(Color borderSelectionColor){
            this.borderSelectionColor = borderSelectionColor;
        }

        /**
         * Returns the font of the editor.
         *
         * @return the font of the editor
         */
        public Font getFont(){
            return font;
        }

        /**
         * Sets the font for the editor.
         *
         * @param font the font for the editor
         */
        public void setFont(Font font){
            this.font = font;
        }
    }

    /**
     * Specifies the style information for the default tree selection model.
     */
    public static class TreeSelectionModelStyle implements Serializable{
        /**
         * The selection mode to be used in the default tree selection model.
         */
        private int selectionMode;

        /**
         * Returns the selection mode for the treeselection.
         *
         * @return the selection mode for the treeselection
         * @see javax.swing.tree.TreeSelectionModel
         */
        public int getSelectionMode(){
            // Stays 0 until setSelectionMode is called, and 0 is none of the TreeSelectionModel
            // mode constants.
            return selectionMode;
        }

        /**
         * Sets the selection mode for the tree selection, the selection mode to be used in the default tree selection model.
         * It can be one of the SINGLE_TREE_SELECTION, CONTIGUOUS_TREE_SELECTION, or DISCONTIGUOUS_TREE_SELECTION.
         *
         * @param selectionMode the selection mode for the tree selection
         * @see javax.swing.tree.TreeSelectionModel
         */
        public void setSelectionMode(int selectionMode){
            // Any int is stored without checking. DefaultTreeSelectionModel treats a value outside
            // the three constants as DISCONTIGUOUS_TREE_SELECTION.
            this.selectionMode = selectionMode;
        }
    }
}
