package com.huawei.install.cui;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class is used by components.
 */
public abstract class CComponent {
	private String name = "";
	private String consoleInput = "";
	
	/**
	 * Maps a component name to the list of inputs that make this component visible. It is created
	 * on the first addCondition.
	 */
	Map conditionMap = null;
	
	/**
	 * prints the current component to the console.
	 */
	public void show() {}
	
	/**
	 * 接收命令行输入缓冲输入的信息
	 */
	public boolean input() throws IOException {
		return true;
	}

	private static final InputStream STDIN = new FileInputStream(FileDescriptor.in);

	/**
	 * Reads one line of the standard input byte by byte, taking nothing past it: answers fed
	 * through a pipe stay for the next prompt and for the installer's child JVM (a BufferedReader
	 * per prompt swallowed them). Null at the end of the input.
	 */
	static String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = STDIN.read()) >= 0 && c != '\n') {
			line.write(c);
		}
		return c < 0 && line.size() == 0 ? null : line.toString().replace("\r", "");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConsoleInput() {
		return consoleInput;
	}
	
	public void setConsoleInput(String consoleInput) {
		this.consoleInput = consoleInput;
	}
	/**
	 * do not modify the returned map after receiving returned value.
	 */
	public Map getConditionMap() {
		// Null when no condition was ever added. The page treats that as always shown.
		if (null == conditionMap) {
			return null;
		}
		return Collections.unmodifiableMap(conditionMap);
	}
	
	public void addCondition(String componentName, String consoleInput) {
		ArrayList tempList = null;
		
		if (null == conditionMap) {
			conditionMap = new HashMap();
		}
		
		// Repeated calls for the same name append to one list, so any listed input satisfies that
		// name.
		tempList = (ArrayList) conditionMap.get(componentName);
		if (null == tempList) {
			tempList = new ArrayList();
		}
		
		tempList.add(consoleInput);

		conditionMap.put(componentName, tempList);
	}
}
