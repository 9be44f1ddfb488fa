/*
 * Clears the native libraries a class loader has recorded by reaching into private ClassLoader
 * fields through reflection. unloadNativeLibrary reads the loader's library list and logs it
 * through the toString helper. It then removes each library's name from the loader's loaded-name
 * set while holding that set's lock, empties the list and requests garbage collection. Both
 * methods read each entry's private "name" field, so they depend on the runtime's internal
 * ClassLoader layout. Any reflection failure is traced and turned into a null or false result.
 */
package com.huawei.ilmt.adaptor.service.unload;

import com.huawei.ilmt.extern.common.util.UnloadNativeLibrary;
import com.huawei.iview.util.DebugTracer;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Vector;

public class UnloadNativeLibraryImp implements UnloadNativeLibrary {

    /**
     * Joins each entry's name field into "[a, b]". For names x and y the buffer becomes "[x, y, ",
     * the two deletes drop the trailing ", " and "]" closes it. An empty vector leaves only "[",
     * so nothing is deleted and "[]" results. Returns null if any entry's name cannot be read.
     */
    private String toString(Vector vector){
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        try{
            for (Iterator it = vector.iterator(); it.hasNext();) {
                Object o = it.next();
                Field name = o.getClass().getDeclaredField("name");
                name.setAccessible(true);
                sb.append(name.get(o) + ", ");
            }
        }catch(Exception e){
            DebugTracer.trace(e);
            return null;
        }
        if(sb.length() > 1){
            sb.deleteCharAt(sb.length() - 1);
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");
        return sb.toString();
    }

    public boolean unloadNativeLibrary(ClassLoader loader) {
        if(loader == null){
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UnloadNativeLibraryImp", "private static boolean unloadNativeLibrary(ClassLoader loader)" , "loader is null.");
            return false;
        }
        try{
            //get the all the loaded nativelibraries in the loader
            Field nativeLibraries = ClassLoader.class.getDeclaredField("nativeLibraries");
            nativeLibraries.setAccessible(true);
            Vector libs = (Vector) nativeLibraries.get(loader);
            // A clone is logged so that building the text does not iterate the loader's live
            // vector.
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UnloadNativeLibraryImp", "private static boolean unloadNativeLibrary(ClassLoader loader)" , "nativeLibraries: " + toString((Vector)libs.clone()));
            //get the loaded library names in the context of the loader
            Field loadedLibraryNames = ClassLoader.class.getDeclaredField("loadedLibraryNames");
            loadedLibraryNames.setAccessible(true);
            Vector loadedLibraryNameslib = (Vector) loadedLibraryNames.get(loader);
            //unload library.
            Iterator it = libs.iterator();
            synchronized(loadedLibraryNameslib){
                while (it.hasNext()) {
                    Object o = it.next();
                    Field f = o.getClass().getDeclaredField("name");
                    f.setAccessible(true);
                    // Names are read from the entries before the list is cleared below, because
                    // clearing discards the only source of those names.
                    loadedLibraryNameslib.remove(f.get(o));
                }
            }
            //clear all the elements.
            libs.clear();
            Field cles = ClassLoader.class.getDeclaredField("classes");
            cles.setAccessible(true);
            Vector classes = (Vector)cles.get(loader);
            DebugTracer.trace(DebugTracer.DEBUG_TRACE, "UnloadNativeLibraryImp", "private static boolean unloadNativeLibrary(ClassLoader loader)" , "clear all the loaded classes. count: " + classes);
            System.gc();
            return true;
        }catch(Exception e){
            DebugTracer.trace(e);
            return false;
        }
    }


}
