/*
 * Holds the parsed content of one special-info XML element as ten optional child objects, one per
 * field, and converts it to and from the toolkit Element tree. unmarshal walks the element's
 * children, sends each child element by tag name to the matching child type's unmarshal, and hands
 * it the comments that came just before it. marshal writes the children back in a fixed order,
 * each after its own comments, and then the trailing comments. Every setter links the child back
 * to this object as its parent. validate requires the first three children and checks the other
 * seven only when they are present.
 */
package com.huawei.ilmt.service.devmap.adapter.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A null child field means that element is absent, and marshal, _getChildren and validate all act
 * on that basis; a freshly built instance has every field null.
 */
public class SpecialInfo extends XmlObject {
    /**
     * The field is public and not final, and get_TagName reads it on every call, so assigning it
     * changes the element name that marshal writes for all instances.
     */
    public static String _tagName = "special-info";
    /**
     * Declaration order here has no effect: the order of children in the output comes from the
     * method bodies of marshal and _getChildren.
     */
    protected com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame _objHasSpecialFrame;
    protected com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend _objHasAlarmLegend;
    protected com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar _objHasFailureBar;
    protected com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad _objHasBoardLoad;
    protected com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo _objShowFrameInfo;
    protected com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck _objModifyMmlCheck;
    protected com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule _objNewDeviceIdRule;
    protected com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage _objHasLoadGuage;
    protected com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag _objLeftTwoSlotFlag;
    protected com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts _objBoardLoadTimeouts;

    /**
     * unmarshal uses this constructor and then fills fields through the setters; until the first
     * three children are set, validate reports errors.
     */
    public SpecialInfo() {
    }

    // 获得成员变量 hasSpecialFrame 的文本内容
    public String getHasSpecialFrameText() {
        // Null here means the child element is absent, so a caller reading this flag must handle
        // null as well as any text value.
        return (_objHasSpecialFrame == null ? null : _objHasSpecialFrame.getText());
    }

    // 设置成员变量 hasSpecialFrame 的内容
    public void setHasSpecialFrameText(String text) {
        // Null text removes the whole child rather than storing an empty value, so the element
        // drops out of the next marshal and validate then reports this required child as missing.
        if (text == null) {
            _objHasSpecialFrame = null;
            return;
        }
        // An existing child is reused, so a text change keeps that same object and any comments
        // already attached to it; a new child is created only when none is held.
        if (_objHasSpecialFrame == null)
            _objHasSpecialFrame = new com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame();
        _objHasSpecialFrame.setText(text);
        _objHasSpecialFrame._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame getHasSpecialFrame() {
        // Returns the live child, so changes made through it show up in the next marshal without
        // calling a setter again.
        return _objHasSpecialFrame;
    }

    public void setHasSpecialFrame(com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame obj) {
        // The field is replaced before the null check, so passing null clears the child; the child
        // held before is not modified.
        _objHasSpecialFrame = obj;
        if (obj == null)
            return;
        // unmarshal installs every parsed child through these setters, so each parsed child gets
        // this parent link.
        obj._setParent(this);
    }

    // 获得成员变量 hasAlarmLegend 的文本内容
    public String getHasAlarmLegendText() {
        // Like hasSpecialFrame, this child is required by validate, so null here on a validated
        // object means an error will be reported.
        return (_objHasAlarmLegend == null ? null : _objHasAlarmLegend.getText());
    }

    // 设置成员变量 hasAlarmLegend 的内容
    public void setHasAlarmLegendText(String text) {
        // Clearing with null text removes a required child, so validate then adds an ElementError
        // for it.
        if (text == null) {
            _objHasAlarmLegend = null;
            return;
        }
        if (_objHasAlarmLegend == null)
            _objHasAlarmLegend = new com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend();
        _objHasAlarmLegend.setText(text);
        _objHasAlarmLegend._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend getHasAlarmLegend() {
        return _objHasAlarmLegend;
    }

    public void setHasAlarmLegend(com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend obj) {
        _objHasAlarmLegend = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 hasFailureBar 的文本内容
    public String getHasFailureBarText() {
        // Also required by validate; absent gives null here and an error there.
        return (_objHasFailureBar == null ? null : _objHasFailureBar.getText());
    }

    // 设置成员变量 hasFailureBar 的内容
    public void setHasFailureBarText(String text) {
        // Null text removes this third required child, the last one validate insists on.
        if (text == null) {
            _objHasFailureBar = null;
            return;
        }
        if (_objHasFailureBar == null)
            _objHasFailureBar = new com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar();
        _objHasFailureBar.setText(text);
        _objHasFailureBar._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar getHasFailureBar() {
        return _objHasFailureBar;
    }

    public void setHasFailureBar(com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar obj) {
        _objHasFailureBar = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 hasBoardLoad 的文本内容
    public String getHasBoardLoadText() {
        // From this child on, the children are optional for validate, so null here is an accepted
        // state.
        return (_objHasBoardLoad == null ? null : _objHasBoardLoad.getText());
    }

    // 设置成员变量 hasBoardLoad 的内容
    public void setHasBoardLoadText(String text) {
        // Clearing this child with null text only drops it from marshal output; validate does not
        // complain about its absence.
        if (text == null) {
            _objHasBoardLoad = null;
            return;
        }
        if (_objHasBoardLoad == null)
            _objHasBoardLoad = new com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad();
        _objHasBoardLoad.setText(text);
        _objHasBoardLoad._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad getHasBoardLoad() {
        return _objHasBoardLoad;
    }

    public void setHasBoardLoad(com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad obj) {
        _objHasBoardLoad = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 showFrameInfo 的文本内容
    public String getShowFrameInfoText() {
        // Optional child; null means absent and causes no validation error.
        return (_objShowFrameInfo == null ? null : _objShowFrameInfo.getText());
    }

    // 设置成员变量 showFrameInfo 的内容
    public void setShowFrameInfoText(String text) {
        // Same create-or-reuse rule as the others: the first non-null text creates the child and
        // later calls only replace its text.
        if (text == null) {
            _objShowFrameInfo = null;
            return;
        }
        if (_objShowFrameInfo == null)
            _objShowFrameInfo = new com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo();
        _objShowFrameInfo.setText(text);
        _objShowFrameInfo._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo getShowFrameInfo() {
        return _objShowFrameInfo;
    }

    public void setShowFrameInfo(com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo obj) {
        _objShowFrameInfo = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 modifyMmlCheck 的文本内容
    public String getModifyMmlCheckText() {
        // Optional child; null text or null object simply omits it from marshal and _getChildren.
        return (_objModifyMmlCheck == null ? null : _objModifyMmlCheck.getText());
    }

    // 设置成员变量 modifyMmlCheck 的内容
    public void setModifyMmlCheckText(String text) {
        // Null removes the element entirely; setting empty text instead keeps the element present
        // in the output.
        if (text == null) {
            _objModifyMmlCheck = null;
            return;
        }
        if (_objModifyMmlCheck == null)
            _objModifyMmlCheck = new com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck();
        _objModifyMmlCheck.setText(text);
        _objModifyMmlCheck._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck getModifyMmlCheck() {
        return _objModifyMmlCheck;
    }

    public void setModifyMmlCheck(com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck obj) {
        _objModifyMmlCheck = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 newDeviceIdRule 的文本内容
    public String getNewDeviceIdRuleText() {
        // Optional child; absent gives null without any validation error.
        return (_objNewDeviceIdRule == null ? null : _objNewDeviceIdRule.getText());
    }

    // 设置成员变量 newDeviceIdRule 的内容
    public void setNewDeviceIdRuleText(String text) {
        // A non-null text always leaves the field non-null afterwards, because a missing child is
        // created before the text is set.
        if (text == null) {
            _objNewDeviceIdRule = null;
            return;
        }
        if (_objNewDeviceIdRule == null)
            _objNewDeviceIdRule = new com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule();
        _objNewDeviceIdRule.setText(text);
        _objNewDeviceIdRule._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule getNewDeviceIdRule() {
        return _objNewDeviceIdRule;
    }

    public void setNewDeviceIdRule(com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule obj) {
        _objNewDeviceIdRule = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 hasLoadGuage 的文本内容
    public String getHasLoadGuageText() {
        // Optional child; null means absent.
        return (_objHasLoadGuage == null ? null : _objHasLoadGuage.getText());
    }

    // 设置成员变量 hasLoadGuage 的内容
    public void setHasLoadGuageText(String text) {
        // Null text clears the field; any other value keeps or creates the child and re-links its
        // parent.
        if (text == null) {
            _objHasLoadGuage = null;
            return;
        }
        if (_objHasLoadGuage == null)
            _objHasLoadGuage = new com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage();
        _objHasLoadGuage.setText(text);
        _objHasLoadGuage._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage getHasLoadGuage() {
        return _objHasLoadGuage;
    }

    public void setHasLoadGuage(com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage obj) {
        _objHasLoadGuage = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 leftTwoSlotFlag 的文本内容
    public String getLeftTwoSlotFlagText() {
        // Optional child; null means absent.
        return (_objLeftTwoSlotFlag == null ? null : _objLeftTwoSlotFlag.getText());
    }

    // 设置成员变量 leftTwoSlotFlag 的内容
    public void setLeftTwoSlotFlagText(String text) {
        // Null text removes the child so marshal no longer writes it.
        if (text == null) {
            _objLeftTwoSlotFlag = null;
            return;
        }
        if (_objLeftTwoSlotFlag == null)
            _objLeftTwoSlotFlag = new com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag();
        _objLeftTwoSlotFlag.setText(text);
        _objLeftTwoSlotFlag._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag getLeftTwoSlotFlag() {
        return _objLeftTwoSlotFlag;
    }

    public void setLeftTwoSlotFlag(com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag obj) {
        _objLeftTwoSlotFlag = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    // 获得成员变量 boardLoadTimeouts 的文本内容
    public String getBoardLoadTimeoutsText() {
        // Last child in the fixed order used by marshal, validate and _getChildren.
        return (_objBoardLoadTimeouts == null ? null : _objBoardLoadTimeouts.getText());
    }

    // 设置成员变量 boardLoadTimeouts 的内容
    public void setBoardLoadTimeoutsText(String text) {
        // Null text removes this last child; the bottom comments of this object are held
        // separately and are not affected.
        if (text == null) {
            _objBoardLoadTimeouts = null;
            return;
        }
        if (_objBoardLoadTimeouts == null)
            _objBoardLoadTimeouts = new com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts();
        _objBoardLoadTimeouts.setText(text);
        _objBoardLoadTimeouts._setParent(this);
    }

    public com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts getBoardLoadTimeouts() {
        return _objBoardLoadTimeouts;
    }

    public void setBoardLoadTimeouts(com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts obj) {
        _objBoardLoadTimeouts = obj;
        if (obj == null)
            return;
        obj._setParent(this);
    }

    /**
     * 作用是将 SpecialInfo 对象转化成 Element 对象，即用元素来表示
     * 
     * @see com.borland.xml.toolkit.XmlObject#marshal()
     */
    public Element marshal() {
        // The name comes from get_TagName, so a subclass that overrides it, or a reassigned
        // _tagName, changes the written element name.
        Element elem = new Element(get_TagName()); // element -->special-info
        // Children are written in this fixed order whatever order they were read in; for example,
        // input with the BoardLoadTimeouts tag before the HasSpecialFrame tag is written back with
        // HasSpecialFrame first.
        if (_objHasSpecialFrame != null) {
            // The child's comments are added before the child itself, so they come out ahead of
            // it, which is where unmarshal collects them from.
            elem.addComment(_objHasSpecialFrame._marshalCommentList()); // 添加注释内容
            elem.addContent(_objHasSpecialFrame.marshal()); // 添加子元素
        }
        if (_objHasAlarmLegend != null) {
            elem.addComment(_objHasAlarmLegend._marshalCommentList());
            elem.addContent(_objHasAlarmLegend.marshal());
        }
        if (_objHasFailureBar != null) {
            elem.addComment(_objHasFailureBar._marshalCommentList());
            elem.addContent(_objHasFailureBar.marshal());
        }
        if (_objHasBoardLoad != null) {
            elem.addComment(_objHasBoardLoad._marshalCommentList());
            elem.addContent(_objHasBoardLoad.marshal());
        }
        if (_objShowFrameInfo != null) {
            elem.addComment(_objShowFrameInfo._marshalCommentList());
            elem.addContent(_objShowFrameInfo.marshal());
        }
        if (_objModifyMmlCheck != null) {
            elem.addComment(_objModifyMmlCheck._marshalCommentList());
            elem.addContent(_objModifyMmlCheck.marshal());
        }
        if (_objNewDeviceIdRule != null) {
            elem.addComment(_objNewDeviceIdRule._marshalCommentList());
            elem.addContent(_objNewDeviceIdRule.marshal());
        }
        if (_objHasLoadGuage != null) {
            elem.addComment(_objHasLoadGuage._marshalCommentList());
            elem.addContent(_objHasLoadGuage.marshal());
        }
        if (_objLeftTwoSlotFlag != null) {
            elem.addComment(_objLeftTwoSlotFlag._marshalCommentList());
            elem.addContent(_objLeftTwoSlotFlag.marshal());
        }
        // After the last child, the object's bottom comments are added; unmarshal fills them from
        // comments that follow the final child element.
        if (_objBoardLoadTimeouts != null) {
            elem.addComment(_objBoardLoadTimeouts._marshalCommentList());
            elem.addContent(_objBoardLoadTimeouts.marshal());
        }

        // 添加位于元素末尾的注释
        elem.addComment(_marshalBottomCommentList());

        return elem;
    }

    // 作用是将 Element 解析为 SpecialInfo 对象
    public static SpecialInfo unmarshal(Element elem) {
        // A null element gives null, not an empty SpecialInfo.
        if (elem == null)
            return null;
        SpecialInfo __objSpecialInfo = new SpecialInfo();
        // Holds the Comment nodes seen since the last element; it stays null when there were none,
        // and a child or the bottom list then receives null.
        ArrayList __comments = null;
        Iterator iter = elem.getChildObjects().iterator();
        while (iter.hasNext()) {
            Object __obj = iter.next();
            if (__obj instanceof Comment) {
                if (__comments == null) {
                    // Created lazily so that runs without comments allocate no list.
                    __comments = new ArrayList(2);
                }
                __comments.add(__obj);
                continue;
            }
            // Child objects that are neither Comment nor Element, such as text, are skipped and do
            // not reset the pending comments.
            if (__obj instanceof Element) {
                Element __e = (Element) __obj;
                String __name = __e.getName();
                // The tag checks are separate ifs rather than else-ifs, so an element with an
                // unknown tag matches none of them and is dropped.
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame __objHasSpecialFrame = com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame
                            .unmarshal(__e);
                    // If the same tag appears twice, the later element replaces the earlier one in
                    // the field, and the earlier one is lost together with its comments.
                    __objSpecialInfo.setHasSpecialFrame(__objHasSpecialFrame);
                    // The comments are attached after the setter has linked the child to this
                    // parent.
                    __objHasSpecialFrame._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend __objHasAlarmLegend = com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend
                            .unmarshal(__e);
                    __objSpecialInfo.setHasAlarmLegend(__objHasAlarmLegend);
                    __objHasAlarmLegend._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar __objHasFailureBar = com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar
                            .unmarshal(__e);
                    __objSpecialInfo.setHasFailureBar(__objHasFailureBar);
                    __objHasFailureBar._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad __objHasBoardLoad = com.huawei.ilmt.service.devmap.adapter.xml.HasBoardLoad
                            .unmarshal(__e);
                    __objSpecialInfo.setHasBoardLoad(__objHasBoardLoad);
                    __objHasBoardLoad._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo __objShowFrameInfo = com.huawei.ilmt.service.devmap.adapter.xml.ShowFrameInfo
                            .unmarshal(__e);
                    __objSpecialInfo.setShowFrameInfo(__objShowFrameInfo);
                    __objShowFrameInfo._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck __objModifyMmlCheck = com.huawei.ilmt.service.devmap.adapter.xml.ModifyMmlCheck
                            .unmarshal(__e);
                    __objSpecialInfo.setModifyMmlCheck(__objModifyMmlCheck);
                    __objModifyMmlCheck._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule __objNewDeviceIdRule = com.huawei.ilmt.service.devmap.adapter.xml.NewDeviceIdRule
                            .unmarshal(__e);
                    __objSpecialInfo.setNewDeviceIdRule(__objNewDeviceIdRule);
                    __objNewDeviceIdRule._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage __objHasLoadGuage = com.huawei.ilmt.service.devmap.adapter.xml.HasLoadGuage
                            .unmarshal(__e);
                    __objSpecialInfo.setHasLoadGuage(__objHasLoadGuage);
                    __objHasLoadGuage._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag __objLeftTwoSlotFlag = com.huawei.ilmt.service.devmap.adapter.xml.LeftTwoSlotFlag
                            .unmarshal(__e);
                    __objSpecialInfo.setLeftTwoSlotFlag(__objLeftTwoSlotFlag);
                    __objLeftTwoSlotFlag._unmarshalCommentList(__comments);
                }
                if (__name.equals(com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts._tagName)) {
                    com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts __objBoardLoadTimeouts = com.huawei.ilmt.service.devmap.adapter.xml.BoardLoadTimeouts
                            .unmarshal(__e);
                    __objSpecialInfo.setBoardLoadTimeouts(__objBoardLoadTimeouts);
                    __objBoardLoadTimeouts._unmarshalCommentList(__comments);
                }
                // Any element resets the pending comments, even one with an unknown tag; for
                // children c1, c2, the HasSpecialFrame tag, an unknown tag, c3, the comments c1
                // and c2 go to HasSpecialFrame, nothing goes to the unknown element, and c3
                // becomes a bottom comment.
                __comments = null;
            }
        }
        // Comments after the last element, or all comments when there is no element, become bottom
        // comments, which marshal writes at the end.
        __objSpecialInfo._unmarshalBottomCommentList(__comments);
        return __objSpecialInfo;
    }

    /**
     * With firstError true the method returns as soon as the list is non-empty; with false it
     * collects problems from every child.
     */
    public ErrorList validate(boolean firstError) {
        ErrorList errors = new ErrorList();
        // A missing required child adds an ElementError that carries this object and the child's
        // Class, which is loaded once and kept in a static field.
        if (_objHasSpecialFrame != null) {
            errors.add(_objHasSpecialFrame.validate(firstError));
        } else
            errors.add(new ElementError(this,
                    hasSpecialFrameClass == null
                            ? (hasSpecialFrameClass = loadClass(
                                    "com.huawei.ilmt.service.devmap.adapter.xml.HasSpecialFrame"))
                            : hasSpecialFrameClass));
        // For example, with firstError true and no HasSpecialFrame child, the result holds just
        // that one error and the other children are not checked.
        if (firstError && errors.size() > 0)
            return errors;
        if (_objHasAlarmLegend != null) {
            errors.add(_objHasAlarmLegend.validate(firstError));
        } else
            errors.add(new ElementError(this,
                    hasAlarmLegendClass == null
                            ? (hasAlarmLegendClass = loadClass(
                                    "com.huawei.ilmt.service.devmap.adapter.xml.HasAlarmLegend"))
                            : hasAlarmLegendClass));
        if (firstError && errors.size() > 0)
            return errors;
        if (_objHasFailureBar != null) {
            errors.add(_objHasFailureBar.validate(firstError));
        } else
            errors.add(new ElementError(this,
                    hasFailureBarClass == null
                            ? (hasFailureBarClass = loadClass(
                                    "com.huawei.ilmt.service.devmap.adapter.xml.HasFailureBar"))
                            : hasFailureBarClass));
        if (firstError && errors.size() > 0)
            return errors;
        // The remaining seven children are checked only when present; their absence adds no error.
        if (_objHasBoardLoad != null) {
            errors.add(_objHasBoardLoad.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        if (_objShowFrameInfo != null) {
            errors.add(_objShowFrameInfo.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        if (_objModifyMmlCheck != null) {
            errors.add(_objModifyMmlCheck.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        if (_objNewDeviceIdRule != null) {
            errors.add(_objNewDeviceIdRule.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        if (_objHasLoadGuage != null) {
            errors.add(_objHasLoadGuage.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        if (_objLeftTwoSlotFlag != null) {
            errors.add(_objLeftTwoSlotFlag.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        if (_objBoardLoadTimeouts != null) {
            errors.add(_objBoardLoadTimeouts.validate(firstError));
            if (firstError && errors.size() > 0)
                return errors;
        }
        // An empty result is returned as null, not as an empty list, so callers must test for
        // null; a fresh instance with firstError false yields three ElementErrors, one for each
        // required child.
        return (errors.size() == 0 ? null : errors);
    }

    public List _getChildren() {
        // A new list is built on each call in the same fixed order as marshal, skipping absent
        // children; changing the list does not change the fields.
        List children = new ArrayList();
        if (_objHasSpecialFrame != null) {
            children.add(_objHasSpecialFrame);
        }
        if (_objHasAlarmLegend != null) {
            children.add(_objHasAlarmLegend);
        }
        if (_objHasFailureBar != null) {
            children.add(_objHasFailureBar);
        }
        if (_objHasBoardLoad != null) {
            children.add(_objHasBoardLoad);
        }
        if (_objShowFrameInfo != null) {
            children.add(_objShowFrameInfo);
        }
        if (_objModifyMmlCheck != null) {
            children.add(_objModifyMmlCheck);
        }
        if (_objNewDeviceIdRule != null) {
            children.add(_objNewDeviceIdRule);
        }
        if (_objHasLoadGuage != null) {
            children.add(_objHasLoadGuage);
        }
        if (_objLeftTwoSlotFlag != null) {
            children.add(_objLeftTwoSlotFlag);
        }
        if (_objBoardLoadTimeouts != null) {
            children.add(_objBoardLoadTimeouts);
        }
        return children;
    }

    public String get_TagName() {
        // Reads the static _tagName on every call, so marshal follows any later change to it.
        return _tagName;
    }

    /**
     * These caches exist only for the three children that validate requires, the only ones that
     * need a Class for an ElementError.
     */
    static Class hasSpecialFrameClass;
    static Class hasAlarmLegendClass;
    static Class hasFailureBarClass;

    static Class loadClass(String className) {
        try {
            // The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError
            // with the original as its cause, so validate can call this inside an expression.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
