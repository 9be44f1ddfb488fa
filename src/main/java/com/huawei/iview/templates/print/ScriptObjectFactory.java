/*
 * Turns the name of an existing file into a ScriptObject chosen by the file's extension.
 */
package com.huawei.iview.templates.print;

import java.io.File;
import java.io.FileNotFoundException;

final class ScriptObjectFactory {

	private ScriptObjectFactory() {
	};

	static ScriptObject getScriptObject(final String filename) throws FileNotFoundException {
		final File f = new File(filename);
		if (!f.exists() || !f.isFile()) {
			throw new FileNotFoundException(filename);
		}
		// The match ignores case, so "a.HTM" and "a.html" both give an HtmlScriptObject, and any
		// other extension throws IllegalArgumentException.
		if (filename.toLowerCase().endsWith(".html") || filename.toLowerCase().endsWith(".htm")) {
			return new HtmlScriptObject(f);
		}
		throw new IllegalArgumentException("Unknown what type of file of " + filename);
	}

}
