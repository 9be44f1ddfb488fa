package com.huawei.ilmt.service.devmap.adapter.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备位置参数描述
 */
public class DeviceLocationParaDescriptor extends com.borland.xml.toolkit.XmlObject {

    /**
     * Element name used by marshal and matched by a parent's unmarshal. Each child element below
     * is optional and held in one field.
     */
    public static String _tagName = "device-location-para-descriptor";

    // 框位号
    protected ShelfNo _objShelfNo;

    // 机柜位置号
    protected FrameNo _objFrameNo;

    // 设备在机柜上的位置
    protected FramePosition _objFramePosition;

    // 槽位号
    protected SlotNo _objSlotNo;

    // 子槽位号
    protected LocalSlotNo _objLocalSlotNo;

    // 所处板位号
    protected BoardPosition _objBoardPosition;

    // 端口位置号
    protected PositionNumber _objPositionNumber;

    // 模块号
    protected BoardModuleNo _objBoardModuleNo;

    // 单板类型
    protected BoardType _objBoardType;

    // 端口号
    protected PortNo _objPortNo;

    // 端口类型
    protected PortType _objPortType;

    /**
     * Gets the text value for the 'ShelfNo' element.
     *
     * @return the 'ShelfNo' element value.
     */
    public String getShelfNoText() {
        // Returns null when the element is absent, so a missing value can be told apart from an
        // empty one.
        return _objShelfNo == null ? (String) null : _objShelfNo.getText();
    }

    /**
     * Sets the text value for the 'ShelfNo' element.
     * <p>
     * [ Java type = ShelfNo ]
     *
     * @param text the 'ShelfNo' element value.
     */
    public void setShelfNoText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objShelfNo = null;
            // Null text drops the element entirely, so marshal leaves it out instead of writing an
            // empty tag.
            return;
        } else {
            // the wrapper object is null, create it
            if (_objShelfNo == null) {
                // The existing wrapper is reused, so an object got earlier from getShelfNo sees
                // the new text.
                _objShelfNo = new ShelfNo();
            }
            // set the wrapper's value
            _objShelfNo.setText(text);
            // The parent link is set again on every call, even when the wrapper already existed.
            _objShelfNo._setParent(this);
        }
    }

    /**
     * Gets the 'ShelfNo' element.
     *
     * @return the 'ShelfNo' element.
     */
    public ShelfNo getShelfNo() {
        return _objShelfNo;
    }

    /**
     * Sets the 'ShelfNo' element.
     * <p>
     * [ Java type = ShelfNo ]
     *
     * @param obj the 'ShelfNo' element.
     */
    public void setShelfNo(ShelfNo obj) {
        // Null removes the element. A non-null object becomes this object's child.
        _objShelfNo = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'FrameNo' element.
     *
     * @return the 'FrameNo' element value.
     */
    public String getFrameNoText() {
        // Null means the element is absent.
        return _objFrameNo == null ? (String) null : _objFrameNo.getText();
    }

    /**
     * Sets the text value for the 'FrameNo' element.
     * <p>
     * [ Java type = FrameNo ]
     *
     * @param text the 'FrameNo' element value.
     */
    public void setFrameNoText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objFrameNo = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objFrameNo == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objFrameNo = new FrameNo();
            }
            // set the wrapper's value
            _objFrameNo.setText(text);
            _objFrameNo._setParent(this);
        }
    }

    /**
     * Gets the 'FrameNo' element.
     *
     * @return the 'FrameNo' element.
     */
    public FrameNo getFrameNo() {
        return _objFrameNo;
    }

    /**
     * Sets the 'FrameNo' element.
     * <p>
     * [ Java type = FrameNo ]
     *
     * @param obj the 'FrameNo' element.
     */
    public void setFrameNo(FrameNo obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objFrameNo = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'FramePosition' element.
     *
     * @return the 'FramePosition' element value.
     */
    public String getFramePositionText() {
        // Null means the element is absent.
        return _objFramePosition == null ? (String) null : _objFramePosition.getText();
    }

    /**
     * Sets the text value for the 'FramePosition' element.
     * <p>
     * [ Java type = FramePosition ]
     *
     * @param text the 'FramePosition' element value.
     */
    public void setFramePositionText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objFramePosition = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objFramePosition == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objFramePosition = new FramePosition();
            }
            // set the wrapper's value
            _objFramePosition.setText(text);
            _objFramePosition._setParent(this);
        }
    }

    /**
     * Gets the 'FramePosition' element.
     *
     * @return the 'FramePosition' element.
     */
    public FramePosition getFramePosition() {
        return _objFramePosition;
    }

    /**
     * Sets the 'FramePosition' element.
     * <p>
     * [ Java type = FramePosition ]
     *
     * @param obj the 'FramePosition' element.
     */
    public void setFramePosition(FramePosition obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objFramePosition = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'SlotNo' element.
     *
     * @return the 'SlotNo' element value.
     */
    public String getSlotNoText() {
        // Null means the element is absent.
        return _objSlotNo == null ? (String) null : _objSlotNo.getText();
    }

    /**
     * Sets the text value for the 'SlotNo' element.
     * <p>
     * [ Java type = SlotNo ]
     *
     * @param text the 'SlotNo' element value.
     */
    public void setSlotNoText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objSlotNo = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objSlotNo == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objSlotNo = new SlotNo();
            }
            // set the wrapper's value
            _objSlotNo.setText(text);
            _objSlotNo._setParent(this);
        }
    }

    /**
     * Gets the 'SlotNo' element.
     *
     * @return the 'SlotNo' element.
     */
    public SlotNo getSlotNo() {
        return _objSlotNo;
    }

    /**
     * Sets the 'SlotNo' element.
     * <p>
     * [ Java type = SlotNo ]
     *
     * @param obj the 'SlotNo' element.
     */
    public void setSlotNo(SlotNo obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objSlotNo = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'LocalSlotNo' element.
     *
     * @return the 'LocalSlotNo' element value.
     */
    public String getLocalSlotNoText() {
        // Null means the element is absent.
        return _objLocalSlotNo == null ? (String) null : _objLocalSlotNo.getText();
    }

    /**
     * Sets the text value for the 'LocalSlotNo' element.
     * <p>
     * [ Java type = LocalSlotNo ]
     *
     * @param text the 'LocalSlotNo' element value.
     */
    public void setLocalSlotNoText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objLocalSlotNo = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objLocalSlotNo == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objLocalSlotNo = new LocalSlotNo();
            }
            // set the wrapper's value
            _objLocalSlotNo.setText(text);
            _objLocalSlotNo._setParent(this);
        }
    }

    /**
     * Gets the 'LocalSlotNo' element.
     *
     * @return the 'LocalSlotNo' element.
     */
    public LocalSlotNo getLocalSlotNo() {
        return _objLocalSlotNo;
    }

    /**
     * Sets the 'LocalSlotNo' element.
     * <p>
     * [ Java type = LocalSlotNo ]
     *
     * @param obj the 'LocalSlotNo' element.
     */
    public void setLocalSlotNo(LocalSlotNo obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objLocalSlotNo = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'BoardPosition' element.
     *
     * @return the 'BoardPosition' element value.
     */
    public String getBoardPositionText() {
        // Null means the element is absent.
        return _objBoardPosition == null ? (String) null : _objBoardPosition.getText();
    }

    /**
     * Sets the text value for the 'BoardPosition' element.
     * <p>
     * [ Java type = BoardPosition ]
     *
     * @param text the 'BoardPosition' element value.
     */
    public void setBoardPositionText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objBoardPosition = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objBoardPosition == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objBoardPosition = new BoardPosition();
            }
            // set the wrapper's value
            _objBoardPosition.setText(text);
            _objBoardPosition._setParent(this);
        }
    }

    /**
     * Gets the 'BoardPosition' element.
     *
     * @return the 'BoardPosition' element.
     */
    public BoardPosition getBoardPosition() {
        return _objBoardPosition;
    }

    /**
     * Sets the 'BoardPosition' element.
     * <p>
     * [ Java type = BoardPosition ]
     *
     * @param obj the 'BoardPosition' element.
     */
    public void setBoardPosition(BoardPosition obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objBoardPosition = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'PositionNumber' element.
     *
     * @return the 'PositionNumber' element value.
     */
    public String getPositionNumberText() {
        // Null means the element is absent.
        return _objPositionNumber == null ? (String) null : _objPositionNumber.getText();
    }

    /**
     * Sets the text value for the 'PositionNumber' element.
     * <p>
     * [ Java type = PositionNumber ]
     *
     * @param text the 'PositionNumber' element value.
     */
    public void setPositionNumberText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objPositionNumber = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objPositionNumber == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objPositionNumber = new PositionNumber();
            }
            // set the wrapper's value
            _objPositionNumber.setText(text);
            _objPositionNumber._setParent(this);
        }
    }

    /**
     * Gets the 'PositionNumber' element.
     *
     * @return the 'PositionNumber' element.
     */
    public PositionNumber getPositionNumber() {
        return _objPositionNumber;
    }

    /**
     * Sets the 'PositionNumber' element.
     * <p>
     * [ Java type = PositionNumber ]
     *
     * @param obj the 'PositionNumber' element.
     */
    public void setPositionNumber(PositionNumber obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objPositionNumber = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'BoardModuleNo' element.
     *
     * @return the 'BoardModuleNo' element value.
     */
    public String getBoardModuleNoText() {
        // Null means the element is absent.
        return _objBoardModuleNo == null ? (String) null : _objBoardModuleNo.getText();
    }

    /**
     * Sets the text value for the 'BoardModuleNo' element.
     * <p>
     * [ Java type = BoardModuleNo ]
     *
     * @param text the 'BoardModuleNo' element value.
     */
    public void setBoardModuleNoText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objBoardModuleNo = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objBoardModuleNo == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objBoardModuleNo = new BoardModuleNo();
            }
            // set the wrapper's value
            _objBoardModuleNo.setText(text);
            _objBoardModuleNo._setParent(this);
        }
    }

    /**
     * Gets the 'BoardModuleNo' element.
     *
     * @return the 'BoardModuleNo' element.
     */
    public BoardModuleNo getBoardModuleNo() {
        return _objBoardModuleNo;
    }

    /**
     * Sets the 'BoardModuleNo' element.
     * <p>
     * [ Java type = BoardModuleNo ]
     *
     * @param obj the 'BoardModuleNo' element.
     */
    public void setBoardModuleNo(BoardModuleNo obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objBoardModuleNo = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'BoardType' element.
     *
     * @return the 'BoardType' element value.
     */
    public String getBoardTypeText() {
        // Null means the element is absent.
        return _objBoardType == null ? (String) null : _objBoardType.getText();
    }

    /**
     * Sets the text value for the 'BoardType' element.
     * <p>
     * [ Java type = BoardType ]
     *
     * @param text the 'BoardType' element value.
     */
    public void setBoardTypeText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objBoardType = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objBoardType == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objBoardType = new BoardType();
            }
            // set the wrapper's value
            _objBoardType.setText(text);
            _objBoardType._setParent(this);
        }
    }

    /**
     * Gets the 'BoardType' element.
     *
     * @return the 'BoardType' element.
     */
    public BoardType getBoardType() {
        return _objBoardType;
    }

    /**
     * Sets the 'BoardType' element.
     * <p>
     * [ Java type = BoardType ]
     *
     * @param obj the 'BoardType' element.
     */
    public void setBoardType(BoardType obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objBoardType = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'PortNo' element.
     *
     * @return the 'PortNo' element value.
     */
    public String getPortNoText() {
        // Null means the element is absent.
        return _objPortNo == null ? (String) null : _objPortNo.getText();
    }

    /**
     * Sets the text value for the 'PortNo' element.
     * <p>
     * [ Java type = PortNo ]
     *
     * @param text the 'PortNo' element value.
     */
    public void setPortNoText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objPortNo = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objPortNo == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objPortNo = new PortNo();
            }
            // set the wrapper's value
            _objPortNo.setText(text);
            _objPortNo._setParent(this);
        }
    }

    /**
     * Gets the 'PortNo' element.
     *
     * @return the 'PortNo' element.
     */
    public PortNo getPortNo() {
        return _objPortNo;
    }

    /**
     * Sets the 'PortNo' element.
     * <p>
     * [ Java type = PortNo ]
     *
     * @param obj the 'PortNo' element.
     */
    public void setPortNo(PortNo obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objPortNo = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Gets the text value for the 'PortType' element.
     *
     * @return the 'PortType' element value.
     */
    public String getPortTypeText() {
        // Null means the element is absent.
        return _objPortType == null ? (String) null : _objPortType.getText();
    }

    /**
     * Sets the text value for the 'PortType' element.
     * <p>
     * [ Java type = PortType ]
     *
     * @param text the 'PortType' element value.
     */
    public void setPortTypeText(String text) {
        // create the wrapper as necessary
        if (text == null) {
            // clears the wrapper and sets to null
            _objPortType = null;
            return;
        } else {
            // the wrapper object is null, create it
            if (_objPortType == null) {
                // Same rules as setShelfNoText: null text removes the element, and an existing
                // wrapper is reused.
                _objPortType = new PortType();
            }
            // set the wrapper's value
            _objPortType.setText(text);
            _objPortType._setParent(this);
        }
    }

    /**
     * Gets the 'PortType' element.
     *
     * @return the 'PortType' element.
     */
    public PortType getPortType() {
        return _objPortType;
    }

    /**
     * Sets the 'PortType' element.
     * <p>
     * [ Java type = PortType ]
     *
     * @param obj the 'PortType' element.
     */
    public void setPortType(PortType obj) {
        // Null removes the element. A non-null object gets this object as parent.
        _objPortType = obj;
        if (obj == null) {
            return;
        } else {
            obj._setParent(this);
        }
    }

    /**
     * Marshals this object and all child objects to a DOM Element.
     *
     * @return Element representation of this object.
     */
    public com.borland.xml.toolkit.Element marshal() {
        // Children are always written in this fixed field order, whatever order they were read or
        // set in. Absent fields are left out.
        com.borland.xml.toolkit.Element elem = new com.borland.xml.toolkit.Element(get_TagName());
        if (_objShelfNo != null) {
            // Comments that were read ahead of a child are written back just before it.
            elem.addComment(_objShelfNo._marshalCommentList());
            elem.addContent(_objShelfNo.marshal());
        }
        if (_objFrameNo != null) {
            elem.addComment(_objFrameNo._marshalCommentList());
            elem.addContent(_objFrameNo.marshal());
        }
        if (_objFramePosition != null) {
            elem.addComment(_objFramePosition._marshalCommentList());
            elem.addContent(_objFramePosition.marshal());
        }
        if (_objSlotNo != null) {
            elem.addComment(_objSlotNo._marshalCommentList());
            elem.addContent(_objSlotNo.marshal());
        }
        if (_objLocalSlotNo != null) {
            elem.addComment(_objLocalSlotNo._marshalCommentList());
            elem.addContent(_objLocalSlotNo.marshal());
        }
        if (_objBoardPosition != null) {
            elem.addComment(_objBoardPosition._marshalCommentList());
            elem.addContent(_objBoardPosition.marshal());
        }
        if (_objPositionNumber != null) {
            elem.addComment(_objPositionNumber._marshalCommentList());
            elem.addContent(_objPositionNumber.marshal());
        }
        if (_objBoardModuleNo != null) {
            elem.addComment(_objBoardModuleNo._marshalCommentList());
            elem.addContent(_objBoardModuleNo.marshal());
        }
        if (_objBoardType != null) {
            elem.addComment(_objBoardType._marshalCommentList());
            elem.addContent(_objBoardType.marshal());
        }
        if (_objPortNo != null) {
            elem.addComment(_objPortNo._marshalCommentList());
            elem.addContent(_objPortNo.marshal());
        }
        if (_objPortType != null) {
            elem.addComment(_objPortType._marshalCommentList());
            elem.addContent(_objPortType.marshal());
        }
        // Comments that followed the last child stay at the end of the element.
        elem.addComment(_marshalBottomCommentList());
        return elem;
    }

    /**
     * Creates an object from a DOM element.
     *
     * @param elem The DOM element to fill the object from. The element name and
     *             type are not validated.
     * @return A new object.
     */
    public static DeviceLocationParaDescriptor unmarshal(com.borland.xml.toolkit.Element elem) {
        // A null element gives a null result rather than an empty descriptor.
        if (elem == null) {
            return null;
        }
        DeviceLocationParaDescriptor __objDeviceLocationParaDescriptor = new DeviceLocationParaDescriptor();
        // Comments are gathered until the next element arrives and are then handed to that
        // element's object.
        java.util.ArrayList __comments = null;
        java.util.Iterator __it = elem.getChildObjects().iterator();
        while (__it.hasNext()) {
            Object __obj = __it.next();
            if (__obj instanceof com.borland.xml.toolkit.Comment) {
                if (__comments == null) {
                    __comments = new java.util.ArrayList(2);
                }
                __comments.add(__obj);
            } else if (__obj instanceof com.borland.xml.toolkit.Element) {
                com.borland.xml.toolkit.Element __e = (com.borland.xml.toolkit.Element) __obj;

                // The tag name alone picks the field. The checks are not else-if, unknown names
                // are ignored, and a repeated name overwrites the earlier value through its
                // setter.
                String __name = __e.getName();
                if (__name.equals(ShelfNo._tagName)) {
                    ShelfNo __objShelfNo = ShelfNo.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setShelfNo(__objShelfNo);
                    __objShelfNo._unmarshalCommentList(__comments);
                }
                if (__name.equals(FrameNo._tagName)) {
                    FrameNo __objFrameNo = FrameNo.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setFrameNo(__objFrameNo);
                    __objFrameNo._unmarshalCommentList(__comments);
                }
                if (__name.equals(FramePosition._tagName)) {
                    FramePosition __objFramePosition = FramePosition.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setFramePosition(__objFramePosition);
                    __objFramePosition._unmarshalCommentList(__comments);
                }
                if (__name.equals(SlotNo._tagName)) {
                    SlotNo __objSlotNo = SlotNo.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setSlotNo(__objSlotNo);
                    __objSlotNo._unmarshalCommentList(__comments);
                }
                if (__name.equals(LocalSlotNo._tagName)) {
                    LocalSlotNo __objLocalSlotNo = LocalSlotNo.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setLocalSlotNo(__objLocalSlotNo);
                    __objLocalSlotNo._unmarshalCommentList(__comments);
                }
                if (__name.equals(BoardPosition._tagName)) {
                    BoardPosition __objBoardPosition = BoardPosition.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setBoardPosition(__objBoardPosition);
                    __objBoardPosition._unmarshalCommentList(__comments);
                }
                if (__name.equals(PositionNumber._tagName)) {
                    PositionNumber __objPositionNumber = PositionNumber.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setPositionNumber(__objPositionNumber);
                    __objPositionNumber._unmarshalCommentList(__comments);
                }
                if (__name.equals(BoardModuleNo._tagName)) {
                    BoardModuleNo __objBoardModuleNo = BoardModuleNo.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setBoardModuleNo(__objBoardModuleNo);
                    __objBoardModuleNo._unmarshalCommentList(__comments);
                }
                if (__name.equals(BoardType._tagName)) {
                    BoardType __objBoardType = BoardType.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setBoardType(__objBoardType);
                    __objBoardType._unmarshalCommentList(__comments);
                }
                if (__name.equals(PortNo._tagName)) {
                    PortNo __objPortNo = PortNo.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setPortNo(__objPortNo);
                    __objPortNo._unmarshalCommentList(__comments);
                }
                if (__name.equals(PortType._tagName)) {
                    PortType __objPortType = PortType.unmarshal(__e);
                    __objDeviceLocationParaDescriptor.setPortType(__objPortType);
                    __objPortType._unmarshalCommentList(__comments);
                }
                // This is reset after every element, known or not, so comments standing before an
                // unknown element are dropped.
                __comments = null;
            }
        }
        // Comments left after the last child element become this object's bottom comments.
        __objDeviceLocationParaDescriptor._unmarshalBottomCommentList(__comments);
        return __objDeviceLocationParaDescriptor;
    }

    /**
     * Validates the content of the object and all its descendants according to
     * the schema rules.
     * <p>
     * Calling this method automatically re-initializes the error list.
     *
     * @param firsterror Stop validation on the first error found.
     * @return List of errors.
     */
    public com.borland.xml.toolkit.ErrorList validate(boolean firsterror) {
        // A fresh list is made on every call, so errors from an earlier validation never carry
        // over.
        com.borland.xml.toolkit.ErrorList errors = new com.borland.xml.toolkit.ErrorList();
        // Absent children are skipped, because no child element is required here.
        if (_objShelfNo != null) {
            errors.add(_objShelfNo.validate(firsterror));
            // When firsterror is set, checking stops at the first child that reports any error,
            // and later children are never visited.
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objFrameNo != null) {
            errors.add(_objFrameNo.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objFramePosition != null) {
            errors.add(_objFramePosition.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objSlotNo != null) {
            errors.add(_objSlotNo.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objLocalSlotNo != null) {
            errors.add(_objLocalSlotNo.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objBoardPosition != null) {
            errors.add(_objBoardPosition.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objPositionNumber != null) {
            errors.add(_objPositionNumber.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objBoardModuleNo != null) {
            errors.add(_objBoardModuleNo.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objBoardType != null) {
            errors.add(_objBoardType.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objPortNo != null) {
            errors.add(_objPortNo.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        if (_objPortType != null) {
            errors.add(_objPortType.validate(firsterror));
            if (firsterror && errors.size() > 0) {
                return errors;
            }
        }
        // No errors gives null rather than an empty list, so callers must check for null.
        return errors.size() == 0 ? null : errors;
    }

    /**
     * Gets all of the child objects for this object.
     */
    public List _getChildren() {
        // Only present children are listed, in the same order marshal writes them.
        List children = new ArrayList();
        if (_objShelfNo != null) {
            children.add(_objShelfNo);
        }
        if (_objFrameNo != null) {
            children.add(_objFrameNo);
        }
        if (_objFramePosition != null) {
            children.add(_objFramePosition);
        }
        if (_objSlotNo != null) {
            children.add(_objSlotNo);
        }
        if (_objLocalSlotNo != null) {
            children.add(_objLocalSlotNo);
        }
        if (_objBoardPosition != null) {
            children.add(_objBoardPosition);
        }
        if (_objPositionNumber != null) {
            children.add(_objPositionNumber);
        }
        if (_objBoardModuleNo != null) {
            children.add(_objBoardModuleNo);
        }
        if (_objBoardType != null) {
            children.add(_objBoardType);
        }
        if (_objPortNo != null) {
            children.add(_objPortNo);
        }
        if (_objPortType != null) {
            children.add(_objPortType);
        }
        return children;
    }

    /**
     * Returns the static tag name, which marshal uses for the element it builds.
     */
    public String get_TagName() {
        return _tagName;
    }
}
