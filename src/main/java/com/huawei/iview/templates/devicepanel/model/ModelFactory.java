package com.huawei.iview.templates.devicepanel.model;

import com.huawei.iview.templates.devicepanel.datasource.ComponentData;
import com.huawei.iview.templates.devicepanel.datasource.DataSource;
import com.huawei.iview.templates.devicepanel.model.component.BuckledCard;
import com.huawei.iview.templates.devicepanel.model.component.Card;
import com.huawei.iview.templates.devicepanel.model.component.DevicePanelComponent;
import com.huawei.iview.templates.devicepanel.model.component.EnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.FansEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.Frame;
import com.huawei.iview.templates.devicepanel.model.component.Port;
import com.huawei.iview.templates.devicepanel.model.component.RegularEnvironmentItem;
import com.huawei.iview.templates.devicepanel.model.component.RegularShelf;
import com.huawei.iview.templates.devicepanel.model.component.Shelf;

import java.awt.Rectangle;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Create the tree model for the devicepanel, including the special<br>
 * class TreeDataModel for the composite devicepanel.
 * The mode which is constructed by the factory has all the items.(in fact, they are nodes of tree)
 * These items are empty items, which have to fill the data in order that the model can be used.<br>
 * 
 */
public class ModelFactory {    
    /**
     * 构造函数。
     */
    private ModelFactory() {
        // The class has only static methods and is never instantiated.
        super(); 
    }
    /**
     * Group the subFrame and use the items' data to create the composite tree model. <br>
     * Then set the base-frame for the tree model. <br>
     * Notice: without creating a parent component, the tree model may be damaged.
     * @param subFrames the subFrames of the worktable
     * @param baseFrameData the data which is used to create the base frame for the tree model
     * @param firstSeat the first seat of the composite DevicePanel
     * @return tree model for devicepanel
     * @throws DataNotValidException exception
     */
    public static DevicePanelTreeModel createComposeModel(SubFrameData[] subFrames, 
        ComponentData baseFrameData, int firstSeat) throws DataNotValidException {
        // A null or empty array is rejected here. An array whose entries are all null is rejected
        // after the scan below.
        if (null == subFrames || 0 == subFrames.length) {
            throw new DataNotValidException("subFrame data is null", 1); 
        }
        
        // find the first subFrame which is not null
        int i = 0;
        // Only the existence of a non-null entry is checked. The index found is not used, and the
        // whole array, nulls included, goes to ComposeFrameModel.
        for (; i < subFrames.length; i++) {
            if (null != subFrames[i]) {
                break;
            }
        }
        
        if (i == subFrames.length) {
            throw new DataNotValidException("subFrame data is null", 1);
        }
        
        // The root carries a RootComponent linked back to its node, so getRelatedTreeNode works on
        // the root like on any other node.
        DevicePanelComponent userObject = new RootComponent();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(userObject);
        userObject.setRelatedTreeNode(root);
        DevicePanelTreeModel devicePanelModel = new ComposeFrameModel(root, 
            subFrames, baseFrameData, firstSeat);
        return devicePanelModel;
    }
    
    /**
     * Using the devicepanel data and the default start value to create the
     * tree-model for the DevicePanel. <br>
     * The method read all the data and create a tree, finally, return the 
     * tree model.
     * <br> Because all components have the sign tooltext and they set the text in the method,<br>
     * the component panels use it directly. So, in this method you need to resemble these texts
     * and put them in the devicepanel's data.
     * @param deviceDataSource an object, which contained the frame's data.
     * @param config the util configuration, support the color, default start number...etc
     * @return the tree model for this devicepanel
     * @throws DataNotValidException 异常
     */
    public static DevicePanelTreeModel createDevicePanelTreeModel(
            DataSource deviceDataSource, ConfigureUtilities config) throws 
            DataNotValidException {
        // start create tree model for this device panel
        if (null == deviceDataSource) {
            // A missing data source raises NullPointerException, not DataNotValidException.
            throw new NullPointerException("null pointer...");
        }

        DefaultMutableTreeNode root = getRootTreeNode(deviceDataSource, config);
        DevicePanelTreeModel devicePanelModel = 
            new DevicePanelTreeModel(root, deviceDataSource, config);
        return devicePanelModel;
    }
    
    /** 
     * Create the root node of the devicepanel tree model, which contains
     * all the devicepanels and frames .
     * In other, an entire tree model for this devicepanel will be created. Simultaneously, 
     * the default start value of each frame will be set.
     * @param dataSource by which tells the devicepanel tree model what devicepanel items contains
     * @param configUtil the frame's starting value and each card-type's starting value are all 
     * contained in the configUtil.
     * @return the root node of the devicepanel tree model
     * @throws DataNotValidException when the data does not match the configuration
     */
    private static DefaultMutableTreeNode getRootTreeNode(DataSource dataSource, 
        ConfigureUtilities configUtil) throws DataNotValidException {
        DevicePanelComponent userObject = new RootComponent();
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(userObject);
        userObject.setRelatedTreeNode(rootNode);
        
        // get array of frame data  
        ComponentData[] devicePanels = dataSource.getComponentDatas();
        // A null array is rejected, but an empty array yields a root with no frames. A null
        // element makes establishFrame throw.
        if (null == devicePanels) {
            throw new DataNotValidException("The component datas from data source is null");
        }
        
        for (int i = 0; i < devicePanels.length; i++) {
            establishFrame(rootNode, devicePanels[i], configUtil);
        }
        
        return rootNode;
    }
    
    /**
     * Create frame (including the tree structure of the frame and attaching items )and
     * set data for the frame component.
     * Item data of frame is got with comparing the frame data to the XML file information.
     * @param parentNode the parent tree node of the frame node.
     * @param frameData the data source of the frame, used to create the frame.
     * @param configUtil configuration information of each component.
     * @throws DataNotValidException when the frame data is null or does not match the configuration
     */
    private static void establishFrame(DefaultMutableTreeNode parentNode, 
             ComponentData frameData, ConfigureUtilities configUtil)
             throws DataNotValidException {

        if (null == frameData) {
            throw new DataNotValidException("The frame data can not be null");
        }
        
        // the type of frame
        ComponentType frameType = configUtil.getComponentType(frameData.type);

        if (null == frameType) {
            StringBuffer errorInfoBuffer = new StringBuffer("Can not find a frame node in XML file with the component data: '");
            errorInfoBuffer.append(frameData.toString()).append("'");
            throw new DataNotValidException(errorInfoBuffer.toString());
        } else {
            // check frame type
            if (!(frameType instanceof FrameType)) {
                StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
                errorInfoBuffer.append(frameData.toString());
                errorInfoBuffer.append("' can not match a frame type in XML file");
                throw new DataNotValidException(errorInfoBuffer.toString());
            }

            // set frame size
            FrameType ft = (FrameType) frameType;
            int height = ft.getFrameHeight();
            int width = ft.getFrameWidth();
            Rectangle rectangle = new Rectangle(0, 0, width, height);
            
            // create frame panel
            Frame framePanel = (Frame) ComponentFactory.createDevicePanelComponent(
                ft.getComponentClass(), frameData, rectangle);
            // set the sign tooltext
            framePanel.setToolTipText(frameData.info);
            framePanel.setBackground(configUtil.getBackground());
            framePanel.setPopupMenuReferrenceName(ft.getPopupMenuRef());
            
            // set the area height of the frame panel
            framePanel.setAreaHeight(ft.getAreaHeight());

            // Add frame into the tree, after the existing children of parent node.
            createTreeNode(parentNode, framePanel, parentNode.getChildCount());

            // create children of the frame
            // the child position types do not with the children of frame data
            // should be deal differently
            ChildPositionType[] children = ft.getChildPositionTypes();
            // The frame is already attached to parentNode when this throws. The exception leaves
            // createDevicePanelTreeModel, so the root holding that partial frame is dropped.
            if (frameData.children == null || frameData.children.length != children.length) {
                StringBuffer errorInfoBuffer = new StringBuffer("The frame data of '");
                errorInfoBuffer.append(frameData.toString());
                errorInfoBuffer.append("' does not accord with the frame node in XML file, ");
                errorInfoBuffer.append("because their children length are not the same");
                throw new DataNotValidException(errorInfoBuffer.toString());
            }

            // create shelf data or environment item for the frame
            DefaultMutableTreeNode frameNode = framePanel.getRelatedTreeNode();
            // Each pass passes the current child count as the index, so the i-th data child always
            // lands at tree position i. A null entry still takes its slot as an empty component.
            // For example, children [a, null, b] give nodes 0, 1 and 2, with node 1 empty.
            for (int i = 0; i < frameData.children.length; i++) {
                establishEnvironmentItemAndShelf(frameNode, frameData.children[i], 
                    children[i], frameNode.getChildCount(), configUtil);
            }
        }
    }
    
    /** 
     * Used to set shelf data for shelf node or environment item for frame node.
     * and child position type determines the style of shelf or environmentItem. 
     * When the data is null, an empty component is created.
     * @param parentNode two cases, frameNode or shelfNode
     * @param data info for creating frame data, which include info for shelf or environmentItem
     * @param childPosition shelf or environmentItem
     * @param index the position of the child node
     * @param configUtil configuration information of each component of sli file
     * @throws DataNotValidException information of shelf/environment item is not match with 
     *         xml configuration file
     */
    static void establishEnvironmentItemAndShelf(DefaultMutableTreeNode parentNode, ComponentData data, 
        ChildPositionType childPosition, 
        int index,
        ConfigureUtilities configUtil) throws DataNotValidException {
        // A null entry becomes the position's empty component, so later siblings keep their
        // positions.
        if (data == null) {
            createEmptyComponent(parentNode, childPosition, index);
            return; 
        } 
        ComponentType childType = configUtil.getComponentType(data.type);
        if (null == childType) {
            StringBuffer errorInfoBuffer = new StringBuffer(
                "Can not find a env-item or shelf node in XML file with the component data of '");
            errorInfoBuffer.append(data.toString()).append("'");
            throw new DataNotValidException(errorInfoBuffer.toString());            
        } else if (childType instanceof EnvItemType) {
            ////// create environment items for the frame ///////////////////
            EnvItemType envItemType = (EnvItemType) childType;
            EnvironmentItem envItem = (EnvironmentItem) ComponentFactory
                .createDevicePanelComponent(envItemType.getComponentClass(),
                    data, childPosition.getBound());
            // set the tooltext of environment item
            envItem.setToolTipText(data.info);

            envItem.setBackground(configUtil.getBackground());
            envItem.setImageIconUtilities(envItemType.getImageIconUtilities(
                configUtil, envItem.getWidth(), envItem.getHeight()));
            envItem.setPopupMenuReferrenceName(envItemType.getPopupMenuRef());
            envItem.setFontSize(envItemType.getFontSize());
            // add the environment item into the tree
            createTreeNode(parentNode, envItem, index);
        } else if (childType instanceof ShelfType) {
            ////// create shelf for the frame ////////////////////////////
            ShelfType shelfType =  (ShelfType) childType;
            Shelf shelf = (Shelf) ComponentFactory.createDevicePanelComponent(
                    shelfType.getComponentClass(), data, childPosition.getBound());

            // set the tooltext of shelf
            shelf.setToolTipText(data.info);

            // Only regular shelves get slot numbering.
            if (shelf instanceof RegularShelf) {
                RegularShelf reShelf = (RegularShelf) shelf;
                // set the start slot value of shelf, used to label slot
                reShelf.setSlotBeginValue(data.getSlotBeginValue());
                // set the slot position for label slot
                reShelf.setSlotPosition(data.getSlotPosition());
            }
            shelf.setSizeInCompositeFrame(data.getSizeInCompositeFrame());
            // The label is set only when auto numbering is off, using the shelf number from the
            // data.
            if (!data.getIsAutoSerialNumber()) {
                shelf.setIsAutoNumber(data.getIsAutoSerialNumber());
                shelf.setLabel(String.valueOf(data.getShelfNumber()));
            }
            shelf.setBackground(configUtil.getBackground());
            
            // The parent's user object decides between the emulation label style and the facility
            // label style. That user object must be a DevicePanelComponent.
            if (!((DevicePanelComponent) parentNode.getUserObject()).isIsFacility()) {            	
            	shelf.setShelfLableColor(configUtil.getEmulationalShelfLableColor());
            	shelf.setShelfLableFont(configUtil.getEmulationalShelfLableFont());
            	shelf.setSlotLableColor(configUtil.getEmulationalSlotLableColor());
            	shelf.setSlotLableFont(configUtil.getEmulationalSlotLableFont());
            } else {
            	shelf.setShelfLableColor(configUtil.getShelfLableColor());
            	shelf.setShelfLableFont(configUtil.getShelfLableFont());
            	shelf.setSlotLableColor(configUtil.getSlotLableColor());
            	shelf.setSlotLableFont(configUtil.getSlotLableFont());            	
            }
            
            shelf.setPopupMenuReferrenceName(shelfType.getPopupMenuRef());
            shelf.setFrontChildCount(shelfType.getFrontChildCount());
            shelf.setEnvironmentItemVisible(shelfType.isEnvironmentItemVisible());
            // set the name of shelf. When grouping the subIn frame, it will be used
            shelf.setShelfName(data.getShelfName());
            // add the shelf into the tree        
            createTreeNode(parentNode, shelf, index);

            // create cards for the shelf
            // the child position types do not with the children of shelf datas
            // should be deal differently
            ChildPositionType[] children = shelfType.getChildPositionTypes();
            // Child positions are stored on the shelf before the count check, so a failed check
            // leaves them set.
            shelf.setChildPosition(children);
            if (data.children == null || data.children.length != children.length) {                
                StringBuffer errorInfoBuffer = new StringBuffer("The shelf data of '");
                errorInfoBuffer.append(data.toString());
                errorInfoBuffer.append("' does not accord with the shelf node in XML file, ");
                errorInfoBuffer.append("because their children length are not the same");
                throw new DataNotValidException(errorInfoBuffer.toString());                
            }

            // create card nodes for the shelf
            DefaultMutableTreeNode shelfNode = shelf.getRelatedTreeNode();
            // As for frames, the running child count keeps the i-th data child at position i.
            for (int i = 0; i < data.children.length; i++) {
                establishCardAndPort(shelfNode, data.children[i],
                    children[i], shelfNode.getChildCount(), configUtil);
                         
            }
        } else {
            StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
            errorInfoBuffer.append(data.toString());
            errorInfoBuffer.append("' can not match a env-item or shelf type in XML file");
            throw new DataNotValidException(errorInfoBuffer.toString());            
        }

    }

    /** 
     * Used to set card type corresponding to each card type of parentNode, which is the
     * the shelf node, or very rare case, a environmentItem.
     * Type of card is got from childPosition.
     * When the data is null, an empty component is created.
     * @param parentNode two cases, shelfNode or environmentItemNode,For example, verticalbox
     * @param data info for creating shelf data, which include info for card 
     * @param childPosition card type 
     * @param index the position of the child node
     * @param configUtil configuration information of each component of sli file
     * @throws DataNotValidException information of card info is not match with 
     *         xml configuration file
     */
    static void establishCardAndPort(DefaultMutableTreeNode parentNode, ComponentData data, ChildPositionType childPosition , 
         int index, ConfigureUtilities configUtil) throws DataNotValidException {
        if (data == null) {
            createEmptyComponent(parentNode, childPosition, index);
            return; 
        } 
        ComponentType childType = configUtil.getComponentType(data.type);
        // Checks run in this order because instanceof is false for null. A null type falls through
        // to the next branch and gets the card-or-port message.
        if (childType instanceof EnvItemType) {
            ////// create environment items for the shelf ///////////////////
            EnvItemType envItemType = (EnvItemType) childType;
            EnvironmentItem envItem = (EnvironmentItem) ComponentFactory
                            .createDevicePanelComponent(envItemType.getComponentClass(),
                            data, childPosition.getBound());
            // set the tooltext of environment item
            envItem.setToolTipText(data.info);

            if (envItem instanceof RegularEnvironmentItem) {
                if (configUtil != null) {
                    ((RegularEnvironmentItem) envItem).setDrawName(configUtil.getLabelText(envItem.getType()));
                }
            }
            
            envItem.setBackground(configUtil.getBackground());
            envItem.setImageIconUtilities(envItemType.getImageIconUtilities(configUtil,
                                envItem.getWidth(), envItem.getHeight()));
            envItem.setPopupMenuReferrenceName(envItemType.getPopupMenuRef());
            envItem.setFontSize(envItemType.getFontSize());
            // add the environment item into the tree
            createTreeNode(parentNode, envItem, index);
            
            // The slot label colour and font are copied from the parent shelf.
            // establishEnvironmentItemAndShelf sets those on the shelf before it builds the
            // shelf's children, so they are already final here.
            if (envItem instanceof FansEnvironmentItem) {
                FansEnvironmentItem fansEnv = (FansEnvironmentItem) envItem;
                fansEnv.setSlotBeginValue(data.getSlotBeginValue());
                
                DevicePanelComponent componentObj = (DevicePanelComponent) parentNode.getUserObject();
                if (componentObj instanceof Shelf) {
                    Shelf shelf = (Shelf) componentObj;
                    envItem.setSlotLableColor(shelf.getSlotLableColor());
                    envItem.setSlotLableFont(shelf.getSlotLableFont());                	
                }
            }
        } else if (childType == null) {
            StringBuffer errorInfoBuffer = new StringBuffer(
                "Can not find a card or port node in XML file with the component data of '");
            errorInfoBuffer.append(data.toString()).append("'");
            throw new DataNotValidException(errorInfoBuffer.toString());    
        } else if (childType instanceof PortType) {
            PortType portType = (PortType) childType;
            createPort(parentNode, data, portType, childPosition.getBound(), index, configUtil);            
        } else if (childType instanceof CardType) {
        	 ////// create card for the shelf ////////////////////////////    
            CardType cardType = (CardType) childType;
            Card card = (Card) ComponentFactory.createDevicePanelComponent(cardType.getComponentClass(), data,
                            childPosition.getBound());          
            card.setToolTipText(data.info);
            card.setBackground(configUtil.getBackground());
            
            card.setImageIconUtilities(cardType.getImageIconUtilities(configUtil, card.getWidth(), card.getHeight()));
            card.setPopupMenuReferrenceName(cardType.getPopupMenuRef());
            card.setOccupiedTwoSlots(cardType.isOccupiedTwoSlots());
            
            // set component image information
            ImageIconUtilities uiu = cardType.getComposeImageIconUtilities(configUtil, card.getWidth() - 1, 
                card.getHeight() - 1);           
            if (uiu != null) {
                card.setComposeImageIconUtilities(uiu);
                card.setLabelVisible(false);
                card.setLabel("");
            } else { 
                // set label info for card
                if (cardType.isLabelVisible()) {                  
                    card.setLabel(cardType.getLabelText());
                    card.setLabelVisible(true);                                           
                } else {
                    // set label info
                    card.setLabel("");
                    card.setLabelVisible(false);
                }
            }

            // add the card into the tree
            createTreeNode(parentNode, card, index);
                        
            // create ports for the card
            // the child position types do not with the children of card data
            // should be deal differently
            ChildPositionType[] children = cardType.getChildPositionTypes();
            // Card types with no child positions return before data.children is checked, so any
            // children in the data are ignored.
            if (children.length == 0) {
                return;
            } 
            if (data.children == null || data.children.length != children.length) {   
                StringBuffer errorInfoBuffer = new StringBuffer("The card data of '");
                errorInfoBuffer.append(data.toString());
                errorInfoBuffer.append("' does not accord with the card node in XML file, ");
                errorInfoBuffer.append("because their children length are not the same");
                throw new DataNotValidException(errorInfoBuffer.toString());
            }

            // create port nodes for the card
            DefaultMutableTreeNode cardNode = card.getRelatedTreeNode();
            // Ports and buckled cards are appended in data order. A null entry becomes an empty
            // component.
            for (int i = 0; i < data.children.length; i++) {
                establishBuckledCardAndPort(cardNode, data.children[i], children[i],
                    cardNode.getChildCount(), configUtil);
            }            
        } else {
            StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
            errorInfoBuffer.append(data.toString());
            errorInfoBuffer.append("' can not match a  card or port type in XML file");
            throw new DataNotValidException(errorInfoBuffer.toString());   
        }
    }
    
    
    /** 
     * Used to set buckledCard type corresponding to each buckledCard  of parentNode, which is the
     * the card node, or very rare case, a environmentItem.
     * Type of card is got from childPosition.
     * When the data is null, an empty component is created.
     * @param parentNode two cases, cardNode or environmentItemNode,For example, verticalbox
     * @param data info for creating card data, which include info for buckledCard 
     * @param childPosition buckled card type 
     * @param index the position of the child node
     * @param configUtil configuration information of each component of sli file
     * @throws DataNotValidException information of buckledcard info is not match with 
     *         xml configuration file
     */
    static void establishBuckledCardAndPort(DefaultMutableTreeNode parentNode, ComponentData data, ChildPositionType childPosition , 
         int index, ConfigureUtilities configUtil) throws DataNotValidException {
        if (data == null) {
            createEmptyComponent(parentNode, childPosition, index);
            return; 
        } 
        ComponentType childType = configUtil.getComponentType(data.type);
        
        if (childType == null) {
            StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
            errorInfoBuffer.append(data.toString());
            errorInfoBuffer.append("' can not match a buckled-card or port type in XML file");
            throw new DataNotValidException(errorInfoBuffer.toString());    
        } else if (childType instanceof PortType) {
            PortType portType = (PortType) childType;
            createPort(parentNode, data, portType, childPosition.getBound(), index, configUtil);            
        } else if (childType instanceof BuckledCardType) {
            ////// create buckled card for the card ////////////////////////////    
            BuckledCardType buckledCardType = (BuckledCardType) childType;
            BuckledCard buckledCard = (BuckledCard) ComponentFactory
                .createDevicePanelComponent(buckledCardType.getComponentClass(), data,
                    childPosition.getBound());          
            buckledCard.setToolTipText(data.info);
            buckledCard.setBackground(configUtil.getBackground());
            
            buckledCard.setImageIconUtilities(buckledCardType.getImageIconUtilities(configUtil, 
                buckledCard.getWidth(), buckledCard.getHeight()));
            buckledCard.setPopupMenuReferrenceName(buckledCardType.getPopupMenuRef());
            buckledCard.setVisibleAllowed(buckledCardType.isVisibleAllowed());
            
            // add the card into the tree
            createTreeNode(parentNode, buckledCard, index);
                        
            // create ports for the card
            // the child position types do not with the children of card data
            // should be deal differently
            ChildPositionType[] children = buckledCardType.getChildPositionTypes();
            // Buckled card types with no child positions skip validation of data.children, and
            // those children are ignored.
            if (children.length == 0) {
                return;
            } 
            
            if (data.children == null || data.children.length != children.length) {   
                StringBuffer errorInfoBuffer = new StringBuffer("The buckled-card data of '");
                errorInfoBuffer.append(data.toString());
                errorInfoBuffer.append("' does not accord with the card node in XML file, ");
                errorInfoBuffer.append("because their children length are not the same");
                throw new DataNotValidException(errorInfoBuffer.toString());
            }

            // create port nodes for the card
            DefaultMutableTreeNode cardNode = buckledCard.getRelatedTreeNode();
            for (int i = 0; i < data.children.length; i++) {
                establishPort(cardNode, data.children[i], children[i], cardNode.getChildCount(), configUtil);
            }            
        } else {
            StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
            errorInfoBuffer.append(data.toString());
            errorInfoBuffer.append("' can not match a buckled-card or port type in XML file");
            throw new DataNotValidException(errorInfoBuffer.toString());   
        }
    }
    
    /** 
     * Used to set the port type corresponding to port, which is hold by a buckled card.
     * When the data is null, an empty component is created.
     * @param parentNode two cases, cardNode or environmentItemNode,For example, verticalbox
     * @param data info for creating port data, which include info for port 
     * @param childPosition port type 
     * @param index the position of the child node
     * @param configUtil configuration information of each component of sli file
     * @throws DataNotValidException information of port info is not match with 
     *         xml configuration file
     */
    static void establishPort(DefaultMutableTreeNode parentNode, ComponentData data, 
            ChildPositionType childPosition,
            int index,
            ConfigureUtilities configUtil) throws DataNotValidException {
        
        if (data == null) {
                createEmptyComponent(parentNode, childPosition, index);
                return; 
            } 
        
        ComponentType childType = configUtil.getComponentType(data.type);
        
        // check the port type in xml file
        if (childType == null) {
            StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
            errorInfoBuffer.append(data.toString());
            errorInfoBuffer.append("' can not match a port type in XML file");
            throw new DataNotValidException(errorInfoBuffer.toString());    
        } else if (!(childType instanceof PortType)) {
            StringBuffer errorInfoBuffer = new StringBuffer("The component data of '");
            errorInfoBuffer.append(data.toString());
            errorInfoBuffer.append("' can not match a port type in XML file");
            throw new DataNotValidException(errorInfoBuffer.toString());    
        } else {
            PortType portType = (PortType) childType;
            createPort(
                parentNode, 
                data, 
                portType, 
                childPosition.getBound(), 
                index,
                configUtil);

        }
    }
    
    /**
     * Create port node in the tree.
     * @param parentNode card Node or other component Node
     * @param portData the data of port
     * @param portType the type of port
     * @param bounds the size of port
     * @param index the index of position
     * @param configUtil the configutil
     */
    private static void createPort(
                DefaultMutableTreeNode parentNode, ComponentData portData, 
                PortType portType, Rectangle bounds,
                int index, ConfigureUtilities configUtil) {
        Port portNode = (Port) ComponentFactory.createDevicePanelComponent(
                portType.getComponentClass(), portData, bounds);
        
        portNode.setToolTipText(portData.info);
        portNode.setBackground(configUtil.getBackground());            
        portNode.setImageIconUtilities(
                portType.getImageIconUtilities(configUtil, portNode.getWidth(), 
                           portNode.getHeight()));
        
        // These settings are read only when the port's first state icon is built, so they must be
        // set before any state icon is requested.
        portNode.getImageIconUtilities().setRendedColorOffset(
                portType.getColorOffset());
        portNode.getImageIconUtilities().setRendedColor(
                portType.getIconBaseColor());
        portNode.getImageIconUtilities().setFilteDegree(
                portType.getFilteDegree());
        
        portNode.setPopupMenuReferrenceName(portType.getPopupMenuRef());
        // create the node in the tree
        createTreeNode(parentNode, portNode, index);
             
    }
    
    /**
     * Used to create an empty node, which is add by childPosition(the type of xml itself)
     * @param parentNode parent node
     * @param childPosition   type of child  
     * @param index the position of the node
     */
    static void createEmptyComponent(DefaultMutableTreeNode parentNode, ChildPositionType childPosition, int index) {
        Object emptyUserObject = null;
        // The empty component takes the position's empty class, bound and popup menu reference,
        // and never reads data.
        emptyUserObject = ComponentFactory.createEmptyComponent(
            childPosition.getEmptyComponentClass(), childPosition.getBound());
        ((DevicePanelComponent) emptyUserObject).setPopupMenuReferrenceName(childPosition.getEmptyPopupMenuRef());
        createTreeNode(parentNode, (DevicePanelComponent) emptyUserObject, index);                         
    }

    /**
     * Create node in tree model.
     * The node may be a new node or change the userobject of the present node.
     * @param parentNode parent node
     * @param comp the user object of node
     * @param index the position of the present node
     */
    static void createTreeNode(DefaultMutableTreeNode parentNode, DevicePanelComponent comp, int index) {
        // An index at or beyond the child count appends, so the node lands at getChildCount(), not
        // at index. For example, with 2 children, index 5 puts the node at position 2. An index
        // inside the range keeps the existing node and its subtree and only swaps the user object.
        if (parentNode.getChildCount() <= index) {
            DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(comp);
            comp.setRelatedTreeNode(newNode);
            parentNode.add(newNode);
        } else {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) parentNode.getChildAt(index);
            node.setUserObject(comp);
            comp.setRelatedTreeNode(node);
        }
    }
    
    /**
     * The userobject's owner of rootnode, set the root component instead of null.
     * @see javax.swing.tree.DefaultTreeModel
     */
    private static class RootComponent extends DevicePanelComponent {
        /**
         * 构造函数。
         */
        RootComponent() {
            // The root has empty data and a zero-sized bound because it is never drawn.
            super(new ComponentData("", "", "", null), new Rectangle(0, 0, 0, 0));
        }
    }
}
