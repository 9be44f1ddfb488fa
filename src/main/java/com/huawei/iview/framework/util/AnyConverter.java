/*
 * Builds CORBA Any argument arrays from typed parameter lists and converts single values both ways
 * by looking up a per-type helper. The constructor registers eight helpers twice, keyed by type
 * name and by TCKind code, all sharing the given ORB. getParameters, getAny and getParameterValue
 * resolve helpers by type name, while get resolves them by TCKind code, so a caller holding an
 * Any's type kind can find the matching converter.
 */
package com.huawei.iview.framework.util;

import com.huawei.iview.framework.modulemanagement.Parameter;
import com.huawei.iview.framework.modulemanagement.ParameterList;

import java.util.Hashtable;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public class AnyConverter {

	/**
	 * Helpers keyed by type name such as "String" or "long"; Hashtable lookups are case-sensitive,
	 * so "string" finds nothing.
	 */
	protected Hashtable converterStore = new Hashtable();
	protected ORB orb = null;
	/**
	 * The same helpers keyed by Integer TCKind code, so TCKind._tk_string maps to the string
	 * helper.
	 */
	protected Hashtable converterTCKindStore = new Hashtable();
	
	public AnyConverter(ORB orb) {
		this.orb = orb;
		AnyTypeHelper anyTypeHelper = null;
		
		anyTypeHelper = new AnyInt(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyShort(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyString(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyBoolean(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyLong(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyDouble(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyFloat(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
		
		anyTypeHelper = new AnyChar(this.orb);
		converterStore.put(anyTypeHelper.getTypeInfo(), anyTypeHelper);
		converterTCKindStore.put(anyTypeHelper.getTypeCode(), anyTypeHelper);
	}
	
	/**
	 * The array alternates type name and value, so {"short","7","String","x"} yields two Anys in
	 * slots 0 and 1; a pair with an unregistered type name, or a value that fails to convert,
	 * leaves its slot null.
	 */
	public Any[] getParameters(String[] parameterList) {
		Any[] anyParams = null;
		AnyTypeHelper anyTypeHelper = null;
		
		if (parameterList != null) {
			anyParams = new Any[(parameterList.length/2)];
			for (int i=0; i<parameterList.length; i=i+2) {
				anyTypeHelper = (AnyTypeHelper) converterStore.get(parameterList[i]);
				if (anyTypeHelper != null)
					anyParams[(i/2)] = anyTypeHelper.getAnyObject(parameterList[i+1]);
			}
		} else {/* Without parameters, "null" is sent as both type and value. */
			anyParams = new Any[2];
			AnyString anyString = new AnyString(orb);
			anyParams[0] = anyString.getAnyObject("null");
			anyParams[1] = anyString.getAnyObject("null");
		}
    	return anyParams;
	}

	public Any[] getParameters(ParameterList parameterList) {
		Any[] anyParams = null;
		AnyTypeHelper anyTypeHelper = null;
		Parameter parameter = null;
		
		if (parameterList != null) {
			// Slots line up with parameter positions; a null parameter or an unregistered type
			// leaves that slot null.
			anyParams = new Any[parameterList.getParamCount()];
			for (int i=0; i<parameterList.getParamCount(); i++) {
				parameter = parameterList.getParameter(i);
				if (parameter != null) {
					anyTypeHelper = (AnyTypeHelper) converterStore.get(parameter.getParamType());
					if (anyTypeHelper != null)
						anyParams[i] = anyTypeHelper.getAnyObject(parameter.getParamValue());
				}
			}
		} else {/* Without parameters, "null" is sent as both type and value. */
			anyParams = new Any[2];
			AnyString anyString = new AnyString(orb);
			anyParams[0] = anyString.getAnyObject("null");
			anyParams[1] = anyString.getAnyObject("null");
		}
    	return anyParams;
	}
	
	/**
	 * Returns null for a code that no helper registered.
	 */
	public AnyTypeHelper get(Integer TCKind) {
		return (AnyTypeHelper) converterTCKindStore.get(TCKind);
	}

	/**
	 * An unregistered type name gives null instead of an Any.
	 */
	public Any getAny(String searchTypeInfo, Object obj) {
		Any anyObject = null;
		AnyTypeHelper anyTypeHelper = (AnyTypeHelper) converterStore.get(searchTypeInfo);
		if (anyTypeHelper != null) anyObject = anyTypeHelper.getAnyObject(obj);
		return anyObject;
	}
	
	public Object getParameterValue(String searchTypeInfo, Any item) {
		Object result = null;
		// A null type name returns null without reading the Any.
		if (searchTypeInfo != null) {
			result = ((AnyTypeHelper) converterStore.get(searchTypeInfo)).getParameterValue(item);
		}
		return result;
	}
	
}
