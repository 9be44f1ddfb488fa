package com.huawei.iview.templates.devicepanel.model.component;

import com.huawei.iview.templates.devicepanel.DevicePanelConstants;
import com.huawei.iview.templates.devicepanel.DevicePanelUtil;
import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.util.DebugTracer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Description:
 * <p>
 * RegularShelf
 * class is derived from Shelf. It draws the shelf frame, its label,
 * its child components and their slot labels.
 * </p>
 */
public class RegularShelf extends Shelf implements DevicePanelConstants {

  protected boolean slotLabelEnabled = true; // means whether to draw SlotLable;
  protected Color rimColor = new Color(168, 170, 154); // init rimColor to gray;
  protected int topGirderHeight = 0; // the height of topGirder area of shelf
  protected int itemAreaWidth = 0; // the width of the area of Shelf that holds the child items
  protected int itemAreaHeight = 0;
  protected Font font = null; // the labelFont
  protected ImageIcon nutIcon = new ImageIcon(RegularShelf.class.getResource("nut.gif")); // add the nutIcon
  /**
   * Only "bottom" and "right", in any case, place slot labels. Any other value suppresses them.
   */
  private String slotPosition = "bottom"; // default is the bottom
  private int slotBeginValue = 0; // the slot begin value
  private FontMetrics metric = null;
  /**
   * slotHeight is also the height of the split bar and of the split row counted in
   * calculateChildPosition.
   */
  protected int slotHeight = 16; // the height of the split row below an EnvironmentItem row
  protected int slotDrawPositionSpace = 0; // the slot draw position space;

  /**
   * Constructs a RegularShelf instance with id, name and
   * bound.
   *
   * @param id
   *            String
   * @param name
   *            String
   * @param bound
   *            Rectangle
   */
  public RegularShelf(String id, String name, Rectangle bound) {
    // reinit is not called here, so itemAreaWidth stays 0 and font stays null until reinit runs.
    // Until then topGirderShift comes out as (width - 20) / 2 instead of 20.
    super(id, name, bound);
  }

  /**
   * Constructs a new instance using Component information.
   *
   * @param info
   *            ComponentData
   * @param realBound
   *            Rectangle
   */
  public RegularShelf(ComponentData info, Rectangle realBound) {
    super(info, realBound);
    reinit();
  }

  /**
   * Sets the SlotBeginValue, the number of the first drawn slot label.
   *
   * @param beginValue
   *            int
   */
  public void setSlotBeginValue(int beginValue) {
    slotBeginValue = beginValue;
  }

  /**
   * Recomputes the top girder height, the item area size and the label font from the current bound.
   */
  public void reinit() {
    // The item area leaves 60 px of width (30 on each side) and 40 px of height (15 girder plus 25
    // bottom). Example: a 300x200 bound gives itemAreaWidth 240 and itemAreaHeight 160.
    topGirderHeight = 15;
    itemAreaWidth = bound.width - 60;
    itemAreaHeight = bound.height - topGirderHeight - 25;
    // set the LableFont of current shelf
    int temp = (bound.width - 20 - itemAreaWidth) / 2;
    int fontSize = (temp < 30) ? temp : 30;
    font = new Font("Serif", Font.BOLD, fontSize + 2); // 修改shelf的font由于default的font太小,不好看

  } // end reinit

  /**
   * Sets the SlotPostion.Slot(or port)Label can be on BOTTOM(if slotPosition equal "bottom") or RIGHT(if slotPosition equal "right").
   *
   * @param slotPosition
   *            String
   */
  public void setSlotPosition(String slotPosition) {
    if (slotPosition != null) {
      this.slotPosition = slotPosition;
    }
  }

  /**
   * Get the SlotPosition"bottom" or "right"can be returned.
   *
   * @return String
   */
  public String getSlotPosition() {
    return slotPosition;
  }

  /**
   * Get whether to hide or show the SlotLabel. Actually The SlotLable includes Port Label and Slot label.
   *
   * @return true means that currentShelf will DrawSlotLabel; false otherwise
   */
  public boolean isSlotLabelEnabled() {
    return slotLabelEnabled;
  }

  /**
   * Set whether to hide or show the SlotLabel. Actually The SlotLable includes Port Label and Slot label.
   *
   * @param slotLabelEnabled
   *            slotLabelEnabled is true means that currentShelf will DrawSlotLabel; false otherwise
   */
  public void setSlotLabelEnabled(boolean slotLabelEnabled) {
    this.slotLabelEnabled = slotLabelEnabled;
  }

  /**
   * Draw the current RegularShelf.
   *
   * @param g
   *            Graphics2D
   */
  public void draw(Graphics2D g) {
    if (isIsFacility()) {
      drawFacility(g);
    } else {
      drawEmulational(g);
    }
  }

  /**
   * Draw Facility Type Current Shelf.
   *
   * @param g
   *            Graphics2D
   */
  public void drawFacility(Graphics2D g) {
    // These writes go to the shared fields and keep their values after drawing.
    // calculateChildPosition later reads them.
    topGirderHeight = 20;
    itemAreaHeight = bound.height - topGirderHeight - 25;
    int width = bound.width;
    int height = bound.height;
    // This is always 20 px as long as bound.width has not changed since reinit. It is the side
    // margin that holds the nuts and the vertical label.
    int topGirderShift = (width - 20 - itemAreaWidth) / 2; // 由于添加panelItem，而且panelItem的宽度超过shelf原有宽度，所以我们要改变panel的形状
    int topGirderRimInset = 5;
    int x = bound.x;
    int y = bound.y;
    // clear the former image 清除先前的图像
    g.setPaint(getBackground()); // 设置shelf的背景色：由于我们重新在顶层的背景色基础上在画shelf的背景色，所以单独设置水架的背景色
    g.fillRect(x, y, bound.width, bound.height); // //更新所有颜色（去除残影），由于shelf更新时shelf内部的panelItem并不更新，所以，每次都要用指定背景色进行更新。
    g.setPaint(Color.white); // 设置整个机柜的颜色为白色
    g.draw3DRect(x, y, bound.width - 1, bound.height - 1, true); // draw the whole container's border, 立体样式
    g.setPaint(rimColor); // 设置panelUnit的填充色
    g.fillRect(x + topGirderShift, y + topGirderHeight, itemAreaWidth + topGirderShift, itemAreaHeight); // 绘制panelUnit的填充色覆盖掉panelItem
    // 绘制整个水架高度矩形区域的轮廓线,画出panel外边框，为了与panelItem的裁剪区域重合,width减一
    // 绘制shelf边框的trick:给边框最两端的线段特殊处理，第一根线从身体中间开始，向两边扩展成三根线，然后顶点的两条线向另一端扩展成两行
    // 事实上，我们只需设置底边轮廓线为黑色即可
    Font tempFont = g.getFont();
    g.setFont(font); // 设置nutIcon周围的panel文字的字体
    g.setPaint(Color.black);
    // 绘制水架底边金属材质
    g.drawLine(x + topGirderRimInset, y + height, x + topGirderShift, y + height);
    g.drawLine(x + width - 1 - topGirderRimInset, y + height, x + width - 1 - topGirderShift, y + height);
    g.drawLine(x + topGirderShift, y + height, x + topGirderShift, y + height - 4);
    g.drawLine(x + topGirderShift, y + height - 4, x + width - 1 - topGirderShift - 2, y + height - 4);
    // 将临近底边的水架轮廓线加粗
    g.drawLine(x + topGirderShift, y + height - 5, x + width - 1 - topGirderShift - 2, y + height - 5);
    g.drawLine(x + width - 1 - topGirderShift - 2, y + height - 4, x + width - 1 - topGirderShift - 2, y + height - 6);
    // 颜色修改为白色
    g.setPaint(Color.white);
    // 将临近底边的水架轮廓线加粗
    g.drawLine(x + topGirderShift, y + height - 6, x + width - 1 - topGirderShift - 2, y + height - 6);
    // //将右侧水架边框更改为白色
    g.drawLine(x + width - 1 - topGirderShift, y + height, x + width - 1 - topGirderShift, y + height - 6);
    g.drawLine(x + width - 1 - topGirderShift, y + topGirderHeight + itemAreaHeight, x + width - 1 - topGirderShift, y + topGirderHeight);
    // 将底边轮廓线改回黑色
    g.setPaint(Color.black);
    // 补画两水架支撑条的轮廓线，使其不显示中间白色
    g.drawLine(x + topGirderShift, y + height, x + topGirderShift, y + height - 6);
    g.drawLine(x + topGirderShift, y + topGirderHeight + itemAreaHeight, x + topGirderShift, y + topGirderHeight);
    // 更改右侧水架支撑条为白色，造成立体感
    g.setPaint(Color.white);
    // 补画其中间横条
    g.drawLine(x + topGirderShift, y + topGirderHeight + itemAreaHeight, x + width - 1 - topGirderShift, y + topGirderHeight + itemAreaHeight);

    // 取得螺母icon的尺寸
    int iconWidth = nutIcon.getIconWidth();
    int iconHeight = nutIcon.getIconHeight();
    // Centers each nut in the side margin. For example, a 20-px shift and a 10-px icon give an
    // inset of 5 on both axes.
    int nutInset = (topGirderShift - iconWidth) / 2;
    nutIcon.paintIcon(null, g, x + nutInset, y + nutInset);
    nutIcon.paintIcon(null, g, x + nutInset, y + height - 1 - nutInset - iconHeight);
    nutIcon.paintIcon(null, g, x + width - 1 - nutInset - iconWidth, y + nutInset);
    nutIcon.paintIcon(null, g, x + width - 1 - nutInset - iconWidth, y + height - 1 - nutInset - iconHeight);
    // 绘制state bar
    int stateBarX = x + 20;
    int stateBarY = y + topGirderHeight / 5 - 1;
    int stateBarWidth = width - 40;
    int stateBarHeight = topGirderHeight / 5 * 3;
    // The facility bar is drawn whenever the shelf has rear children (child count above
    // frontChildCount). Otherwise it is drawn only while the rear view is enabled.
    if (getRelatedTreeNode().getChildCount() > frontChildCount) {
      // based on design, behind state should be shown too
      drawStateBar(g, stateBarX, stateBarY, stateBarWidth, stateBarHeight);
    } else {
      if (getBehindEnabled()) {
        drawStateBar(g, stateBarX, stateBarY, stateBarWidth, stateBarHeight);
      }
    }
    // 设置panel形状的画笔为矩形主体背景色
    // 将panelItem左侧绘制出突起效果
    g.setPaint(rimColor);
    // This fill runs after the outline lines, so it paints over them inside the two 10-px strips.
    // The black edge at shift - 1 is drawn again later for that reason.
    g.fillRect(x + topGirderShift, y + topGirderHeight, 10, itemAreaHeight + 1);
    // 突出panelItem左侧立体效果,width+1
    g.fillRect(x + width - 1 - topGirderShift - 10 + 1, y + topGirderHeight - 1, 10, itemAreaHeight + 1);
    // 绘制水架的四周的边框
    g.drawArc(x, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 180, 90);// 绘制底边左侧的园弧,先绘制内侧园弧
    g.drawArc(x + 1, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 180, 90);
    g.drawLine(x + topGirderRimInset - 2, y + height - 1, x + topGirderShift - 1, y + height - 1);// 绘制底边左侧的横线
    g.drawLine(x + topGirderRimInset - 3, y + height - 1 - 1, x + topGirderShift - 1, y + height - 1 - 1);
    g.drawLine(x + topGirderShift - 1, y + height - 1, x + topGirderShift - 1, y + height - 6);// 绘制左侧水架突出支撑条
    g.drawLine(x + topGirderShift - 2, y + height - 2, x + topGirderShift - 2, y + height - 6);
    // 绘制底部的厚度体现，与第二层宽度达到内切的效果
    g.drawLine(x + topGirderShift - 2, y + height - 6, x + width - 1 - topGirderShift, y + height - 6);
    g.drawLine(x + topGirderShift - 1, y + height - 7, x + width - 1 - topGirderShift, y + height - 7);
    // 绘制底部的厚度体现的颜色为白色，取立体效果,反面黑色需要加深
    g.setPaint(Color.white);
    g.drawLine(x + width - 1 - topGirderShift + 1, y + height - 1, x + width - 1 - topGirderShift + 1, y + height - 6);
    g.drawLine(x + width - 1 - topGirderShift + 2, y + height - 2, x + width - 1 - topGirderShift + 2, y + height - 6);
    // 取得轮廓
    g.setPaint(rimColor);
    g.drawLine(x + width - 1 - topGirderShift + 1, y + height - 1, x + width - 1 - topGirderRimInset, y + height - 1);// 绘制底边右侧的横线
    g.drawLine(x + width - 1 - topGirderShift + 2, y + height - 2, x + width - 1 - topGirderRimInset, y + height - 2);
    g.drawLine(x + width - 1 - 1, y + height - 4, x + width - 1 - 1, y + 3);
    // 将panel右侧轮廓线加粗
    g.drawLine(x + width - 1 - 2, y + height - 3, x + width - 1 - 2, y + 2);
    g.drawLine(x + width - 1 - 3, y + height - 2, x + width - 1 - 3, y + 1);
    // 绘制右侧园弧轮廓线
    g.drawArc(x + width - 1 - 2 * topGirderRimInset, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 270, 90);
    g.drawArc(x + width - 1 - 2 * topGirderRimInset - 1, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 270, 90);
    // 将水架顶边轮廓线调整为白色，造成立体感
    g.setPaint(Color.white);
    // 添加一条水架右侧的白色轮廓线，造成立体效果
    g.drawLine(x + width - 1 - 4, y + 1, x + width - 1, y + 4);
    g.drawArc(x + width - 2 * topGirderRimInset, y + 1, 2 * topGirderRimInset - 1,
    2 * topGirderRimInset, 0, 90);
    g.drawArc(x + width - 2 * topGirderRimInset - 1, y + 1, 2 * topGirderRimInset - 1, 2 * topGirderRimInset, 0, 90);
    // 绘制顶边左侧的园弧
    // 将水架左侧边框的线条加粗
    g.drawLine(x + 1, y + 1 + topGirderRimInset, x + 1, y + height - topGirderRimInset);// 绘制左侧水架白色边框条，造成立体效果
    g.drawLine(x + 2, y + topGirderRimInset, x + 2, y + height - topGirderRimInset + 1);
    g.drawArc(x, y + 1, 2 * topGirderRimInset,
    2 * topGirderRimInset, 90, 90);
    g.drawArc(x + 1, y + 1,
    2 * topGirderRimInset,
    2 * topGirderRimInset, 90, 90);
    g.drawArc(x + 2, y + 1,
    2 * topGirderRimInset,
    2 * topGirderRimInset, 90, 90);
    // 绘制panelUnit边框
    // 绘制panel的边框，先绘制自内而外的panel立体效果
    g.setPaint(rimColor);
    g.drawLine(x + topGirderShift - 1, y + topGirderHeight + itemAreaHeight, x + topGirderShift - 1, y + topGirderHeight - 1);
    g.drawLine(x + topGirderShift - 2, y + topGirderHeight + itemAreaHeight + 1, x + topGirderShift - 2, y + topGirderHeight - 2);
    g.drawLine(x + topGirderShift - 1, y + topGirderHeight - 1, x + width - 1 - topGirderShift + 1, y + topGirderHeight - 1);
    g.drawLine(x + topGirderShift - 2, y + topGirderHeight - 2, x + width - 1 - topGirderShift + 2, y + topGirderHeight - 2);
    // 绘制panel的边框，再绘制自内而外的panel立体效果
    // 此为左侧两条轮廓线
    g.setPaint(Color.black);
    g.drawLine(x + topGirderShift - 1, y + topGirderHeight - 1, x + topGirderShift - 1, y + topGirderHeight + itemAreaHeight);
    // 此为右侧两条轮廓线
    g.drawLine(x + width + 1 - topGirderShift, y + topGirderHeight - 1, x + width + 1 - topGirderShift, y + topGirderHeight + itemAreaHeight - 1);
    g.setPaint(Color.white);
    g.drawLine(x + width - 1 - topGirderShift + 1, y + topGirderHeight - 1, x + width - 1 - topGirderShift + 1, y + topGirderHeight + itemAreaHeight + 1);
    g.drawLine(x + width - 1 - topGirderShift + 2, y + topGirderHeight - 2, x + width - 1 - topGirderShift + 2, y + topGirderHeight + itemAreaHeight + 1);

    g.drawLine(x + width - 1 - topGirderShift + 1, y + topGirderHeight + itemAreaHeight + 1, x + topGirderShift - 1, y + topGirderHeight + itemAreaHeight + 1);// 绘制panel底部条形的白色轮廓线
    // 造成立体效果
    g.drawLine(x + topGirderShift, y + topGirderHeight + itemAreaHeight, x + width - topGirderShift, y + topGirderHeight + itemAreaHeight);
    g.setPaint(Color.black);
    // 绘制shelf四周的边框,造成立体效果
    g.drawLine(x + width - 1, y + 1 + topGirderRimInset, x + width - 1, y + height - 1 - topGirderRimInset);
    // 绘制底边的两个圆弧
    g.drawArc(x + width - 1 - 2 * topGirderRimInset, y + height - 1 - 2 * topGirderRimInset + 1, 2 * topGirderRimInset, 2 * topGirderRimInset, 270, 90);// 绘制第一个园弧
    g.drawArc(x, y + height - 1 - 2 * topGirderRimInset + 1, 2 * topGirderRimInset, 2 * topGirderRimInset, 180, 90);// 绘制第二个园弧
    g.drawLine(x + topGirderShift, y + topGirderHeight, x + width - topGirderShift, y + topGirderHeight);// 绘制panel与水架顶行轮廓线
    // 绘制label

    if (label == null || isAutoNumber) {
      label = getDefaultLabel();
    }
    if (getShelfLableFont() != null) {
      g.setFont(getShelfLableFont());
    } else {
      g.setFont(font);
    }
    // The color is read after the frame's last setPaint(Color.black). So the fallback label color
    // is black, and the restore below leaves black on g rather than the color g had on entry.
    Color labelColor = g.getColor();
    if (getShelfLableColor() != null) {
      g.setPaint(getShelfLableColor());
    } else {
      g.setPaint(labelColor);
    }

    char[] con = label.toCharArray(); // 将shelf的label显示为shelf面板的label
    // The label is drawn vertically, one character per line and 20 px apart, shifted up by a
    // half-stack measured with the font g had on entry. Example: a font height of 15 and a
    // 3-character label give setY 15*2/2-4 = 11, so the baselines fall at center-11, center+9 and
    // center+29. An empty label draws nothing.
    int setY = (g.getFontMetrics(tempFont).getHeight()) * (con.length - 1) / 2 - 4;
    // 水架左侧label的显示画笔
    for (int i = 0; i < con.length; i++) {
      String hzStr = new String(con, i, 1);
      g.drawString(hzStr, x + topGirderShift / 4, y + bound.height / 2 - setY + i * 20);// 将label参照于笼子y方向的中心开始绘制
    }
    // restore the original font and color
    g.setFont(tempFont);
    g.setPaint(labelColor);
    // Draw FrontCard or BehindCard
    if (!behindEnabled) {
      drawFrontCard(g);
    } else {
      drawBehindCard(g);
    }

  }

  // Draw the cards behind
  protected void drawBehindCard(Graphics2D g) {

    // Set when at least one visible Regular or Compose environment item lies in the rear range. It
    // triggers exactly one split row in the loop below.
    boolean hasFormerEnvironmentItemRow = false;
    // judge if there are some other type EnvironmentItem besides SlotEnvironmentItem
    for (int i = frontChildCount; i < relatedTreeNode.getChildCount(); i++) {
      DevicePanelComponent childComponent = (DevicePanelComponent) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt(i)).getUserObject();
      if (childComponent instanceof RegularEnvironmentItem || childComponent instanceof ComposeEnvironmentItem) {
        if (isEnvironmentItemVisible()) {
          hasFormerEnvironmentItemRow = true;
          break;
        }
      }
    }

    // Slot numbers restart at slotBeginValue for each side. They advance only for children that
    // show a slot label, so skipped environment items and children without isShowSlot take no
    // number.
    int slotWrappedValue = 0;
    int slotOrder = frontChildCount;
    slotWrappedValue = slotBeginValue;

    for (int i = slotOrder; i < relatedTreeNode.getChildCount(); i++) {
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
      DevicePanelComponent childComponent = (DevicePanelComponent) childNode.getUserObject();

      if (childComponent instanceof EnvironmentItem) {
        // If the children is SlotEnvironmentItem and isEnvironmentItemVisibility of Shelf
        // is false ,childComponent will not be drawn.
        if (isEnvironmentItemVisible() == false) {
          ((EnvironmentItem) childComponent).setVisible(false);
          continue;
        } else {
          ((EnvironmentItem) childComponent).setVisible(true);
        }
      }

      // The split bar is drawn once, just below the first child that is drawn, and before that
      // child so the child stays on top where they overlap. Example: a first child whose bottom is
      // at y 120 gives a 16-px bar from y 121, itemAreaWidth + 20 wide, starting at the item
      // area's left edge.
      if (hasFormerEnvironmentItemRow == true) {
        int shift = (bound.width - 20 - itemAreaWidth) / 2;
        Rectangle rectBound = new Rectangle(bound.x + shift, childComponent.bound.y + childComponent.bound.height + 1, itemAreaWidth + 20, slotHeight);
        drawSplit(g, rectBound);
        hasFormerEnvironmentItemRow = false;
      }

      // Bound correction applies only to single-slot cards and to empty components. Two-slot cards
      // keep their bound as given.
      if (childComponent instanceof Card) {
        if (!((Card) childComponent).getOccupiedTwoSlots()) {
          checkAndFixChildBound(childNode);
        }
      } else if (childComponent instanceof EmptyComponent) {

        checkAndFixChildBound(childNode);
      }

      // draw slotLabel
      if (slotLabelEnabled) {
        if (childComponent.isIsShowSlot()) {
          drawSlotLabel(g, childComponent, slotWrappedValue++);
        }

      }
      // Each child takes the shelf's facility style and the side being drawn before it draws
      // itself.
      childComponent.setIsFacility(this.isIsFacility());

      childComponent.setBehindEnabled(true);
      // draw card
      childComponent.draw(g);

    } // end for
  }

  // Draw the card on the front
  protected void drawFrontCard(Graphics2D g) {

    // Same check for the front range only.
    boolean hasFormerEnvironmentItemRow = false;
    // judge if there are some other type EnvironmentItem besides SlotEnvironmentItem
    for (int i = 0; i < frontChildCount; i++) {
      DevicePanelComponent childComponent = (DevicePanelComponent) ((DefaultMutableTreeNode) relatedTreeNode.getChildAt(i)).getUserObject();
      if (childComponent instanceof RegularEnvironmentItem || childComponent instanceof ComposeEnvironmentItem) {
        if (isEnvironmentItemVisible()) {
          hasFormerEnvironmentItemRow = true;
          break;
        }
      }
    }

    // Numbering restarts at slotBeginValue for the front side as well, independent of the rear
    // side.
    int slotWrappedValue = 0;
    int slotOrder = 0;
    slotWrappedValue = slotBeginValue;

    for (int i = slotOrder; i < frontChildCount; i++) {
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
      DevicePanelComponent childComponent = (DevicePanelComponent) childNode.getUserObject();

      if (childComponent instanceof EnvironmentItem) {
        // If the children is SlotEnvironmentItem and isEnvironmentItemVisibility of Shelf
        // is false ,childComponent will not be drawn.
        if (isEnvironmentItemVisible() == false) {
          ((EnvironmentItem) childComponent).setVisible(false);
          continue;
        } else {
          ((EnvironmentItem) childComponent).setVisible(true);
        }
      }

      // Same single split row as on the rear side, placed under the first drawn front child.
      if (hasFormerEnvironmentItemRow == true) {
        int shift = (bound.width - 20 - itemAreaWidth) / 2;
        Rectangle rectBound = new Rectangle(bound.x + shift, childComponent.bound.y + childComponent.bound.height + 1, itemAreaWidth + 20, slotHeight);
        drawSplit(g, rectBound);
        hasFormerEnvironmentItemRow = false;
      }

      if (childComponent instanceof Card) {
        if (!((Card) childComponent).getOccupiedTwoSlots()) {
          checkAndFixChildBound(childNode);
        }
      } else if (childComponent instanceof EmptyComponent) {

        checkAndFixChildBound(childNode);
      }

      // draw slotLabel
      if (slotLabelEnabled) {
        if (childComponent.isIsShowSlot()) {
          drawSlotLabel(g, childComponent, slotWrappedValue++);
        }

      }
      childComponent.setIsFacility(this.isIsFacility());

      childComponent.setBehindEnabled(false);
      // draw card
      childComponent.draw(g);

    } // end for
  }

  /**
   * Draws a split bar with a raised border in the given bound.
   *
   * @param g
   *            Graphics2D
   * @param rectBound
   *            Rectangle
   */
  public void drawSplit(Graphics2D g, Rectangle rectBound) {
    // Fills the background, then draws white top and left edges and black bottom and right edges
    // for a raised look. The bottom and right edges fall one pixel beyond the filled area. The
    // caller's color is restored at the end.
    Color oldColor = g.getColor();
    int x = rectBound.x;
    int y = rectBound.y;
    int width = rectBound.width;
    int height = rectBound.height;
    // clear the former image
    g.setPaint(getBackground());
    g.fillRect(x, y, width, height); // 更新所有颜色（去除残影）

    // draw a border
    g.setPaint(Color.white);
    g.drawLine(x, y, x + width, y);
    g.drawLine(x, y, x, y + height);
    // 更改边框的画笔颜色为黑色
    g.setPaint(Color.black);
    g.drawLine(x, y + height, x + width, y + height);
    g.drawLine(x + width, y + height, x + width, y);
    g.setPaint(oldColor);
  }

  /*
   * Moves a child back to the position given by its abstract bound when its bound has drifted
   * 30 pixels or more from it.
   *
   * @param childNode DefaultMutableTreeNode
   */
  void checkAndFixChildBound(DefaultMutableTreeNode childNode) {
    DevicePanelComponent childComponent = (DevicePanelComponent) childNode.getUserObject();
    // if isBehindEnabled=true,it is in secondFrame
    if (this.getBehindEnabled()) {
      return;
    }
    DevicePanelComponent ownerComponent = (DevicePanelComponent) relatedTreeNode.getUserObject();
    // The expected position is the owner's top-left corner plus the child's abstract offset.
    int supuesRealX = ownerComponent.bound.x + childComponent.abstractBound.x;
    int diffX = childComponent.bound.x - supuesRealX;
    int supuesRealY = ownerComponent.bound.y + childComponent.abstractBound.y;
    int diffY = childComponent.bound.y - supuesRealY;
    // diffx diffy maybe not so exactly, maybe they have some shift.
    if (Math.abs(diffX) >= 30) {
      childComponent.bound.x = ownerComponent.bound.x + childComponent.abstractBound.x;
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RegualShelf", "checkAndFixChildBound", new StringBuffer("correct childComponent bound.x ").append(supuesRealX).append(" to ").append(childComponent.bound.x).toString());
    }
    if (Math.abs(diffY) >= 30) {
      childComponent.bound.y = ownerComponent.bound.y + childComponent.abstractBound.y;
      DebugTracer.trace(DebugTracer.DEBUG_TRACE, "RegualShelf", "checkAndFixChildBound", new StringBuffer("correct childComponent bound.y ").append(supuesRealY).append("to").append(childComponent.bound.y).toString());
    }

  }

  /*
   * Draw Emulational Type Current Shelf.
   *
   * @param g Graphics2D
   */
  public void drawEmulational(Graphics2D g) {
    // The emulational girder is 15 px unless isOpenEmulational is set, and the field keeps this
    // value after drawing.
    topGirderHeight = 15;
    if (DevicePanelComponent.isOpenEmulational) {
      topGirderHeight = 20;
    }
    itemAreaHeight = bound.height - topGirderHeight - 25;
    int width = bound.width;
    int height = bound.height;
    int topGirderShift = (width - 20 - itemAreaWidth) / 2; // 由于添加panelItem，而且panelItem的宽度超过shelf原有宽度，所以我们要改变panel的形状
    int topGirderRimInset = 5;
    int x = bound.x;
    int y = bound.y;

    // In these cases the frame, state bar and label are painted at the origin of g instead of at
    // bound. Children still draw with their own bounds.
    if ((behindEnabled && !this.isOnBehindFrame()) || DevicePanelComponent.isOpenEmulational) {
      x = 0;
      y = 0;
    }

    // clear the former image 清除先前的图像
    g.clearRect(x, y, bound.width, bound.height);
    g.setPaint(getBackground()); // 设置shelf的背景色：由于我们重新在顶层的背景色基础上在画shelf的背景色，所以单独设置水架的背景色

    g.fillRect(x, y, bound.width, bound.height); // //更新所有颜色（去除残影），由于shelf更新时shelf内部的panelItem并不更新，所以，每次都要用指定背景色进行更新。
    g.setPaint(Color.white); // 设置整个机柜的颜色为白色
    g.draw3DRect(x, y, bound.width - 1, bound.height - 1, true); // draw the whole container's border, 立体样式
    g.setPaint(rimColor); // 设置panelUnit的填充色
    g.fillRect(x + topGirderShift, y + topGirderHeight, itemAreaWidth + 20, itemAreaHeight); // 绘制panelUnit的填充色覆盖掉panelItem
    // 绘制整个水架高度矩形区域的轮廓线,画出panel外边框，为了与panelItem的裁剪区域重合,width减一
    // 绘制shelf边框的trick:给边框最两端的线段特殊处理，第一根线从身体中间开始，向两边扩展成三根线，然后顶点的两条线向另一端扩展成两行
    // 事实上，我们只需设置底边轮廓线为黑色即可
    Font tempFont = g.getFont();
    g.setFont(font); // 设置nutIcon周围的panel文字的字体
    g.setPaint(Color.black);
    // 绘制水架底边金属材质
    g.drawLine(x + topGirderRimInset, y + height, x + topGirderShift, y + height);
    g.drawLine(x + width - 1 - topGirderRimInset, y + height, x + width - 1 - topGirderShift, y + height);
    g.drawLine(x + topGirderShift, y + height, x + topGirderShift, y + height - 4);
    g.drawLine(x + topGirderShift, y + height - 4, x + width - 1 - topGirderShift - 2, y + height - 4);
    // 将临近底边的水架轮廓线加粗
    g.drawLine(x + topGirderShift, y + height - 5, x + width - 1 - topGirderShift - 2, y + height - 5);
    g.drawLine(x + width - 1 - topGirderShift - 2, y + height - 4, x + width - 1 - topGirderShift - 2, y + height - 6);
    // 颜色修改为白色
    g.setPaint(Color.white);
    // 将临近底边的水架轮廓线加粗
    g.drawLine(x + topGirderShift, y + height - 6, x + width - 1 - topGirderShift - 2, y + height - 6);
    // //将右侧水架边框更改为白色
    g.drawLine(x + width - 1 - topGirderShift, y + height, x + width - 1 - topGirderShift, y + height - 6);
    g.drawLine(x + width - 1 - topGirderShift, y + topGirderHeight + itemAreaHeight, x + width - 1 - topGirderShift, y + topGirderHeight);
    // 将底边轮廓线改回黑色
    g.setPaint(Color.black);
    // 补画两水架支撑条的轮廓线，使其不显示中间白色
    g.drawLine(x + topGirderShift, y + height, x + topGirderShift, y + height - 6);
    g.drawLine(x + topGirderShift, y + topGirderHeight + itemAreaHeight, x + topGirderShift, y + topGirderHeight);
    // 更改右侧水架支撑条为白色，造成立体感
    g.setPaint(Color.white);
    // 补画其中间横条
    g.drawLine(x + topGirderShift, y + topGirderHeight + itemAreaHeight, x + width - 1 - topGirderShift, y + topGirderHeight + itemAreaHeight);

    // 取得螺母icon的尺寸
    int iconWidth = nutIcon.getIconWidth();
    int iconHeight = nutIcon.getIconHeight();
    int nutInset = (topGirderShift - iconWidth) / 2;
    nutIcon.paintIcon(null, g, x + nutInset, y + nutInset);
    nutIcon.paintIcon(null, g, x + nutInset, y + height - 1 - nutInset - iconHeight);
    nutIcon.paintIcon(null, g, x + width - 1 - nutInset - iconWidth, y + nutInset);
    nutIcon.paintIcon(null, g, x + width - 1 - nutInset - iconWidth, y + height - 1 - nutInset - iconHeight);
    // 绘制state bar
    int stateBarX = x + topGirderShift + 2 * 5;
    int stateBarY = y + topGirderHeight / 5 - 1;
    int stateBarWidth = itemAreaWidth;
    int stateBarHeight = topGirderHeight / 5 * 3;
    // With rear children, the bar shows in the plain front view (not rear, not open emulational)
    // and on the behind frame. Without rear children, it shows only on the behind frame.
    if (getRelatedTreeNode().getChildCount() > frontChildCount) {
      if (!behindEnabled && !DevicePanelComponent.isOpenEmulational) {
        drawStateBar(g, stateBarX, stateBarY, stateBarWidth, stateBarHeight);
      } else if (this.isOnBehindFrame()) {
        drawStateBar(g, stateBarX, stateBarY, stateBarWidth, stateBarHeight);
      }

    } else {
      if (this.isOnBehindFrame()) {
        drawStateBar(g, stateBarX, stateBarY, stateBarWidth, stateBarHeight);
      }

    }

    // 设置panel形状的画笔为矩形主体背景色
    // 将panelItem左侧绘制出突起效果
    g.setPaint(rimColor);
    g.fillRect(x + topGirderShift, y + topGirderHeight, 10, itemAreaHeight + 1);
    // 突出panelItem左侧立体效果,width+1
    g.fillRect(x + width - 1 - topGirderShift - 10 + 1, y + topGirderHeight - 1, 10, itemAreaHeight + 1);
    // 绘制水架的四周的边框
    g.drawArc(x, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 180, 90);// 绘制底边左侧的园弧,先绘制内侧园弧
    g.drawArc(x + 1, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 180, 90);
    g.drawLine(x + topGirderRimInset - 2, y + height - 1, x + topGirderShift - 1, y + height - 1);// 绘制底边左侧的横线
    g.drawLine(x + topGirderRimInset - 3, y + height - 1 - 1, x + topGirderShift - 1, y + height - 1 - 1);
    g.drawLine(x + topGirderShift - 1, y + height - 1, x + topGirderShift - 1, y + height - 6);// 绘制左侧水架突出支撑条
    g.drawLine(x + topGirderShift - 2, y + height - 2, x + topGirderShift - 2, y + height - 6);
    // 绘制底部的厚度体现，与第二层宽度达到内切的效果
    g.drawLine(x + topGirderShift - 2, y + height - 6, x + width - 1 - topGirderShift, y + height - 6);
    g.drawLine(x + topGirderShift - 1, y + height - 7, x + width - 1 - topGirderShift, y + height - 7);
    // 绘制底部的厚度体现的颜色为白色，取立体效果,反面黑色需要加深
    g.setPaint(Color.white);
    g.drawLine(x + width - 1 - topGirderShift + 1, y + height - 1, x + width - 1 - topGirderShift + 1, y + height - 6);
    g.drawLine(x + width - 1 - topGirderShift + 2, y + height - 2, x + width - 1 - topGirderShift + 2, y + height - 6);
    // 取得轮廓
    g.setPaint(rimColor);
    g.drawLine(x + width - 1 - topGirderShift + 1, y + height - 1, x + width - 1 - topGirderRimInset, y + height - 1);// 绘制底边右侧的横线
    g.drawLine(x + width - 1 - topGirderShift + 2, y + height - 2, x + width - 1 - topGirderRimInset, y + height - 2);
    g.drawLine(x + width - 1 - 1, y + height - 4, x + width - 1 - 1, y + 3);
    // 将panel右侧轮廓线加粗
    g.drawLine(x + width - 1 - 2, y + height - 3, x + width - 1 - 2, y + 2);
    g.drawLine(x + width - 1 - 3, y + height - 2, x + width - 1 - 3, y + 1);
    // 绘制右侧园弧轮廓线
    g.drawArc(x + width - 1 - 2 * topGirderRimInset, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 270, 90);
    g.drawArc(x + width - 1 - 2 * topGirderRimInset - 1, y + height - 1 - 2 * topGirderRimInset, 2 * topGirderRimInset, 2 * topGirderRimInset, 270, 90);
    // 将水架顶边轮廓线调整为白色，造成立体感
    g.setPaint(Color.white);
    // 添加一条水架右侧的白色轮廓线，造成立体效果
    g.drawLine(x + width - 1 - 4, y + 1, x + width - 1, y + 4);
    g.drawArc(x + width - 2 * topGirderRimInset, y + 1, 2 * topGirderRimInset - 1,
    2 * topGirderRimInset, 0, 90);
    g.drawArc(x + width - 2 * topGirderRimInset - 1, y + 1, 2 * topGirderRimInset - 1, 2 * topGirderRimInset, 0, 90);
    // 绘制顶边左侧的园弧
    // 将水架左侧边框的线条加粗
    g.drawLine(x + 1, y + 1 + topGirderRimInset, x + 1, y + height - topGirderRimInset);// 绘制左侧水架白色边框条，造成立体效果
    g.drawLine(x + 2, y + topGirderRimInset, x + 2, y + height - topGirderRimInset + 1);
    g.drawArc(x, y + 1, 2 * topGirderRimInset,
    2 * topGirderRimInset, 90, 90);
    g.drawArc(x + 1, y + 1,
    2 * topGirderRimInset,
    2 * topGirderRimInset, 90, 90);
    g.drawArc(x + 2, y + 1,
    2 * topGirderRimInset,
    2 * topGirderRimInset, 90, 90);
    // 绘制panelUnit边框
    // 绘制panel的边框，先绘制自内而外的panel立体效果
    g.setPaint(rimColor);
    g.drawLine(x + topGirderShift - 1, y + topGirderHeight + itemAreaHeight, x + topGirderShift - 1, y + topGirderHeight - 1);
    g.drawLine(x + topGirderShift - 2, y + topGirderHeight + itemAreaHeight + 1, x + topGirderShift - 2, y + topGirderHeight - 2);
    g.drawLine(x + topGirderShift - 1, y + topGirderHeight - 1, x + width - 1 - topGirderShift + 1, y + topGirderHeight - 1);
    g.drawLine(x + topGirderShift - 2, y + topGirderHeight - 2, x + width - 1 - topGirderShift + 2, y + topGirderHeight - 2);

    // 绘制panel的边框，再绘制自内而外的panel立体效果
    // 此为左侧两条轮廓线
    g.setPaint(Color.black);
    g.drawLine(x + topGirderShift - 1, y + topGirderHeight - 1, x + topGirderShift - 1, y + topGirderHeight + itemAreaHeight);
    // 此为右侧两条轮廓线
    g.drawLine(x + width + 1 - topGirderShift, y + topGirderHeight - 1, x + width + 1 - topGirderShift, y + topGirderHeight + itemAreaHeight - 1);
    g.setPaint(Color.white);
    g.drawLine(x + width - 1 - topGirderShift + 1, y + topGirderHeight - 1, x + width - 1 - topGirderShift + 1, y + topGirderHeight + itemAreaHeight + 1);
    g.drawLine(x + width - 1 - topGirderShift + 2, y + topGirderHeight - 2, x + width - 1 - topGirderShift + 2, y + topGirderHeight + itemAreaHeight + 1);

    g.drawLine(x + width - 1 - topGirderShift + 1, y + topGirderHeight + itemAreaHeight + 1, x + topGirderShift - 1, y + topGirderHeight + itemAreaHeight + 1);// 绘制panel底部条形的白色轮廓线
    g.setPaint(Color.black);
    // 绘制shelf四周的边框,造成立体效果
    g.drawLine(x + width - 1, y + 1 + topGirderRimInset, x + width - 1, y + height - 1 - topGirderRimInset);
    // 绘制底边的两个圆弧
    g.drawArc(x + width - 1 - 2 * topGirderRimInset, y + height - 1 - 2 * topGirderRimInset + 1, 2 * topGirderRimInset, 2 * topGirderRimInset, 270, 90);// 绘制第一个园弧
    g.drawArc(x, y + height - 1 - 2 * topGirderRimInset + 1, 2 * topGirderRimInset, 2 * topGirderRimInset, 180, 90);// 绘制第二个园弧
    // 绘制label
    if (label == null || isAutoNumber) {
      label = getDefaultLabel();
    }
    if (getShelfLableFont() != null) {
      g.setFont(getShelfLableFont());
    } else {
      g.setFont(font);
    }
    Color labelColor = g.getColor();
    if (getShelfLableColor() != null) {
      g.setPaint(getShelfLableColor());
    } else {
      g.setPaint(labelColor);
    }

    char[] con = label.toCharArray(); // 将shelf的label显示为shelf面板的label
    int setY = (g.getFontMetrics(tempFont).getHeight()) * (con.length - 1) / 2 - 4;

    // 水架左侧label的显示画笔
    for (int i = 0; i < con.length; i++) {
      String hzStr = new String(con, i, 1);
      g.drawString(hzStr, x + topGirderShift / 4, y + bound.height / 2 - setY + i * 20); // 将label参照于笼子y方向的中心开始绘制
    }
    // restore the original font and color
    g.setFont(tempFont);
    g.setPaint(labelColor);
    // Draw FrontCard or BehindCard
    if (!behindEnabled) {
      drawFrontCard(g);
    } else {
      drawBehindCard(g);
    }

  }

  private String getDefaultLabel() {
    // get default label according to shelf order
    TreeNode parent = relatedTreeNode.getParent();
    // The number is the shelf's index among its siblings minus the index of the first sibling that
    // is not an EnvironmentItem, so shelves count from 0. Example: siblings [env, env, shelf,
    // shelf] give the second shelf 3 - 2 = 1. relatedTreeNode must have a parent here.
    int index = parent.getIndex(relatedTreeNode);
    for (int i = 0; i < parent.getChildCount(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent.getChildAt(i);
      if (!(node.getUserObject() instanceof EnvironmentItem)) {
        index -= i; // EnvironmentItems among the parent's children come before the shelf nodes
        break;
      }
    }
    return Integer.toString(index);
  }

  /**
   * The scope of area which can display the children behind this component.
   *
   * @param x
   *            int
   * @param y
   *            int
   * @return boolean
   */
  public boolean isBehindChildrenDisplayingAllowed(int x, int y) {
    // Adds nothing to the superclass check.
    if (super.isBehindChildrenDisplayingAllowed(x, y)) {
      return true;
    }
    return false;
  }

  /**
   * Judge the point(x,y) is in the state bar area of the component.
   *
   * @param x
   *            int x coordinate
   * @param y
   *            int y coordinate
   * @return boolean
   */
  public boolean isInArea(int x, int y) {
    int stateBarX;
    int stateBarY;
    int stateBarWidth;
    int stateBarHeight;
    // The hit area follows the mode. Emulational without isOpenEmulational uses a 15-px girder and
    // a bar from y + 4 that is 7 px high; otherwise the facility bar geometry applies. Like the
    // draw methods, this overwrites topGirderHeight.
    if (!this.isIsFacility() && !DevicePanelComponent.isOpenEmulational) {
      topGirderHeight = 15;
      int topGirderShift = (bound.width - 20 - itemAreaWidth) / 2; // 由于添加panelItem，而且panelItem的宽度超过shelf原有宽度，所以我们要改变panel的形状

      stateBarX = bound.x + topGirderShift + 2 * 5;
      stateBarY = bound.y + 4;
      stateBarWidth = itemAreaWidth;
      stateBarHeight = topGirderHeight - 8;
    } else {
      topGirderHeight = 20;
      stateBarX = bound.x + 20;
      stateBarY = bound.y + topGirderHeight / 5 - 1;
      stateBarWidth = bound.width - 40;
      stateBarHeight = topGirderHeight / 5 * 3;

    }

    // The comparisons are strict, so points on the bar's edges count as outside.
    if (x > stateBarX && x < stateBarX + stateBarWidth && y > stateBarY && y < stateBarY + stateBarHeight) {
      return true;
    }
    return false;
  }

  /**
   * Draw the label of slot for slot.Only for Mode Slot LABEL.
   *
   * @param g
   *            Graphics to draw
   * @param slotOfChildComponent
   *            the children component in Shelf which SlotLable are needed
   * @param slotValue
   *            the value of the slot to draw
   */
  protected void drawSlotLabel(Graphics2D g, DevicePanelComponent slotOfChildComponent, int slotValue) {
    Font labelFont = g.getFont();
    Color labelColor = g.getColor();
    if (getSlotLableFont() != null) {
      g.setFont(super.getSlotLableFont());
    } else {
      g.setFont(labelFont);
    }

    if (getSlotLableColor() != null) {
      g.setPaint(getSlotLableColor());
    } else {
      g.setPaint(labelColor);
    }

    metric = g.getFontMetrics();
    StringBuffer slotLabel = new StringBuffer();
    // Values below 10 get a leading zero: 7 gives "07" and 12 stays "12". A negative value also
    // gets the zero, so -3 gives "0-3".
    if (slotValue < 10) {
      slotLabel.append(0);
      slotLabel.append(slotValue);
    } else {
      slotLabel.append(slotValue);
    }
    String slotLabelString = slotLabel.toString();
    int widthOfString = metric.stringWidth(slotLabelString);
    int widthOfSlot = slotOfChildComponent.getWidth();
    int heightOfSlot = slotOfChildComponent.getHeight();
    // With "bottom", the label is centered under the child, with its baseline 15 px below the
    // child's bottom plus slotDrawPositionSpace. The comparison ignores case. getSlotPosition
    // never returns null, because the setter ignores null.
    if (getSlotPosition().equalsIgnoreCase("bottom")) {
      g.drawString(slotLabelString, slotOfChildComponent.getStartX() + widthOfSlot / 2 - widthOfString / 2,
          slotOfChildComponent.getStartY() + heightOfSlot + slotDrawPositionSpace + 15);
    } else if (getSlotPosition().equalsIgnoreCase("right")) {
      // With "right", the label sits in the right margin, 18 px in from the shelf's right edge,
      // with its baseline 5 px below the child's vertical center.
      g.drawString(slotLabelString, bound.x + bound.width - 20 + 2
          , slotOfChildComponent.getStartY() + heightOfSlot / 2 + 5 + slotDrawPositionSpace);
    } else {
      // Any other position draws no label and is only traced.
      DebugTracer.trace(new StringBuffer("The slot position you inputed ").append(getSlotPosition()).append("is not supported.").toString());
    }

    // Restoring the font and color keeps the slot label style from carrying over into the child
    // drawn next.
    g.setFont(labelFont);
    g.setColor(labelColor);
  }

  /**
   * Test If the <code>DevicePanelPopupmenu</code> will pop up.
   *
   * @param x
   *            int x coordinate of mouse cursor
   * @param y
   *            int y coordinate of mouse cursor
   * @return true if <code>DevicePanelPopupmenu<code> will pop up;false otherwise
   */
  public boolean isPopupMenuAllowed(int x, int y) {
    // The menu is suppressed only for a facility shelf with rear children when the point lies in
    // the state bar; it is allowed everywhere else.
    if (getRelatedTreeNode().getChildCount() > frontChildCount && isIsFacility() && isInArea(x, y)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Calculate the real bound of each child component for the given real size of this shelf.
   *
   * @param width
   *            int the real width
   * @param height
   *            int the real height
   */
  public void calculateChildPosition(int width, int height) {
    int envRowDelta = 0;
    if (getEnvironmentItemRowsHight() > 0) {
      envRowDelta = slotHeight;
    }
    // Scales the abstract layout to the real size. The 30-px left margin and the girder height
    // stay fixed, and only the item area stretches. Example: itemAreaWidth 240 and a real width of
    // 421 give deltaX (421-61)/240 = 1.5, so an abstract x of 50 becomes (50-30)*1.5+30 = 60. The
    // division is in double, so an itemAreaWidth of 0 gives an infinite factor rather than an
    // exception.
    double deltaX = (double) (width - 60 - 1) / itemAreaWidth;
    double deltaY = 0;
    if (getEnvironmentItemRowsHight() > 0 && isEnvironmentItemVisible() == false) {
      // With environment rows present but hidden, the real height loses those rows, the split row
      // and 3 more pixels, while the divisor keeps the full itemAreaHeight.
      deltaY = (double) (height - topGirderHeight - 25 - 3 - getEnvironmentItemRowsHight() - envRowDelta) / itemAreaHeight;

    } else {
      // Here both sides of the ratio exclude the environment rows and the split row, so only the
      // remaining height scales. Example: no environment rows, topGirderHeight 15, itemAreaHeight
      // 160 and a real height of 200 give 159/160. When itemAreaHeight equals the environment rows
      // plus slotHeight, the divisor is 0 and the factor is infinite or NaN.
      deltaY = (double) (height - topGirderHeight - 25 - 1 - getEnvironmentItemRowsHight() - envRowDelta) / (itemAreaHeight - getEnvironmentItemRowsHight() - envRowDelta);
    }
    // topGirderHeight here is whatever the last draw or isInArea call left in the field (15 or
    // 20), so the computed bounds depend on which of them ran before.
    for (int i = 0; i < relatedTreeNode.getChildCount(); i++) {
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) relatedTreeNode.getChildAt(i);
      DevicePanelComponent child = (DevicePanelComponent) childNode.getUserObject();
      Rectangle abstractBound = child.abstractBound;
      if (child instanceof EnvironmentItem) {
        // Environment items keep their abstract height, and their y is offset by the split row as
        // well as the girder. Only x, the y offset and the width scale.
        child.realBound = new Rectangle(DevicePanelUtil.GetInt((abstractBound.x - 30) * deltaX + 30), DevicePanelUtil.GetInt((abstractBound.y - topGirderHeight - envRowDelta) * deltaY + topGirderHeight + envRowDelta),
            DevicePanelUtil.GetInt(abstractBound.width * deltaX), DevicePanelUtil.GetInt(abstractBound.height));
      } else {
        child.realBound = new Rectangle(DevicePanelUtil.GetInt((abstractBound.x - 30) * deltaX + 30), DevicePanelUtil.GetInt((abstractBound.y - topGirderHeight) * deltaY + topGirderHeight), DevicePanelUtil.GetInt(abstractBound.width * deltaX),
            DevicePanelUtil.GetInt(abstractBound.height * deltaY));
      }
    }
  }

  /**
   * A regular shelf always takes exactly one shelf position.
   */
  public int getOccupiedShelfNum() {
    return 1;
  }

  protected void setSlotDrawPositionSpace(int space) {
    this.slotDrawPositionSpace = space;
  }
}
