/*
 * Guards against running the same keyed work twice at once: addObjectByKey records a key in a
 * shared static list and returns false if it is already there, and remove frees it; both are
 * synchronized on the class.
 */
package com.huawei.iview.util;

import java.util.ArrayList;

class DuplicationFilter {
	private static ArrayList objects = new ArrayList();
	public static synchronized boolean addObjectByKey(String key){
		if(objects.contains(key)){
			return false;
		}else{
			objects.add(key);
			return true;
		}
	}
	public static synchronized void remove(String key){
		objects.remove(key);
	}
	public static void main(String[] args) {
		new Thread(){
			public void run(){
				for(int i=0;i<1;i++){
					if(DuplicationFilter.addObjectByKey("")){
						System.out.println("start");
						try{
							Thread.sleep(1000);
						}catch(Exception e){
							
						}
						DuplicationFilter.remove("");
						System.out.println("stop");
					}
				}
			}
		}.start();
		// The second thread's attempts succeed only while the first thread is not holding the key.
		new Thread(){
			public void run(){
				for(int i=0;i<100;i++){
					try{
						Thread.sleep(100);
						if(DuplicationFilter.addObjectByKey("")){
							System.out.println(i);
							DuplicationFilter.remove("");
						}
					}catch(Exception e){
						
					}
				}
			}
		}.start();

	}
}
