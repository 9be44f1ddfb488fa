/*
 * Holds the UI builder's shared constants: default sizes for each widget kind, event codes, widget
 * type codes and validation modes. Codes are compared by value in switch statements and with ==,
 * so each must stay unique within its own group. Groups reuse the same numbers; INIT_EVENT,
 * NORMAL_PANEL and LOSTFOCUS_MODE are all 0. Only the context of a comparison tells which group a
 * value belongs to.
 */
package com.huawei.ilmt.common.uibuilder.component;

import java.awt.Dimension;

/**
 * The Class is used to define EnumConstant for facilitating maintenance
 */
public class EnumConstant
{   
    /**
     * Dimension of the component
     */
    public static final Dimension LABEL_SIZE          = new Dimension(80, 20);
    public static final Dimension TEXTFIELD_SIZE      = new Dimension(120, 20);
    /**
     * EditableComboBoxAdapter uses this for both the preferred and the minimum size, so the combo
     * does not shrink below 120 by 20.
     */
    public static final Dimension COMBOBOX_SIZE       = new Dimension(120, 20);
    public static final Dimension DATECHOOSER_SIZE    = new Dimension(160, 20);
    public static final Dimension FILECHOOSER_SIZE    = new Dimension(240, 20);
    public static final Dimension CHECKBOX_SIZE       = new Dimension(80, 20);
    public static final Dimension SPINNER_SIZE        = new Dimension(120, 20);
    public static final Dimension IPADDRESS_SIZE      = new Dimension(120, 20);
    public static final Dimension PASSWORD_SIZE       = new Dimension(120, 20);
    public static final Dimension RADIX_SIZE          = new Dimension(120, 20);
    public static final Dimension THREESTATECOMBOBOX_SIZE  = new Dimension(120,20);
    public static final Dimension CHECKBOXLIST_SIZE   = new Dimension(200, 140);
    public static final Dimension RADIOBUTTON_SIZE    = new Dimension(120, 20);
    
    /**
     * Define all kinds of EVENT
     */
    public static final int INIT_EVENT               = 0;
    /**
     * EditableComboBoxAdapter.valueChanged gives these codes other meanings: CHANGE sets the
     * value, INIT adds an item, and ACTION removes one. Its processEvent ignores
     * ITEMSTATECHANGED_EVENT.
     */
    public static final int ACTION_EVENT             = 1;
    public static final int CHANGE_EVENT             = 2;
    public static final int ITEMSTATECHANGED_EVENT   = 3;
    
    /**
     * Define Component type of the widget
     */
    public static final int NORMAL_PANEL             = 0;
    /**
     * Panel types share the numbering with widget types, so the whole sequence from 0 to 27 must
     * stay free of duplicates.
     */
    public static final int CHECK_PANEL              = 1;
    
    /**
     * Widget type codes continue after the panel codes without gaps; a new type would take the
     * next unused number.
     */
    public static final int LABEL                    = 2;
    public static final int TEXTFIELD                = 3;
    public static final int IPADDRESS                = 4;
    public static final int PASSWORD                 = 5;

    public static final int SINGLE_CHECKBOX          = 6;
    
    public static final int COMBOBOX                 = 7;
    public static final int THREE_STATE_COMBOBOX     = 8;
    
    public static final int INTEGER_SPINNER          = 9;
    
    public static final int FILEOPEN_CHOOSER         = 10;
    public static final int FILESAVE_CHOOSER         = 11;
    
    public static final int DATE_CHOOSER_FIELD       = 12;
    
    public static final int BIN_FIELD                = 13;
    public static final int OCT_FIELD                = 14;
    public static final int DEC_FIELD                = 15;
    public static final int HEX_FIELD                = 16;

    public static final int GROUP_CHECKBOX_LIST      = 17;
    
    public static final int EDITABLE_COMBOBOX        = 18;
    
    public static final int RADIO_BUTTON             = 19;
    public static final int BUTTON_GROUP             = 20;
    
    public static final int HORIZONTAL_GLUE          = 21;
    public static final int VERTICAL_GLUE            = 22;
    public static final int COMPONENT_PANEL          = 23;
    public static final int CHECK_COMBOX             = 24;
    
    public static final int NUMERIC_FIELD            = 25;
    
    public static final int RECORDABLE_COMBOBOX      = 26;
    public static final int ASSOCIATION_COMBOBOX     = 27;
    
    /**
     * Validation modes. EditableComboBoxAdapter defaults to LOSTFOCUS_MODE, and in OKBUTTON_MODE
     * it builds its integer field with an empty modifyText.
     */
    public static final int LOSTFOCUS_MODE           = 0;
    public static final int OKBUTTON_MODE            = 1;
}
