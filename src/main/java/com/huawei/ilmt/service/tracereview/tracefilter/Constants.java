/*
 * Shared values for the trace filter module: a timestamp pattern, the field type names that decide
 * how a condition is compared, and keys into the filter resource bundle for labels, button text,
 * dialog titles and messages. FilterController passes the keys to its getString methods, and
 * matches the type names against each condition field's type when it filters rows.
 */
package com.huawei.ilmt.service.tracereview.tracefilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface Constants {
    /**
     * Both the row's cell text and the condition value are parsed with this pattern into epoch
     * milliseconds before comparing. Text that does not match throws ParseException, which the
     * controller reports with ResKey_FilterExecutionError_Time and treats as a rejected row.
     */
    static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Matched with equals against FilterField.getType(). Integer and TimeStamp values are parsed
     * to long; String, Enumeration and any other type are compared as text, using the
     * case-sensitivity flag.
     */
    static final String FieldType_Integer = "Integer";
    static final String FieldType_String = "String";
    static final String FieldType_Enumeration = "Enumeration";
    static final String FieldType_TimeStamp = "TimeStamp";

    /**
     * Same text as FieldType_Integer, but this is a resource bundle key, so it can be changed
     * independently of the type matching.
     */
    static final String ResKey_IntegerType = "Integer";

    static final String ResKey_StringType = "String";

    static final String ResKey_EnumerationType = "Enumeration";

    static final String ResKey_TimeStampType = "TimeStamp";

    static final String ResKey_FilteringField = "FilteringField";

    static final String ResKey_FilteringValueType = "FilteringValueType";

    static final String ResKey_FilteringAlgorithm = "FilteringAlgorithm";

    static final String ResKey_FilteringValue = "FilteringValue";

    static final String ResKey_FilterName = "FilterName";
    static final String ResKey_FilterName1 = "FilterName1";

    static final String ResKey_FilterDescription = "FilterDescription";
    static final String ResKey_FilterDescription1 = "FilterDescription1";

    /**
     * Key values must match the bundle's keys exactly, spelling included; changing a value here
     * breaks the lookup even if the constant name stays the same.
     */
    static final String ResKey_InvertFiltringByCondition = "InvertFiltringByCondition";

    static final String ResKey_SensitiveCase = "SensitiveCase";

    static final String ResKey_Filter = "filter";

    static final String ResKey_NewButtonStr = "NewButtonStr";

    static final String ResKey_ModifyButtonStr = "ModifyButtonStr";

    static final String ResKey_DeleteButtonStr = "DeleteButtonStr";

    static final String ResKey_ApplyButtonStr = "ApplyButtonStr";

    static final String ResKey_CancelButtonStr = "CancelButtonStr";

    static final String ResKey_OKButtonStr = "OKButtonStr";

    static final String ResKey_CloseButtonStr = "CloseButtonStr";

    static final String ResKey_FilterButtonStr = "FilterButtonStr";

    static final String ResKey_CancelApplyButtonStr = "CancelApplyButtonStr";

    static final String ResKey_FilterConditionSettingStr = "FilterConditionSettingStr";

    static final String ResKey_AddConditonButtonStr = "AddConditonButtonStr";

    static final String ResKey_DelConditonButtonStr = "DelConditonButtonStr";

    static final String ResKey_HelpPanelStr = "HelpPanelStr";

    /**
     * The value carries a "Str" suffix that the constant name lacks, so search the bundle by
     * value, not by name.
     */
    static final String ResKey_IsInverseFiltedBox = "IsInverseFiltedBoxStr";

    static final String ResKey_IsCaseSensitiveBox = "IsCaseSensitiveBoxStr";

    static final String ResKey_ModifyOneFilterOnceMsg = "ModifyOneFilterOnceMsg";

    static final String ResKey_ExecuteOneFilterOnceMsg = "ExecuteOneFilterOnceMsg";

    static final String ResKey_ChooseModifyingFilterMsg = "ChooseModifyingFilterMsg";

    static final String ResKey_ChooseDeletingFilterMsg = "ChooseDeletingFilterMsg";

    static final String ResKey_ChooseExecutingFilterMsg = "ChooseExecutingFilterMsg";

    static final String ResKey_ConfirmDeleteMsg = "ConfirmDeleteMsg";

    static final String ResKey_FilterConditonMustNotBeNullMsg = "FilterConditonMustNotBeNullMsg";

    static final String ResKey_FilterNameMustNotBeNullMsg = "FilterNameMustNotBeNullMsg";

    static final String ResKey_FilterCountUpperLimit20Msg = "FilterCountUpperLimit20Msg";

    static final String ResKey_TitleFilterByColumn = "TitleFilterByColumn";

    static final String ResKey_TitleNewFilterStr = "TitleNewFilterStr";

    static final String ResKey_TitleModifyFilterStr = "TitleModifyFilterStr";

    static final String ResKey_TitleFilter = "TitleFilter";

    static final String ResKey_ConfirmNewWhenDeletedMsg = "ConfirmNewWhenDeletedMsg";

    static final String ResKey_RenameWhenReduplicatedMsg = "RenameWhenReduplicatedMsg";

    static final String ResKey_FilterValueMustNotBeNullMsg = "FilterValueMustNotBeNullMsg";

    static final String ResKey_ConfirmationStr = "ConfirmationStr";

    /**
     * Formatted with MessageFormat using {field name, cell value} when Long.parseLong fails on
     * either side. If formatting throws, getString returns the raw pattern.
     */
    static final String ResKey_FilterExecutionError_Long = "FilterExecutionError_Long";

    static final String ResKey_FilterExecutionError_Time = "FilterExecutionError_Time";

    static final String ResKey_noDiskSpace = "noDiskSpace";
    static final String INVERT_FILTERING_MSG = "Invert_Filtering_msg";
    static final String HELP_LABEL_MSG = "Help_label_msg";
    static final String INPUT_FILTERING_CONTENT = "input_filtering_content";

    // Strings to constrict the logical relation of the conditions
    static final String STR_AND = "str_And";
    /**
     * These values are bundle keys, not the relation text itself; the controller checks a
     * condition relation against its own "and"/"or" literals, ignoring case.
     */
    static final String STR_OR = "str_Or";

}
