package com.huawei.ilmt.common.util.timelocalization.initialize;

import com.huawei.ilmt.common.util.timelocalization.TimeConvertInterface;
import com.huawei.ilmt.extern.framework.integration.TimeLocalizable;

/**
 * <p>Factory of the shared convertors by display mode flag.</p>
 */
public interface EmsFlyweightFactory {

    /**
     * server flag
     */
    int SERVER = 0;

    /**
     * 客户端 flag
     */
    int CLIENT = 1;

    /**
     * NE flag
     */
    int NE = 2;

    /**
     * @param type display mode flag
     * @return convertor of the type
     */
    TimeConvertInterface getConvertor(int type);

    /**
     * @return TimeLocalizable
     * @throws TimeLocalizationExeption TimeLocalizationExeption.
     */
    TimeLocalizable getTimeLocalizable() throws TimeLocalizationExeption;

}
