package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.iview.framework.modulemanagement.ModuleManagementException;

/**
 * <p>
 * Keeper of a time convertor.
 * </p>.
 * 
 * 
 */
public interface ConvertorKeeperInterface {

    /**
     * Keeper that does nothing.
     */
    ConvertorKeeperInterface NULL = new ConvertorKeeperInterface() {
        // This is a stateless shared keeper for unknown NEs, so every method is a no-op.
        public void clear() throws ModuleManagementException {
            // do nothing.
        }

        public TimeConvertInterface getConvertor() {
            // Always the same shared TimeConvertInterface.NULL instance.
            return TimeConvertInterface.NULL;
        }

        public void init() throws TimeLocalizationExeption {
            // do nothing
        }

        // Any value, including null, is ignored.
        public void updateNeTimeZone(Object newNeTimeZone) {
            // do nothing
        }
    };

    /**
     * Initializes the keeper.
     * 
     * @throws TimeLocalizationExeption TimeLocalizationExeption.
     */
    void init() throws TimeLocalizationExeption;

    /**
     * Updates the NE time zone.
     * 
     * @param newNeTimeZone new NE time zone
     */
    void updateNeTimeZone(Object newNeTimeZone);

    /**
     * clear converter.
     *
     * @throws ModuleManagementException ModuleManagementException
     */
    void clear() throws ModuleManagementException;

    /**
     * @return  timeConvertInterface
     */
    TimeConvertInterface getConvertor();
}
