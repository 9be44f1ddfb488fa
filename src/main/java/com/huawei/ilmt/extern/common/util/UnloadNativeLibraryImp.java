/*
 * Frees the native libraries registered with a class loader by reaching into ClassLoader's private
 * fields through reflection. unloadNativeLibrary reads the loader's library list, traces its names
 * through the private toString helper, removes each name from the loaded-name list, clears the
 * library list and requests garbage collection.
 */
package com.huawei.ilmt.extern.common.util;

import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Vector;

/**
 * Releases the native libraries of a class loader by clearing the
 * private bookkeeping fields of java.lang.ClassLoader through reflection.
 */
public class UnloadNativeLibraryImp implements UnloadNativeLibrary{
	/**
	 * Builds a bracketed, comma-separated list from each element's private name field; any
	 * reflection failure is traced and yields null.
	 */
	private String toString(Vector vector){
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		try{
			for(Iterator it = vector.iterator();it.hasNext();){
				Object o = it.next();
				Field name = o.getClass().getDeclaredField("name"); 
				name.setAccessible(true);
				sb.append(name.get(o) + ", ");
			}
		}catch(Exception e){
			DebugTracer.trace(e);
			return null;
		}
		// Strips the trailing ", "; e.g. names x and y give "[x, y, " and end as "[x, y]", while
		// an empty vector stays "[]".
		if(sb.length() > 1){
			sb.deleteCharAt(sb.length() - 1);
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		return sb.toString();
	}
	public boolean unloadNativeLibrary(ClassLoader loader) {
		if(loader == null){
			DebugTracer.trace(DebugTracer.DEBUG_TRACE,
					"UnloadNativeLibraryImp",
					"private static boolean unloadNativeLibrary(ClassLoader loader)",
					"loader is null.");
			return false;
		}
		try{
			Field nativeLibraries = ClassLoader.class.getDeclaredField("nativeLibraries"); 
			nativeLibraries.setAccessible(true);
			Vector libs = (Vector)nativeLibraries.get(loader);
			// A clone is passed, so the helper iterates a copy rather than the live list.
			DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
					"UnloadNativeLibraryImp",
					"private static boolean unloadNativeLibrary(ClassLoader loader)",
					"nativeLibraries: " + toString((Vector)libs.clone()));
			
			Field loadedLibraryNames = ClassLoader.class.getDeclaredField("loadedLibraryNames"); 
			loadedLibraryNames.setAccessible(true);
			Vector loadedLibraryNameslib = (Vector)loadedLibraryNames.get(loader);
			
			Iterator it = libs.iterator();
			// Names are removed while holding the name list's lock, and the library list is
			// cleared only after the loop, because clearing it mid-iteration would invalidate the
			// iterator.
			synchronized(loadedLibraryNameslib){
				while(it.hasNext()){
					Object o = it.next();
					Field f = o.getClass().getDeclaredField("name");
					f.setAccessible(true);
					loadedLibraryNameslib.remove(f.get(o));
				}
			}
			libs.clear();
			{
				Field cles = ClassLoader.class.getDeclaredField("classes");
				cles.setAccessible(true);
				Vector classes = (Vector)cles.get(loader);
				DebugTracer.trace(DebugTracer.DEBUG_TRACE, 
						"UnloadNativeLibraryImp",
						"private static boolean unloadNativeLibrary(ClassLoader loader)",
						"clear all the loaded classes. count: " + classes);
			}
			System.gc();
			return true;
		}catch(Exception e){
			DebugTracer.trace(e);
			return false;
		}
	}
}
