package com.huawei.ilmt.service.tracereview;

import com.huawei.iview.util.FileChooserFilter;

/**
 * Filter of trace files by extension (directories pass), as used by the batch conversion.
 */
public class TmfFileFilter extends FileChooserFilter
{
    public TmfFileFilter(String extension)
    {
        super(extension);
    }
}
