/*
 * Swing spinner widget: a JPanel holding a text field editor and two arrow buttons, arranged by
 * the private SpinnerLayout. Arrow clicks, held mouse presses and the Up and Down keys all go
 * through ArrowButtonHandler, which asks the model for the next value and stores it with setValue.
 * The panel is the model's change listener, so each value change the model fires is written back
 * into the text field by stateChanged. Typing works the other way: each key release parses the
 * field and pushes the result into the model.
 */
package com.huawei.iview.templates.spinbox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.Document;

public class Spinner extends JPanel implements ChangeListener {
    /**
     * Both handlers exist before the constructor body runs because the buttons and the editor's
     * key listener use them; the increment handler spins up and the decrement handler spins down.
     */
    final ArrowButtonHandler increButtonHandler = new ArrowButtonHandler(this, "increment", false);
    final ArrowButtonHandler decreButtonHandler = new ArrowButtonHandler(this, "decrement", true);
    private SpinnerModel spinModel;
    private JComponent editor;
    private String toolTip;
    private static final Dimension zeroSize = new Dimension(0, 0);

    public Spinner()
    {
        this(new NumericSpinnerModel());
    }

    public Spinner(SpinnerModel model)
    {
        if (model == null) {
            throw new IllegalArgumentException("model can't be null");
        }
        // The layout must be installed before the add calls, since the constraint strings Editor,
        // Next and Previous tell SpinnerLayout which slot each component fills.
        setLayout(new SpinnerLayout());
        this.spinModel = model;
        this.spinModel.addChangeListener(this);

        // Built after the listener is registered; it reads the model's current value and document.
        this.editor = createEditor(model);

        Component arrowDecreaseButton = createDecreaseButton();
        Component arrowIncreaseButton = createIncreaseButton();
        add(this.editor, "Editor");
        add(arrowIncreaseButton, "Next");
        add(arrowDecreaseButton, "Previous");
    }

    public void setModel(SpinnerModel model)
    {
        if (model == null) {
            throw new IllegalArgumentException("model can't be null.");
        }
        SpinnerModel oldModel = this.spinModel;
        // Setting a model equal to the current one does nothing. The new editor gets the stored
        // tooltip because the old editor, which held it, is removed. If createEditor returns null,
        // the model is still swapped but the old editor stays in place.
        if (!model.equals(oldModel)) {
            oldModel.removeChangeListener(this);
            this.spinModel = model;
            this.spinModel.addChangeListener(this);
            JComponent existingEditor = createEditor(model);
            if (existingEditor != null) {
                existingEditor.setToolTipText(this.toolTip);
                remove(this.editor);
                this.editor = existingEditor;
                add(this.editor, "Editor");
                revalidate();
                repaint();
            }
        }
    }

    public SpinnerModel getModel()
    {
        return this.spinModel;
    }

    public Object spinUp()
    {
        return getModel().spinUp();
    }

    public Object spinDown()
    {
        return getModel().spinDown();
    }

    public void setValue(Object value)
    {
        getModel().setValue(value);
    }

    public Object getValue()
    {
        return getModel().getValue();
    }

    protected Component createIncreaseButton()
    {
        return createArrowButton(SwingConstants.NORTH, this.increButtonHandler);
    }

    protected Component createDecreaseButton() {
        return createArrowButton(SwingConstants.SOUTH, this.decreButtonHandler);
    }

    /**
     * The model's document is installed before setText, so the initial text goes into that
     * document; a null document keeps the text field's own.
     */
    protected JComponent createEditor(SpinnerModel model)
    {
        final JTextField editor = new JTextField();
        Document document = model.getDocument();
        if (document != null) {
            editor.setDocument(document);
        }
        editor.setText(model.getValue().toString());
        editor.addKeyListener(new KeyAdapter() {
            private Object oldValue;

            public void keyReleased(KeyEvent e) {
                // The value from before this key is recorded on every release so it can be put
                // back if the text cannot be used.
                this.oldValue = Spinner.this.getModel().getValue();
                try {
                    // Text is always parsed as an Integer, so an empty field or non-digit text
                    // throws NumberFormatException and reaches the fallback below. A parsed value
                    // that the model's setValue rejects takes the same path.
                    Spinner.this.getModel().setValue(new Integer(editor.getText()));
                } catch (Exception ex) {
                    SpinnerModel spinnerModel = Spinner.this.getModel();
                    if ((spinnerModel instanceof AbstractSpinnerModel)) {
                        Object minValue = ((AbstractSpinnerModel)spinnerModel).getMinValue();
                        // With a known minimum, the model is reset to it. If the old value already
                        // equals the minimum, setValue sees no change and fires nothing, so the
                        // field is rewritten here: with minimum 10 and value 10, clearing the
                        // field shows 10 again.
                        if (minValue != null) {
                            spinnerModel.setValue(minValue);
                            if ((this.oldValue.equals(minValue)) &&
                                    ((editor instanceof JTextField)))
                                editor.setText(Spinner.this.getValue().toString());
                        } else {
                            // Without a minimum, or for a model not derived from
                            // AbstractSpinnerModel, the value from before the key is put back.
                            spinnerModel.setValue(this.oldValue);
                        }
                    } else
                        spinnerModel.setValue(this.oldValue);
                }
            }

            // The Up and Down arrow keys step the value exactly as one button click does.
            public void keyPressed(KeyEvent e)
            {
                // A null event is passed because actionPerformed does not read it.
                if (e.getKeyCode() == KeyEvent.VK_UP)
                    Spinner.this.increButtonHandler.actionPerformed(null);
                else if (e.getKeyCode() == KeyEvent.VK_DOWN)
                    Spinner.this.decreButtonHandler.actionPerformed(null);
            }
        });
        return editor;
    }

    public JComponent getEditor()
    {
        return this.editor;
    }

    /**
     * Runs on every change event from the model and overwrites whatever is in the field with the
     * model's value.
     */
    public void stateChanged(ChangeEvent e)
    {
        if ((this.editor instanceof JTextField))
            ((JTextField)this.editor).setText(getValue().toString());
    }

    private Component createArrowButton(int direction, ArrowButtonHandler handler)
    {
        BasicArrowButton baseButton = new BasicArrowButton(direction);
        baseButton.addActionListener(handler);
        baseButton.addMouseListener(handler);
        // A UIResource border is wrapped in a CompoundBorder, which is not a UIResource, so a
        // look-and-feel update of the button does not replace it. Any other border, including
        // null, is set directly.
        Border buttonBorder = UIManager.getBorder("Spinner.arrowButtonBorder");
        if ((buttonBorder instanceof UIResource))
            baseButton.setBorder(new CompoundBorder(buttonBorder, null));
        else {
            baseButton.setBorder(buttonBorder);
        }
        return baseButton;
    }

    /**
     * Acts as both the button's action listener and its mouse listener. A click steps once through
     * actionPerformed; holding the left button starts a timer that calls actionPerformed again
     * after 300 ms and then every 60 ms until release.
     */
    static class ArrowButtonHandler extends AbstractAction
            implements MouseListener
    {
        final Timer autoRepeatTimer;
        final boolean isSpinDown;
        private final Spinner owner;

        ArrowButtonHandler(Spinner spinner, String name, boolean isSpinDown)
        {
            super(name);
            this.owner = spinner;
            this.isSpinDown = isSpinDown;
            this.autoRepeatTimer = new Timer(60, this);
            this.autoRepeatTimer.setInitialDelay(300);
        }

        public void actionPerformed(ActionEvent event)
        {
            Spinner spinner = this.owner;
            // The model only computes the candidate here and nothing changes until setValue. A
            // null result, such as a wrap to a bound that is not a Number, leaves the value as it
            // is.
            Object newValue = this.isSpinDown ? spinner.spinDown() : spinner.spinUp();
            if (newValue != null)
                spinner.setValue(newValue);
        }

        public void mousePressed(MouseEvent event)
        {
            if ((SwingUtilities.isLeftMouseButton(event)) && (event.getComponent().isEnabled()))
                this.autoRepeatTimer.start();
        }

        public void mouseReleased(MouseEvent event)
        {
            this.autoRepeatTimer.stop();
        }

        public void mouseClicked(MouseEvent event)
        {
        }

        public void mouseEntered(MouseEvent event)
        {
        }

        public void mouseExited(MouseEvent event)
        {
        }
    }

    /**
     * Puts the editor to one side and stacks the Next button over the Previous button, in a column
     * as wide as the wider button. Components are matched by the constraint string they were added
     * with, and a later add with the same string replaces the earlier one.
     */
    private static class SpinnerLayout
            implements LayoutManager
    {
        private Component nextButton = null;
        private Component previousButton = null;
        private Component editor = null;

        public void addLayoutComponent(String name, Component component) {
            if ("Next".equals(name))
                this.nextButton = component;
            else if ("Previous".equals(name))
                this.previousButton = component;
            else if ("Editor".equals(name))
                this.editor = component;
        }

        public void removeLayoutComponent(Component component)
        {
            if (component == this.nextButton) {
                this.nextButton = null;
            }
            else if (component == this.previousButton) {
                this.previousButton = null;
            }
            else if (component == this.editor)
                this.editor = null;
        }

        private Dimension preferredSize(Component component)
        {
            return component == null ? Spinner.zeroSize : component.getPreferredSize();
        }

        /**
         * Example: an editor of 100 x 19 with 16-pixel buttons gives 116 x 20 before insets. The
         * button heights are not counted because the buttons share the editor's height.
         */
        public Dimension preferredLayoutSize(Container parent)
        {
            Dimension nextSize = preferredSize(this.nextButton);
            Dimension previousSize = preferredSize(this.previousButton);
            Dimension editorSize = preferredSize(this.editor);

            // Round the editor height up to an even number so both buttons get equal halves.
            editorSize.height = ((editorSize.height + 1) / 2 * 2);

            Dimension size = new Dimension(editorSize.width, editorSize.height);
            size.width += Math.max(nextSize.width, previousSize.width);

            Insets insets = parent.getInsets();
            size.width += insets.left + insets.right;
            size.height += insets.top + insets.bottom;
            return size;
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return preferredLayoutSize(parent);
        }

        private void setBounds(Component component, int x, int y, int width, int height) {
            if (component != null)
                component.setBounds(x, y, width, height);
        }

        public void layoutContainer(Container parent)
        {
            Insets insets = parent.getInsets();
            int availableWidth = parent.getWidth() - (insets.left + insets.right);
            int availableHeight = parent.getHeight() - (insets.top + insets.bottom);

            Dimension nextSize = preferredSize(this.nextButton);
            Dimension previousSize = preferredSize(this.previousButton);

            // The Previous button takes the odd pixel: an available height of 21 gives Next 10 and
            // Previous 11.
            int nextHeight = availableHeight / 2;
            int previousHeight = availableHeight - nextHeight;

            int buttonWidth = Math.max(nextSize.width, previousSize.width);
            int editorWidth = availableWidth - buttonWidth;

            int editorX = 0;
            int buttonX = 0;

            // Left-to-right puts the button column at the right edge; right-to-left puts it at the
            // left and places the editor after it.
            if (parent.getComponentOrientation().isLeftToRight()) {
                editorX = insets.left;
                buttonX = editorX + editorWidth;
            } else {
                buttonX = insets.left;
                editorX = buttonX + buttonWidth;
            }

            int previousY = 0;
            previousY += nextHeight + insets.top;

            setBounds(this.editor, editorX, insets.top, editorWidth, availableHeight);
            setBounds(this.nextButton, buttonX, insets.top, buttonWidth, nextHeight);
            setBounds(this.previousButton, buttonX, previousY, buttonWidth, previousHeight);
        }
    }

    /**
     * Disabling a JPanel alone leaves its children enabled, so the state is passed to the editor
     * and both buttons.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] != null)
                components[i].setEnabled(enabled);
        }
    }

    /**
     * Stored so setModel can put it on a replacement editor; it is applied only to the editor, not
     * to the panel or the buttons.
     */
    public void setToolTipText(String toolTip)
    {
        this.toolTip = toolTip;
        if (this.editor != null)
            this.editor.setToolTipText(this.toolTip);
    }

    public static void main(String[] args)
    {
        JFrame frame = new JFrame();
        NumericSpinnerModel model = new NumericSpinnerModel(10, 10, 20, 1);
        Spinner spinner = new Spinner(model);
        frame.getContentPane().add(spinner);
        frame.setSize(200, 200);
        frame.setVisible(true);
    }
}
