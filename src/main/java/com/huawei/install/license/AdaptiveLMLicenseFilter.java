/*
 * Package filter that accepts a package only when its bom field exactly equals one of the given
 * strings. Matching is case-sensitive, and an empty array rejects every package.
 */
package com.huawei.install.license;

import com.huawei.install.packagemgr.PackageFilter;

public class AdaptiveLMLicenseFilter extends PackageFilter {
    private String[] validBoms;

    public AdaptiveLMLicenseFilter(String[] boms) {
        super();
        this.validBoms = boms;
    }

    public boolean accept(com.huawei.install.packagemgr.Package pck) {
        for(int i = 0; i < this.validBoms.length; ++i) {
            if(pck.bom.equals(this.validBoms[i])) {
                return true;
            }
        }

        return false;
    }
}
