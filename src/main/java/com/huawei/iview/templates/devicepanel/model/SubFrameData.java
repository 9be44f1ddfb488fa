/*
 * Wraps one subframe (shelf row) backed by one or two device panels, and builds the tree nodes
 * that draw it. The constructor caches each panel's tree model, with null entries kept in their
 * index positions. createSubFrameNode then chooses a path: a placeholder for an empty subframe, a
 * cloned copy of one model's shelf, or a composed shelf that pairs the two models' children by
 * index. setSubFrameBound must be called before createSubFrameNode, because every path reads
 * subFrameBound. Data source listeners are added to, or removed from, each model that is present.
 */
package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.datasource.SourceChangeListener;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.ComposeEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelItem;
import com.huawei.iview.templates.devicepanel.model.component.DoubleCard;
import com.huawei.iview.templates.devicepanel.model.component.EmptyComponent;
import com.huawei.iview.templates.devicepanel.model.component.EmptyShelf;
import com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;
import com.huawei.iview.templates.devicepanel.view.DevicePanel;
import com.huawei.iview.util.DebugTracer;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 机框数据
 */
public class SubFrameData
{
   /**
    * devicepanel对象的数据引用
    */
   private DevicePanel[] panels = null;
   
   /**
    * devicepanels对应的数据模型的引用
    */
   private DevicePanelTreeModel[] models = null;
   
   /**
    * 机框编号（从上到下从0开始编号）
    */
   private int subFrameNo;
   
   /**
    * 机框标签
    */
   private String label;
   
   /**
    * 机框区域的boud
    */
   private Rectangle subFrameBound = null;
   
   /**
    * 当前空机框的最新的高度
    */
   private int curEmptyShelfHeight = 0;

   /**
    * 默认的构造函数
    * @param panels devicepanels
    * @param subFrameNo 机框编号
    */
   public SubFrameData(DevicePanel[] panels, int subFrameNo)
   {
      // Panels are assigned before getModels runs, because getModels fills the cache only when
      // panels is non-null; with null panels, models stays null and the subframe counts as empty.
      this.panels = panels;
      getModels();
      this.subFrameNo = subFrameNo;
   }

   /**
    * get the device panels in this subframe
    * @return the devicepanels
    */
   public DevicePanel[] getDevicePanels()
   {
      return panels;
   }
   
   /**
    * 设置机框标签
    * @param label 机框的标签
    */
   public void setLabel(String label)
   {
      this.label = label;
   }
   
   /**
    * 获取机框标签
    * @return 标签
    */
   public String getLabel()
   {
      return label;
   }

   /**
    * get the devicepanel models
    * @return the devicepanel models
    */
   public DevicePanelTreeModel[] getModels()
   {
      // The array is built once and then returned unchanged; entry i stays null where panel i is
      // null, so model indices always match panel indices.
      if(models == null && panels != null)
      {
         models = new DevicePanelTreeModel[panels.length];
         for(int i=0; i<panels.length; i++)
         {
            if(panels[i] != null)
            {
               models[i] = panels[i].getModel();
            }
         }
      }

      return models;
   }
   
   /**
    * 判断该机框是否是个空机框
    * @return 如果该机框是个空机框，返回true，如果机框有数据，则返回false
    */
   public boolean isEmptySubFrame()
   {
      // Empty means no model array, a zero-length array, or all entries null; two null panels give
      // {null, null}, which counts as empty.
      if(models == null || models.length == 0)
      {
         return true;
      }
      
      for(int i=0; i<models.length; i++)
      {
         if(models[i] != null)
         {
            return false;
         }
      }
      
      return true;
   }
   
   /**
    * 返回该机框中设备面板的个数
    * @return 机框中设备面板的个数
    */
   public int getPanelsCount()
   {
      if(panels != null)
      {
         return panels.length;
      }
      else return 0;
   }
   
   /**
    * 获取该机框的尺寸
    * @return 该机框的尺寸
    */
   public Dimension getSubFrameSize()
   {
      // The size comes from the first non-null model in index order; for {null, m1} it is m1's
      // first shelf real size, and null when nothing is present.
      if(models == null || models.length < 1)
      {
         return null;
      }
      
      for(int i=0; i<models.length; i++)
      {
         if(models[i] != null)
         {
            return models[i].getFirstShelfRealSize();
         }
      }
      
      return null;
      
   }
      
   /**
    * 设置机框的GUI位置（第一个机框的）
    * @param subFrameBound 第一个机框的bound
    */
   public void setSubFrameBound(Rectangle subFrameBound)
   {
      // This must be set before createSubFrameNode: the empty path reads its height, and the
      // single and composed paths give it to the cloned shelf as its bound.
      this.subFrameBound = subFrameBound;
   }

   /***
    * 该机框是否合法
    * @throws DataNotValidException 数据不合法，比如两个设备面板中的机框所含子节点数量不相等
    */
   public void isValid() throws DataNotValidException
   {
      // Validity is signalled by returning normally and invalidity by throwing; one model always
      // passes, two models pass unchecked when either is null, and the check compares only the
      // shelf nodes found two levels below each root.
      if(isEmptySubFrame())
      {
         return ;
      }
      
      // 只可以有1个或者两个数据模型
      if(models.length == 2)
      {
         if (models[0] == null || models[1] == null)
         {
            return;
         }

         DefaultMutableTreeNode root1 = (DefaultMutableTreeNode)models[0].getRoot();
         DefaultMutableTreeNode root2 = (DefaultMutableTreeNode)models[1].getRoot();
         
         DefaultMutableTreeNode shelftreeNode1 = (DefaultMutableTreeNode)root1.getChildAt(0).getChildAt(0);
         DefaultMutableTreeNode shelftreeNode2 = (DefaultMutableTreeNode)root2.getChildAt(0).getChildAt(0);
         
         if(shelftreeNode1.getChildCount() != shelftreeNode2.getChildCount())
         {
            throw new DataNotValidException("the child count is not equal!", 2);
         }
      }
      else if(models.length > 2)
      {
         throw new DataNotValidException("the devicepanel's count is not correct!", 3);
      }
   }
   
   /**
    * 创建子框对应于树的节点
    * @param parent 父节点
    * @throws DataNotValidException if the data is wrong
    */
   public void createSubFrameNode(DefaultMutableTreeNode parent) throws DataNotValidException
   {
      // 如果是个空机框
      if(isEmptySubFrame())
      {
         // The placeholder is placed at the subframe bound; a zero height hides it, otherwise only
         // an EmptyShelf takes the label, and it is appended as the parent's last child.
         EmptyComponent e = ComponentFactory.createEmptyComponent(EmptyShelf.class, subFrameBound);   // 图形显示的是一个空机框
         e.subFrameNo = subFrameNo;
         if(subFrameBound.getHeight() == 0)       // 在此空机框不显示，不接收指定
         {
            e.setVisibleAllowed(false);
         }
         else if(e instanceof EmptyShelf)   // 如果是显示的空机框
         {
            ((EmptyShelf)e).setLabel(label);
         }
         ModelFactory.createTreeNode(parent, e, parent.getChildCount());

         return;
      }

      // 只可以有1个或者两个数据模型
      if(models.length == 1)   // 单相位机框
      {
         // A single model is always built from panel index 0.
         createSingleShelfNode(parent, 0);
      }
      else if(models.length == 2)   // 双相位机框
      {
         // With two models, a composed shelf needs both; if one is missing, the one present is
         // built alone, and its index is passed so cloned components record the right panel.
         if(models[0] != null && models[1] != null)   // 都有数据
         {
            // Passing the current child count makes the composed shelf the parent's last child.
            createComposeShelfNode(parent, parent.getChildCount());   // 创建双相位机框
         }
         else if(models[0] != null)      // 只有Host数据
         {
            createSingleShelfNode(parent, 0);
         }
         else     // 只有STD数据
         {
            createSingleShelfNode(parent, 1);
         }
      }
      else
      {
         // A length of zero already took the empty path, so reaching here means more than two
         // models.
         throw new DataNotValidException("the devicepanel's count is not correct!", 3);
      }
   }

   /**
    * 判断该机框是否是高层机框
    */
   public boolean isHighShelf()
   {
      // Models are scanned in index order: the first non-null one whose shelf is an EmptyComponent
      // gives false, and one occupying more than one shelf slot gives true. Any exception, such as
      // a missing child node or a user object that is not a Shelf, is printed and gives false.
      if(models == null)   // 不存在
      {
         return false;
      }

      try
      {
         // 遍历所有的机框，遇到空机框返回false，占用多个机框位置时返回true
         for(int i=0; i<models.length; i++)
         {
            if(models[i] == null)
            {
               continue;
            }
            
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)models[i].getRoot();
            
            DefaultMutableTreeNode shelfNode = (DefaultMutableTreeNode)root.getChildAt(0).getChildAt(0);
            
            if(shelfNode.getUserObject() instanceof EmptyComponent)
            {
               return false;
            }
            
            if( ((Shelf)shelfNode.getUserObject()).getOccupiedShelfNum() > 1 )
            {
               return true;
            }
         }
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      
      return false;
   }

   /**
    * 获取该机框对应devicepanel的菜单授权信息
    * @param index the devicepanel's index in this subframe
    * @return the menu that is allowed to show
    */
   public PopupMenuAuthorization getPopupMenuAuthorization(int index)
   {
      // The index must lie within panels; only a null panel entry yields null.
      DevicePanel p = panels[index];
      if(p == null)
      {
         return null;
      }
      
      return p.getPopupMenuAuthorization();
   }

   /**
    * 获取该机框的配置工具对象
    * @param index 该机框中devicepanel的索引号（在该机框中的devicepanel）
    * @return 配置工具对象
    */
   public ConfigureUtilities getConfigureUtilities(int index)
   {
      // Returns null when there is no model array or the index is past its end, and also when the
      // model at that index is null.
      if(models == null || models.length < 1 || index >= models.length)   // 不存在 
      {
         return null;
      }
      
      DevicePanelTreeModel m = models[index];
      if(m == null)
      {
         return null;
      }
      
      return m.getConfigureUtilities();
   }
  
   /**
    * 创建单相位的机框数据节点的子节点
    * @param subFrameNode 子框节点
    * @param dPIndex the index of the devicepanel
    */
   private void createSingleShelfNode(DefaultMutableTreeNode subFrameNode, int dPIndex)
   {
      // The shelf node is the first child of the root's first child, the same path that isValid
      // and isHighShelf use.
      DefaultMutableTreeNode shelfNode = (DefaultMutableTreeNode)models[dPIndex].getRoot();
      shelfNode = (DefaultMutableTreeNode)shelfNode.getChildAt(0).getChildAt(0);
      Object shelfUserObject = shelfNode.getUserObject();
      
      Dimension size = models[dPIndex].getFirstShelfRealSize();
      
      
      // 如果是空机框
      if(shelfUserObject instanceof EmptyShelf)   
      {
         // For an empty shelf, only the label is set on the source object, and no node is added
         // under subFrameNode.
         EmptyShelf eShelf = (EmptyShelf)shelfUserObject;
         eShelf.setLabel(label);
      }
      else
      {
         ((Shelf)shelfUserObject).calculateChildPosition(size.width, size.height);
         Shelf newShelfNode = (Shelf)((Shelf) shelfUserObject).clone();
         // The clone takes the subframe bound and the subframe and panel numbers, so later lookups
         // can map it back to its panel.
         newShelfNode.setBound(subFrameBound);
         newShelfNode.setEnvironmentItemVisible(true);     // 缺省都是显示
         newShelfNode.reinit();
         newShelfNode.setLabel(label);
         newShelfNode.subFrameNo = subFrameNo;
         newShelfNode.devicePanelIndex = dPIndex;
         
         ModelFactory.createTreeNode(subFrameNode, newShelfNode, subFrameNode.getChildCount());
         
         // Children are attached under the tree node that the new shelf reports after ModelFactory
         // inserted it.
         DefaultMutableTreeNode newShelftreeNode = newShelfNode.getRelatedTreeNode();      // 重新获取机框节点
         
         // Source children are cloned in order, so child positions in the new shelf match the
         // source shelf.
         for(int i=0; i<shelfNode.getChildCount(); i++)
         {
            createComponentNode(newShelftreeNode, (DefaultMutableTreeNode)shelfNode.getChildAt(i), dPIndex);
         }
      }
   }
   
   /**
    * create a component node(card node or device panel item node) ad insert in into parent node
    * @param newShelftreeNode the parent node
    * @param cardOrEITreeNode the source card or device panel item node
    * @param dPIndex the index of the devicepanel
    */
   private void createComponentNode(DefaultMutableTreeNode newShelftreeNode, DefaultMutableTreeNode cardOrEITreeNode, int dPIndex)
   {
   // The item is cloned from the source node's user object, and its drawing bound is set from its
   // realBound.
   DevicePanelItem c = (DevicePanelItem) 
    ((DevicePanelItem)cardOrEITreeNode.getUserObject()).clone();

   c.setBound(c.realBound);
   c.subFrameNo = subFrameNo;
   c.devicePanelIndex = dPIndex;
        
   ModelFactory.createTreeNode(newShelftreeNode, c, newShelftreeNode.getChildCount());

   // 如果创建的是空节点，则不需要读取环境标签信息
   if(c instanceof EmptyComponent)
   {
      return;
   }
    
   // 如果是板卡，则需要读取板卡相关信息
   if(c instanceof Card)
   {
      // A card's image comes from its component type, resolved from the card's type in the given
      // panel's configure utilities and sized to the card's width and height; the cast assumes
      // that type is a CardType.
      ComponentType compType = getConfigureUtilities(dPIndex).getComponentType(c.getType());
      ImageIconUtilities iu = ((CardType)compType).getComposeImageIconUtilities(getConfigureUtilities(dPIndex), c.getWidth(), c.getHeight());
      if(iu != null)
      {
         c.setImageIconUtilities(iu);
      }
      else
      {
         c.setImageIconUtilities(null);
      }
   }
   else   // 其他节点不使用图片
   {
      // Items that are not cards always have their image cleared.
      c.setImageIconUtilities(null);
   }
   }

   /**
    * create compose shelf node
    * @param parent the parent node
    * @param index the index of parent in it's parent
    * @throws DataNotValidException if the data is wrong
    */
   public void createComposeShelfNode(DefaultMutableTreeNode parent, int index) throws DataNotValidException
   {
      // Both shelves are read from the fixed node path, and a child-count mismatch throws before
      // anything is inserted into parent.
      DefaultMutableTreeNode leftSDModel = (DefaultMutableTreeNode)models[0].getRoot();
      DefaultMutableTreeNode rightSDModel = (DefaultMutableTreeNode)models[1].getRoot();
      
      DefaultMutableTreeNode leftShelf = (DefaultMutableTreeNode)leftSDModel.getChildAt(0).getChildAt(0);
      DefaultMutableTreeNode rightShelf = (DefaultMutableTreeNode)rightSDModel.getChildAt(0).getChildAt(0);
      
      Shelf leftShelfNode = (Shelf)leftShelf.getUserObject();
      Shelf rightShelfNode = (Shelf)rightShelf.getUserObject();
      
      if(leftShelf.getChildCount() != rightShelf.getChildCount())
      {
         throw new DataNotValidException("the child count is not equal!", 2);
      }
      
      // Both shelves are laid out with model 0's shelf size, so paired children line up in
      // position.
      Dimension size = models[0].getFirstShelfRealSize();
      
      leftShelfNode.calculateChildPosition(size.width, size.height);
      rightShelfNode.calculateChildPosition(size.width, size.height);
      
      // The left shelf is the base of the clone; ID and name are joined with "+", so IDs "A" and
      // "B" give "A+B".
      Shelf newShelfNode = (Shelf)leftShelfNode.clone();
      newShelfNode.setBound(subFrameBound);
      newShelfNode.setEnvironmentItemVisible(true);
      newShelfNode.reinit();
      newShelfNode.setLabel(label);
      newShelfNode.setID(leftShelfNode.getID() + "+" + rightShelfNode.getID());
      newShelfNode.setShelfName(leftShelfNode.getShelfName() + "+" + rightShelfNode.getShelfName());
      newShelfNode.subFrameNo = subFrameNo;
      // The composed shelf records panel 0 as its own.
      newShelfNode.devicePanelIndex = 0;
      ModelFactory.createTreeNode(parent, newShelfNode, index);
      
      
      DefaultMutableTreeNode newShelftreeNode = newShelfNode.getRelatedTreeNode();
      
      int inFrontChildCount = newShelfNode.getFrontChildCount();      // 双相机框前面的板卡的个数
     
      // 添加板卡（分相位，稍后组合）
      for(int i=0; i<leftShelf.getChildCount(); i++)
      {
         createComposeCardNode( newShelftreeNode,
                                (DefaultMutableTreeNode)leftShelf.getChildAt(i), 
                                (DefaultMutableTreeNode)rightShelf.getChildAt(i), 
                                i<inFrontChildCount );
      }
   }
   
   /**
    * create a compose card node (Compose TC Card, Compose Normal Card or Compose Environment Item)
    * @param parent the parent node
    * @param leftCard the Card/EI tree node in the left devicepanel
    * @param rightCard the Card/EI tree node in the right devicepanel
    * @param inFrontNode whether the node lies in front of the shelf (not used)
    */
   private void createComposeCardNode(DefaultMutableTreeNode parent, DefaultMutableTreeNode leftCard,
                                      DefaultMutableTreeNode rightCard, boolean inFrontNode)
   {
      // Pairing rules: two cards become a DoubleCard; two environment items become a
      // ComposeEnvironmentItem; if neither side is a card or item, a flagged copy of the left side
      // is made; if only the right side is one, the right side is used at the left's position; in
      // every other case the left side is built alone.
      Object leftCardObj = leftCard.getUserObject();
      Object rightCardObj = rightCard.getUserObject();
      
      // 如果都是板卡
      if(leftCardObj instanceof Card && rightCardObj instanceof Card)
      {
         Card c1 = (Card)((Card)leftCardObj).clone();
         
         // The card type is resolved once, from panel 0 and the left card's type, and is used for
         // both halves.
         CardType ct = (CardType)getConfigureUtilities(0).getComponentType(c1.getType());
         
         c1.subFrameNo = subFrameNo;
         c1.devicePanelIndex = 0;

         // 获取组合板卡的图片
         try
         {
            // Each half takes its image from its own model's utilities; any exception during the
            // lookup leaves that half without an image.
            ImageIconUtilities iu = ct.getComposeImageIconUtilities(models[0].getConfigureUtilities(), c1.getWidth(), c1.getHeight());

            if(iu != null)
            {
               c1.setImageIconUtilities(iu);
            }
            else
            {
               c1.setImageIconUtilities(null);
            }
         }
         catch (Exception e)
         {
            c1.setImageIconUtilities(null);
         }

         Card c2 = (Card)((Card)rightCardObj).clone();
         
         c2.subFrameNo = subFrameNo;
         c2.devicePanelIndex = 1;

         // 获取组合板卡的图片
         try
         {
            ImageIconUtilities iu = ct.getComposeImageIconUtilities(models[1].getConfigureUtilities(), c2.getWidth(), c2.getHeight());
        
            if(iu != null)
            {
               c2.setImageIconUtilities(iu);
            }
            else
            {
               c2.setImageIconUtilities(null);
            }
         }
         catch (Exception e)
         {
            c2.setImageIconUtilities(null);
         }

         // The ID and menu reference are joined as left+right; for example, references "m1" and
         // "m2" give "m1+m2".
         String id = c1.getID() + "+" + c2.getID();
         String type = "DoubleCard";
         String menuReferrence = c1.getPopupMenuReferrenceName() + "+" + c2.getPopupMenuReferrenceName();

         // The composite takes the left card's realBound as its bound, so it occupies the left
         // slot.
         DevicePanelComponent newcard = new DoubleCard(id, type, c1.realBound, c1, c2);
         newcard.setPopupMenuReferrenceName(menuReferrence);

         if(newcard == null)
         {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "subFameData", "createComposeCardNode", "DoubleCard create file!");
         }
         else
         {
            newcard.subFrameNo = subFrameNo;
            // The composite itself records panel index 1, while its halves keep 0 and 1.
            newcard.devicePanelIndex = 1;
            
            ModelFactory.createTreeNode(parent, newcard, parent.getChildCount());
         }
         
      }
      // 如果是环境标签
      else if(leftCardObj instanceof EnvironmentItem && rightCardObj instanceof EnvironmentItem)
      {
         EnvironmentItem e1 = (EnvironmentItem)((EnvironmentItem)leftCardObj).clone();
         e1.subFrameNo = subFrameNo;
         e1.devicePanelIndex = 0;
         EnvironmentItem e2 = (EnvironmentItem)((EnvironmentItem)rightCardObj).clone();
         e2.subFrameNo = subFrameNo;
         e2.devicePanelIndex = 1;
         
         
         // 对环境标签进行组装
         String id = e1.getID() + "+" + e2.getID();
         String type = "DoubleCard";

         // Environment items are composed the same way, with the ID joined by "+" and the left
         // item's realBound, but no menu reference is set.
         DevicePanelComponent newcard = new ComposeEnvironmentItem(id, type, e1.realBound, e1, e2);
         
         if(newcard == null)
         {
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "subFameData", "createComposeCardNode", "DoubleCard create file!");
         }
         else
         {
            newcard.subFrameNo = subFrameNo;
            newcard.devicePanelIndex = 1;
            
            ModelFactory.createTreeNode(parent, newcard, parent.getChildCount());
         }
      }
      // 第一个是非板卡且非环境标签
      else if(!(leftCardObj instanceof Card) && !(leftCardObj instanceof EnvironmentItem))
      {
         // 两个都是非板卡且非环境标签，优先显示左节点
         if(!(rightCardObj instanceof Card) && !(rightCardObj instanceof EnvironmentItem))
         {
            // Only the left object is cloned; the right object is read just for its menu reference
            // name.
            DevicePanelComponent c1 = (DevicePanelItem) ((DevicePanelItem)leftCardObj).clone();
            DevicePanelItem c2 = (DevicePanelItem)rightCardObj;
            c1.setBound(c1.realBound);
            c1.subFrameNo = subFrameNo;
            // The copy records panel index 1 and the compose flag, but keeps the left item's index
            // in the non-composed shelf.
            c1.devicePanelIndex = 1;
            
            c1.setComposeFlg(true);
            
            // 设置板卡在物理非组合机框中的序号
            c1.setIndexInNotCompose(((DevicePanelItem)leftCardObj).getIndexInNotCompose());
            
            // 设置当前板卡的菜单引用标识(双板)
            c1.setPopupMenuReferrenceName(c1.getPopupMenuReferrenceName() + "+" + c2.getPopupMenuReferrenceName());
            
            ModelFactory.createTreeNode(parent, c1, parent.getChildCount());
         }
         // 第二个是板卡或者环境标签，以第二个覆盖，位置取第一个的
         else
         {
            ((DevicePanelComponent)rightCardObj).realBound = (Rectangle)((DevicePanelComponent)leftCardObj).realBound.clone();
            // The source right object's realBound was just replaced with a copy of the left's, so
            // the node built from panel 1 lands in the left's slot.
            createComponentNode(parent, rightCard, 1);
         }
      }
      // 第一个是板卡或者环境标签，以第一个为主
      else
      {
         // The left item wins when it is a card or environment item and the right is not the same
         // kind; it is built with panel index 0.
         createComponentNode(parent, leftCard, 0);
      }
   }
   
   /**
    * 添加数据源改变监听器到变量源中
    * @param listner the data source change listner
    */
   public void addDataSourceChangeListner(SourceChangeListener listner)
   {
      // An empty subframe registers nothing; otherwise the listener goes to each present model's
      // data source.
      if(isEmptySubFrame())
      {
         return;
      }
      
      for(int i=0; i<models.length; i++)
      {
         if(models[i] != null)
         {
            models[i].dataSource.addSourceChangeListener(listner);
         }
      }
   }
   
   /**
    * 从变量源中移除数据源改变监听器
    * @param listener the data source change listener
    */
   public void removeDataSourceChangeListener(SourceChangeListener listener)
   {
      // Removal mirrors registration, so a listener added while the subframe had models is removed
      // from those same models.
      if(isEmptySubFrame())
      {
         return;
      }
      
      for(int i=0; i<models.length; i++)
      {
         if(models[i] != null)
         {
            models[i].dataSource.removeSourceChangeListener(listener);
         }
      }
   }
   
   /**
    * 设置当前空机框的新高度
    * @param height 空机框的新高度
    */
   public void setEmptyShelfHeight(int height)
   {
      // The raw value is stored; the minimum height is applied only when the value is read.
      curEmptyShelfHeight = height;
   }
   
   /**
    * 获取空机框的实时高度，不小于最小高度70
    * @return 空机框的高度
    */
   public int getEmptyShelfHeight()
    {
       // Heights below 70 are raised to 70; for example, a stored 50 returns 70, while 120 returns
       // 120.
       return (curEmptyShelfHeight >= 70) ? 
             curEmptyShelfHeight : 70;
    }
}
