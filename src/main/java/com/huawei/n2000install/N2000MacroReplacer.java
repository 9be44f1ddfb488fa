/*
 * A package callback that writes each package's variable values into its configuration files. The
 * constructor reads all variables from the package XML files and records the matching
 * configuration files once. execute then loads that package's macros into the shared manager and
 * rewrites its files.
 */
package com.huawei.n2000install;

import com.huawei.install.packagemgr.Package;
import com.huawei.install.packagemgr.PackageCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class N2000MacroReplacer extends PackageCallback
{
    private VariableManager variableMgr = null;
    
    private N2000MacroManager macroMgr = null;
    
    public N2000MacroReplacer()
    {
        this.variableMgr = new VariableManager();
        this.variableMgr.assign();

        this.macroMgr = new N2000MacroManager();
        this.macroMgr.matchFiles();
    }
    
    public void execute(Package pkg)
    {
        ArrayList variables = variableMgr.getVariables(pkg.name);
        // A package with no entry, or with an empty list, is left untouched and its macros are not
        // cleared.
        if (null == variables || 0 == variables.size()) return;
        
        this.macroMgr.clearMacro();
        MacroInfo info = null;
        for (Iterator it = variables.iterator(); it.hasNext(); )
        {
            info = (MacroInfo)it.next();
            this.macroMgr.addMacro(info.macroName, info.macroValue);
        }

        //Replace macros in files
        macroMgr.replace(pkg.name);
    }
}
