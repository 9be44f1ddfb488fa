package com.huawei.ilmt.adaptor.service.trace.conf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The messages of a LineAnalyzer seen by key: the keys to encode and whether each is selected.
 */
public class ComponentHandler
{
    private final LineAnalyzer analyzer;

    ComponentHandler(LineAnalyzer analyzer)
    {
        this.analyzer = analyzer;
    }

    /**
     * @return the keys (ArrayList of String parts) of all messages, in file order
     */
    public Collection getCandidateKeys()
    {
        Collection candidates = new ArrayList();
        Iterator values = analyzer.keyValues();
        while (values.hasNext())
        {
            candidates.add(values.next());
        }
        return candidates;
    }

    public boolean isComponentSelected(ArrayList key)
    {
        String name = analyzer.getName(key);
        return null != name && Boolean.TRUE.equals(analyzer.isSelected(name));
    }
}
