/*
 * Maps a "card" XML element to and from an object tree through the XML toolkit's XmlObject model.
 * The card holds nine optional single children and an ordered list of child-position entries, and
 * every setter that stores a child makes this card its parent. marshal writes the children in one
 * fixed order: description, type, label, class-name, label-visible, occupied-two-slots, icon
 * renderer, compose icon, popupmenu-ref, then the child positions. unmarshal accepts them in any
 * order by tag name and gives each child the comments that came just before it. validate reports
 * an error when type or popupmenu-ref is absent.
 */
package com.huawei.iview.templates.devicepanel.model.xml;

import com.borland.xml.toolkit.Comment;
import com.borland.xml.toolkit.Element;
import com.borland.xml.toolkit.ElementError;
import com.borland.xml.toolkit.ErrorList;
import com.borland.xml.toolkit.TextElement;
import com.borland.xml.toolkit.XmlObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Card
    extends XmlObject
{
    /**
     * A null field means the element is absent and is left out of marshal, validate and
     * _getChildren. Every field except icon renderer and compose icon is treated as a TextElement
     * through casts, so those fields carry plain text.
     */
    protected Description _objDescription;
    protected Type _objType;
    protected Label _objLabel;
    protected ClassName _objClassName;
    protected LabelVisible _objLabelVisible;
    protected OccupiedTwoSlots _objOccupiedTwoSlots;
    protected IconRenderer _objIconRenderer;
    protected ComposeIcon _objComposeIcon;
    protected PopupmenuRef _objPopupmenuRef;
    /**
     * A raw list of ChildPosition entries in document order. It can hold null entries when they
     * are passed in through the array or collection setters, and marshal and validate skip those
     * entries.
     */
    protected ArrayList _objChildPosition;
    /**
     * Class objects that class$ looks up on first use inside validate and then caches. Each one
     * names the expected child class in the ElementError for a missing required element.
     */
    static Class popupmenuRefClass;
    static Class typeClass;
    public Card() {

        // The list is created here, so the list methods never see a null list; only
        // setChildPosition(ChildPosition[]) swaps in a different list later.
        _objChildPosition = new ArrayList();
    }
    public String getDescriptionText() {

        // Returns null both when the element is absent and when its TextElement reports null text.
        return _objDescription == null? null: ((TextElement)_objDescription).getText();
    }
    public void setDescriptionText(String text) {

        // Null text removes the element entirely, so marshal writes no tag for it, rather than
        // writing an empty one.
        if (text == null) {
            _objDescription = null;
            return;
        }
        // An existing element is reused, so anything already stored on it, such as comments
        // attached by unmarshal, is kept when only the text changes.
        if (_objDescription == null) {
            _objDescription = new Description();
        }
        ((TextElement)_objDescription).setText(text);
        ((XmlObject)_objDescription)._setParent(this);
    }
    public Description getDescription() {

        return _objDescription;
    }
    /**
     * Stores the given object as is, and null clears the field. A non-null element has its parent
     * set to this card, and the same pattern holds for every single-child setter below.
     */
    public void setDescription(Description description) {

        _objDescription = description;
        if (description == null) {
            return;
        }
        ((XmlObject)description)._setParent(this);
    }
    public String getTypeText() {

        return _objType == null? null: ((TextElement)_objType).getText();
    }
    /**
     * Type is required. Calling this with null clears the field, and validate then reports a
     * missing-Type ElementError.
     */
    public void setTypeText(String text) {

        if (text == null) {
            _objType = null;
            return;
        }
        if (_objType == null) {
            _objType = new Type();
        }
        ((TextElement)_objType).setText(text);
        ((XmlObject)_objType)._setParent(this);
    }
    public Type getType() {

        return _objType;
    }
    public void setType(Type type) {

        _objType = type;
        if (type == null) {
            return;
        }
        ((XmlObject)type)._setParent(this);
    }
    public String getLabelText() {

        return _objLabel == null? null: ((TextElement)_objLabel).getText();
    }
    public void setLabelText(String text) {

        if (text == null) {
            _objLabel = null;
            return;
        }
        if (_objLabel == null) {
            _objLabel = new Label();
        }
        ((TextElement)_objLabel).setText(text);
        ((XmlObject)_objLabel)._setParent(this);
    }
    public Label getLabel() {

        return _objLabel;
    }
    public void setLabel(Label label) {

        _objLabel = label;
        if (label == null) {
            return;
        }
        ((XmlObject)label)._setParent(this);
    }
    public String getClassNameText() {

        return _objClassName == null? null: ((TextElement)_objClassName).getText();
    }
    public void setClassNameText(String text) {

        if (text == null) {
            _objClassName = null;
            return;
        }
        if (_objClassName == null) {
            _objClassName = new ClassName();
        }
        ((TextElement)_objClassName).setText(text);
        ((XmlObject)_objClassName)._setParent(this);
    }
    public ClassName getClassName() {

        return _objClassName;
    }
    public void setClassName(ClassName className) {

        _objClassName = className;
        if (className == null) {
            return;
        }
        ((XmlObject)className)._setParent(this);
    }
    public String getLabelVisibleText() {

        return _objLabelVisible == null? null: ((TextElement)_objLabelVisible).getText();
    }
    public void setLabelVisibleText(String text) {

        if (text == null) {
            _objLabelVisible = null;
            return;
        }
        if (_objLabelVisible == null) {
            _objLabelVisible = new LabelVisible();
        }
        ((TextElement)_objLabelVisible).setText(text);
        ((XmlObject)_objLabelVisible)._setParent(this);
    }
    public LabelVisible getLabelVisible() {

        return _objLabelVisible;
    }
    public void setLabelVisible(LabelVisible labelVisible) {

        _objLabelVisible = labelVisible;
        if (labelVisible == null) {
            return;
        }
        ((XmlObject)labelVisible)._setParent(this);
    }
    public String getOccupiedTwoSlotsText() {

        return _objOccupiedTwoSlots == null? null: ((TextElement)_objOccupiedTwoSlots).getText();
    }
    /**
     * As with the other text setters, passing null removes the occupied-two-slots element rather
     * than storing empty text.
     */
    public void setOccupiedTwoSlotsText(String text) {

        if (text == null) {
            _objOccupiedTwoSlots = null;
            return;
        }
        if (_objOccupiedTwoSlots == null) {
            _objOccupiedTwoSlots = new OccupiedTwoSlots();
        }
        ((TextElement)_objOccupiedTwoSlots).setText(text);
        ((XmlObject)_objOccupiedTwoSlots)._setParent(this);
    }
    public OccupiedTwoSlots getOccupiedTwoSlots() {

        return _objOccupiedTwoSlots;
    }
    public void setOccupiedTwoSlots(OccupiedTwoSlots occupiedTwoSlots) {

        _objOccupiedTwoSlots = occupiedTwoSlots;
        if (occupiedTwoSlots == null) {
            return;
        }
        ((XmlObject)occupiedTwoSlots)._setParent(this);
    }
    /**
     * Icon renderer and compose icon have no text accessors. marshal calls their own marshal
     * methods instead of the TextElement cast it uses for the text children.
     */
    public IconRenderer getIconRenderer() {

        return _objIconRenderer;
    }
    public void setIconRenderer(IconRenderer iconRenderer) {

        _objIconRenderer = iconRenderer;
        if (iconRenderer == null) {
            return;
        }
        ((XmlObject)iconRenderer)._setParent(this);
    }
    public ComposeIcon getComposeIcon() {

        return _objComposeIcon;
    }
    public void setComposeIcon(ComposeIcon composeIcon) {

        _objComposeIcon = composeIcon;
        if (composeIcon == null) {
            return;
        }
        ((XmlObject)composeIcon)._setParent(this);
    }
    public String getPopupmenuRefText() {

        return _objPopupmenuRef == null? null: ((TextElement)_objPopupmenuRef).getText();
    }
    /**
     * Popupmenu-ref is the second required child. Null text clears it, and validate then adds an
     * ElementError for PopupmenuRef.
     */
    public void setPopupmenuRefText(String text) {

        if (text == null) {
            _objPopupmenuRef = null;
            return;
        }
        if (_objPopupmenuRef == null) {
            _objPopupmenuRef = new PopupmenuRef();
        }
        ((TextElement)_objPopupmenuRef).setText(text);
        ((XmlObject)_objPopupmenuRef)._setParent(this);
    }
    public PopupmenuRef getPopupmenuRef() {

        return _objPopupmenuRef;
    }
    public void setPopupmenuRef(PopupmenuRef popupmenuRef) {

        _objPopupmenuRef = popupmenuRef;
        if (popupmenuRef == null) {
            return;
        }
        ((XmlObject)popupmenuRef)._setParent(this);
    }
    /**
     * Returns a new array copied from the list each time, so changing the array does not change
     * the card.
     */
    public ChildPosition[] getChildPosition() {

        return (ChildPosition[])_objChildPosition.toArray(new ChildPosition[0]);
    }
    /**
     * Null or an empty array clears the current list in place. Any other array replaces the list
     * with a new copy, so an earlier getChildPositionList view keeps showing the old list after
     * that. Null entries are copied in but not given a parent.
     */
    public void setChildPosition(ChildPosition[] childPosition) {

        if (childPosition == null || childPosition.length == 0) {
            _objChildPosition.clear();
        } else {
            _objChildPosition = new ArrayList(Arrays.asList(childPosition));
            for (int i = 0; i < childPosition.length; i++) {
                if (childPosition[i] != null) {
                    ((XmlObject)childPosition[i])._setParent(this);
                }
            }
        }
    }
    /**
     * An index outside 0 to size minus one throws IndexOutOfBoundsException from ArrayList.
     */
    public ChildPosition getChildPosition(int index) {

        return (ChildPosition)_objChildPosition.get(index);
    }
    /**
     * Null removes the entry and shifts later ones down instead of storing null. For example, with
     * three entries, setChildPosition(1, null) leaves two, and the old entry at index 2 moves to
     * index 1.
     */
    public void setChildPosition(int index, ChildPosition childPosition) {

        if (childPosition == null) {
            removeChildPosition(index);
        } else {
            _objChildPosition.set(index, childPosition);
            ((XmlObject)childPosition)._setParent(this);
        }
    }
    public int getChildPositionCount() {

        return _objChildPosition.size();
    }
    public boolean isNoChildPosition() {

        return _objChildPosition.size() == 0;
    }
    /**
     * A read-only view backed by the current list. It reflects later adds and removes, but it is
     * not updated when setChildPosition(ChildPosition[]) installs a new list.
     */
    public List getChildPositionList() {

        return Collections.unmodifiableList(_objChildPosition);
    }
    /**
     * A null entry is refused and false is returned, so this path never adds null to the list.
     */
    public boolean addChildPosition(ChildPosition childPosition) {

        if (childPosition == null)
            return false;

        ((XmlObject)childPosition)._setParent(this);
        return _objChildPosition.add(childPosition);
    }
    /**
     * Only elements that are XmlObjects get this card as parent, but addAll appends every element,
     * including nulls. A null collection returns false, and so does an empty one, because addAll
     * reports that nothing changed.
     */
    public boolean addChildPosition(Collection childPositionCollection) {

        if (childPositionCollection == null)
            return false;

        Iterator it = childPositionCollection.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            if (o != null && o instanceof XmlObject) {
                ((XmlObject)o)._setParent(this);
            }
        }
        return _objChildPosition.addAll(childPositionCollection);
    }
    public ChildPosition removeChildPosition(int index) {

        return (ChildPosition)_objChildPosition.remove(index);
    }
    /**
     * Removes the first entry equal to the argument and returns whether one was found; the removed
     * entry's parent is not reset here.
     */
    public boolean removeChildPosition(ChildPosition childPosition) {

        return _objChildPosition.remove(childPosition);
    }
    public void clearChildPositionList() {

        _objChildPosition.clear();
    }
    /**
     * The output order is fixed by this method, not by the order in which the elements were read,
     * so unmarshal followed by marshal can reorder children. Each child's stored comments are
     * written just before it.
     */
    public Element marshal() {

        Element element_ = new Element(get_TagName());
        if (_objDescription != null) {
            element_.addComment(((XmlObject)_objDescription)._marshalCommentList());
            element_.addContent(((TextElement)_objDescription).marshal());
        }
        if (_objType != null) {
            element_.addComment(((XmlObject)_objType)._marshalCommentList());
            element_.addContent(((TextElement)_objType).marshal());
        }
        if (_objLabel != null) {
            element_.addComment(((XmlObject)_objLabel)._marshalCommentList());
            element_.addContent(((TextElement)_objLabel).marshal());
        }
        if (_objClassName != null) {
            element_.addComment(((XmlObject)_objClassName)._marshalCommentList());
            element_.addContent(((TextElement)_objClassName).marshal());
        }
        if (_objLabelVisible != null) {
            element_.addComment(((XmlObject)_objLabelVisible)._marshalCommentList());
            element_.addContent(((TextElement)_objLabelVisible).marshal());
        }
        if (_objOccupiedTwoSlots != null) {
            element_.addComment(((XmlObject)_objOccupiedTwoSlots)._marshalCommentList());
            element_.addContent(((TextElement)_objOccupiedTwoSlots).marshal());
        }
        if (_objIconRenderer != null) {
            element_.addComment(((XmlObject)_objIconRenderer)._marshalCommentList());
            element_.addContent(_objIconRenderer.marshal());
        }
        if (_objComposeIcon != null) {
            element_.addComment(((XmlObject)_objComposeIcon)._marshalCommentList());
            element_.addContent(_objComposeIcon.marshal());
        }
        if (_objPopupmenuRef != null) {
            element_.addComment(((XmlObject)_objPopupmenuRef)._marshalCommentList());
            element_.addContent(((TextElement)_objPopupmenuRef).marshal());
        }
        // Child positions go out last, in list order, and null entries are skipped.
        Iterator it = _objChildPosition.iterator();
        while(it.hasNext()) {
            ChildPosition childPosition = (ChildPosition)it.next();
            if (childPosition != null) {
                element_.addComment(((XmlObject)childPosition)._marshalCommentList());
                element_.addContent(childPosition.marshal());
            }
        }
        // Comments that followed the last child element, collected by unmarshal, are written at
        // the end.
        element_.addComment(((XmlObject)this)._marshalBottomCommentList());
        return element_;
    }
    /**
     * A null element gives a null card. Child elements whose names match no known tag are ignored.
     */
    public static Card unmarshal(Element element_) {

        if (element_ == null) {
            return null;
        }
        Card instance_ = new Card();
        // Collects the comments seen since the last element. The list is created only when a
        // comment appears, so a child with no comments before it receives null.
        ArrayList comments = null;
        List children = element_.getChildObjects();
        Iterator it = children.iterator();
        while(it.hasNext()) {
            Object object_ = it.next();
            if (object_ instanceof Comment) {
                if (comments == null) {
                    comments = new ArrayList(2);
                }
                comments.add(object_);
            } else if (object_ instanceof Element) {
                Element subelement_ = (Element)object_;
                String subelement_name_ = subelement_.getName();
                // The tag checks are separate ifs, so a name is tested against every tag. If a
                // single-valued element appears twice, the setter keeps the later one.
                if (subelement_name_.equals(Description._tagName)) {
                    Description description = Description.unmarshal(subelement_);
                    instance_.setDescription(description);
                    description._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(Type._tagName)) {
                    Type type = Type.unmarshal(subelement_);
                    instance_.setType(type);
                    type._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(Label._tagName)) {
                    Label label = Label.unmarshal(subelement_);
                    instance_.setLabel(label);
                    label._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(ClassName._tagName)) {
                    ClassName className = ClassName.unmarshal(subelement_);
                    instance_.setClassName(className);
                    className._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(LabelVisible._tagName)) {
                    LabelVisible labelVisible = LabelVisible.unmarshal(subelement_);
                    instance_.setLabelVisible(labelVisible);
                    labelVisible._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(OccupiedTwoSlots._tagName)) {
                    OccupiedTwoSlots occupiedTwoSlots = OccupiedTwoSlots.unmarshal(subelement_);
                    instance_.setOccupiedTwoSlots(occupiedTwoSlots);
                    occupiedTwoSlots._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(IconRenderer._tagName)) {
                    IconRenderer iconRenderer = IconRenderer.unmarshal(subelement_);
                    instance_.setIconRenderer(iconRenderer);
                    iconRenderer._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(ComposeIcon._tagName)) {
                    ComposeIcon composeIcon = ComposeIcon.unmarshal(subelement_);
                    instance_.setComposeIcon(composeIcon);
                    composeIcon._unmarshalCommentList(comments);
                }
                if (subelement_name_.equals(PopupmenuRef._tagName)) {
                    PopupmenuRef popupmenuRef = PopupmenuRef.unmarshal(subelement_);
                    instance_.setPopupmenuRef(popupmenuRef);
                    popupmenuRef._unmarshalCommentList(comments);
                }
                // Each child-position element is appended, which keeps the entries in document
                // order.
                if (subelement_name_.equals(ChildPosition._tagName)) {
                    ChildPosition childPosition = ChildPosition.unmarshal(subelement_);
                    instance_.addChildPosition(childPosition);
                    childPosition._unmarshalCommentList(comments);
                }
                // The reset runs after every element, recognised or not, so comments before an
                // unknown element are dropped rather than passed on to the next child.
                comments = null;
            }
        }
        // Whatever comments follow the last element become the card's bottom comments, or null if
        // there are none.
        instance_._unmarshalBottomCommentList(comments);
        return instance_;
    }
    /**
     * With go true, validation stops and returns at the first error, checking children in marshal
     * order. With go false, it collects errors from every child. It returns null, not an empty
     * list, when nothing was found.
     */
    public ErrorList validate(boolean go) {

        ErrorList errorList = new ErrorList();
        if (_objDescription != null) {
            errorList.add(_objDescription.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        if (_objType != null) {
            errorList.add(_objType.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;

            }
        } else {
            // Type is absent, so an ElementError naming the Type class is recorded against this
            // card.
            errorList.add(new ElementError(this,
                    typeClass == null ? (typeClass = class$("com.huawei.iview.templates.devicepanel.model.xml.Type")) : typeClass));
            if (go && errorList.size() > 0) {
                return errorList;

            }
        }
        if (_objLabel != null) {
            errorList.add(_objLabel.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        if (_objClassName != null) {
            errorList.add(_objClassName.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        if (_objLabelVisible != null) {
            errorList.add(_objLabelVisible.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }

        if (_objOccupiedTwoSlots != null) {
            errorList.add(_objOccupiedTwoSlots.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        if (_objIconRenderer != null) {
            errorList.add(_objIconRenderer.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        if (_objComposeIcon != null) {
            errorList.add(_objComposeIcon.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;
            }
        }
        if (_objPopupmenuRef != null) {
            errorList.add(_objPopupmenuRef.validate(go));
            if (go && errorList.size() > 0) {
                return errorList;

            }
        } else {
            // Popupmenu-ref is the second required child. Its absence is recorded in the same way
            // as a missing type.
            errorList.add(new ElementError(this,
                    popupmenuRefClass == null ? (popupmenuRefClass = class$("com.huawei.iview.templates.devicepanel.model.xml.PopupmenuRef")) : popupmenuRefClass));
            if (go && errorList.size() > 0) {
                return errorList;

            }
        }
        // Every non-null child position is validated in list order, and each can stop the run
        // early when go is true.
        Iterator it = _objChildPosition.iterator();
        while(it.hasNext()) {
            Object object = it.next();
            if (object != null) {
                errorList.add(((ChildPosition)object).validate(go));
                if (go && errorList.size() > 0) {
                    return errorList;
                }
            }
        }
        return (errorList.size() == 0? (ErrorList)null: errorList);
    }
    public List _getChildren() {

        List children = new ArrayList();
        if (_objDescription != null) {
            children.add(_objDescription);
        }
        if (_objType != null) {
            children.add(_objType);
        }
        if (_objLabel != null) {
            children.add(_objLabel);
        }
        if (_objClassName != null) {
            children.add(_objClassName);
        }
        if (_objLabelVisible != null) {
            children.add(_objLabelVisible);
        }
        if (_objOccupiedTwoSlots != null) {
            children.add(_objOccupiedTwoSlots);
        }
        if (_objIconRenderer != null) {
            children.add(_objIconRenderer);
        }
        if (_objComposeIcon != null) {
            children.add(_objComposeIcon);
        }
        if (_objPopupmenuRef != null) {
            children.add(_objPopupmenuRef);
        }
        // The child-position list is added as one entry, not flattened, so the result holds single
        // elements followed by at most one List.
        if (_objChildPosition != null && _objChildPosition.size() > 0) {
            children.add(_objChildPosition);
        }
        return children;
    }
    public String get_TagName() {

        return _tagName;
    }
    /**
     * Resolves a class by its full name and turns ClassNotFoundException into
     * NoClassDefFoundError, so a missing class fails as an Error instead of a checked exception.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    /**
     * The element name that marshal writes through get_TagName. The field is static and not final,
     * so assigning it changes the name for every Card.
     */
    public static String _tagName = "card";
}
