/*
 * Keeps an ordered, growable list of name/value attribute pairs under a set name, and finds
 * entries by exact name or by a name fragment. Lookups scan the array linearly,
 * case-insensitively, and the index-based accessors share one bounds check against AttribCount.
 * Adds and deletes replace the whole array with a copy one slot larger or smaller, so
 * Attribs.length and AttribCount stay equal after them. Serialization writes the default fields
 * followed by one extra null object, which reading consumes.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CAttribset implements Serializable {
	
  String AttribSetName;
  int AttribCount;
  protected CAttrib[] Attribs;
    
  /**
   * Both "absent" codes are negative, like the -1 returned when no array exists, so callers test
   * only for a non-negative index.
   */
  private final static int NOT_FOUND = -2;
  private final static int PARA_VOID = -3;
  
 
private void writeObject(ObjectOutputStream s)throws IOException{
 s.defaultWriteObject();
 s.writeObject(null);}

private void readObject(ObjectInputStream s)
   throws ClassNotFoundException, IOException{
 s.defaultReadObject();
 // Reads back and discards the extra object written by writeObject so the stream stays aligned for
 // whatever follows.
 s.readObject();
}
 protected class CAttrib implements Serializable
  {
    protected String Name;
    protected String Value;
    private void writeObject(ObjectOutputStream s)throws IOException{
    	 s.defaultWriteObject(); 	  
       	 s.writeObject(null);	
       }

       private void readObject(ObjectInputStream s)
          throws ClassNotFoundException, IOException{
        s.defaultReadObject();  
        s.readObject();
        
       }
  }

  /**
   * Leaves Attribs null; findAttrib and findAttribmap then return -1, and the first append skips
   * the array copy.
   */
  public CAttribset()
  {
    AttribCount=0;
    AttribSetName=new String();
  }

  /**
   * Pre-sizes the array with empty slots, which the indexed AddAttrib fills in place.
   */
  public CAttribset(int AbCount)
  {
    AttribCount=AbCount;
    AttribSetName=new String();
    Attribs=new CAttrib[AbCount];
  }

  protected int getAttribCount(){return AttribCount;}
  protected String getAttribSetName(){return AttribSetName;}
  protected void setAttribSetName(String Name){AttribSetName = Name;}

  protected CAttrib getAttribmap(String keyS,int fromidx) throws Exception{
	  int ABIndex=findAttribmap(keyS,fromidx);
	  if(ABIndex<AttribCount&&0<=ABIndex)
		  return Attribs[ABIndex];
	  else
		  return null;
  }
  
  protected String getAttribLes(String keyS,int fromidx) throws Exception{
	  int ABIndex=findAttribmap(keyS,fromidx);
	  if(ABIndex<AttribCount&&0<=ABIndex){
		  String S=this.getAttrib(ABIndex).Name;
		  // Keeps the name text after the first case-insensitive match of keyS, e.g. name "PARA_X"
		  // with keyS "para_" gives "X = " plus the value.
		  S=S.substring(S.toUpperCase().indexOf(keyS.toUpperCase())+keyS.length());
		  if(null!=this.getAttrib(ABIndex).Value)
			  return S+" = "+this.getAttrib(ABIndex).Value;
		  else
			  return S+" = ";
	  }
	  else
		  return null;	  
  }
  
  protected CAttrib getAttrib(int ABIndex) throws Exception
  {
    if(ABIndex<AttribCount&&0<=ABIndex)
    	return Attribs[ABIndex];
    else
      throw new Exception("Index Error In getAttrib");
  }
  
  /**
   * The result is parallel to Attribs and sized by the array length rather than AttribCount; null
   * when there are no entries.
   */
  protected Object[] getAttribValues(){
	  if(Attribs==null||0==Attribs.length)
		  return null;
	  Object[] obj=new Object[Attribs.length];
	  for(int i=0;i<Attribs.length;i++)
		  obj[i]=Attribs[i].Value;
	  return obj;
  }

  protected String getAttribValue(int ABIndex) throws Exception
  {
    if(ABIndex<AttribCount&&0<=ABIndex)
      return Attribs[ABIndex].Value;
    else
      throw new Exception("Index Error In getAttrib");
  }
  
  protected String getAttribName(int ABIndex) throws Exception
  {
    if(ABIndex<AttribCount&&0<=ABIndex)
      return Attribs[ABIndex].Name;
    else
      throw new Exception("Index Error In getAttrib");
  }
  
  
  

  protected String getAttribValue(String sAttribName) throws Exception
  {
    int i;
    i = findAttrib(sAttribName);
    
    if (0 <= i)
      return getAttrib(i).Value;
    else
      return null;
  }

  private int findAttrib(String sAttribName)
  {
    int i=0;
    
    if(null==Attribs) return -1;
      
    for(i = 0; i<AttribCount; i++)
    {
    	// The first case-insensitive match wins, so duplicate names after it are never reached.
    	if(sAttribName.equalsIgnoreCase(Attribs[i].Name))
    	return i;
    }
    return NOT_FOUND;
  }
  
  // Returns the index of the formidx-th attribute (counted from 1) whose name contains KeyS;
  // -1 if there are no attributes, PARA_VOID if formidx is out of range.
  private int findAttribmap(String KeyS,int formidx)
  {
    int i=0,idx=0;
    
    if(null==Attribs) return -1;
    if(0>formidx||formidx>AttribCount) return PARA_VOID; 
    
    for(i = 0; i<AttribCount; i++)
    {
    	if(0<=Attribs[i].Name.toUpperCase().indexOf(KeyS.toUpperCase())){
    		idx++;
    		if(idx==formidx) return i;
    	}
    }
    return NOT_FOUND;
  }

  protected void AddAttrib(String Name,String Value)
  {
    CAttrib tempAB = new CAttrib();
    tempAB.Name = Name;
    tempAB.Value = Value;

    // Example: with two entries the new array has three slots, the old two are copied and the new
    // pair goes in slot 2.
    CAttrib []tempABs = new CAttrib[AttribCount+1];

    if(0<AttribCount)
      System.arraycopy(Attribs, 0, tempABs, 0, AttribCount);
    tempABs[AttribCount] = tempAB;

    Attribs = tempABs;
    AttribCount++;
  }

  /**
   * Overwrites the slot at idx rather than shifting entries, so the count does not change and idx
   * must already be in range.
   */
  protected void AddAttrib(String Name,String Value,int idx) throws Exception
  {
	if(idx>=AttribCount||0>idx)
	throw new Exception("AddAttrib: Insert idx is error: "+Integer.toString(idx));

    CAttrib tempAB = new CAttrib();
    tempAB.Name = Name;
    tempAB.Value = Value;

    Attribs[idx]=tempAB;

  }

  protected void modAttrib(String Name,String Value) throws Exception
  {
    // An unknown name yields a negative index, which makes the indexed overload throw.
    int idx = findAttrib(Name);
    
    modAttrib(Name,Value,idx);
  }

  protected void modAttrib(String Name,String Value,int idx) throws Exception
  {

   if(idx>=AttribCount||0>idx)
	throw new Exception("modAttrib: modify idx is error : "+Integer.toString(idx));
    
    Attribs[idx].Name = Name;
    Attribs[idx].Value = Value;
  }

  protected void setAttribValue(String Value,int idx) throws Exception
  {

   if(idx>=AttribCount||0>idx)
	throw new Exception("modAttrib: modify idx is error : "+Integer.toString(idx));
   
    Attribs[idx].Value = Value;
  }


  protected void delAttrib(String Name) throws Exception
  {
    int idx = findAttrib(Name);
 
    if (0>idx)
      throw new Exception("delAttrib: Name no fount");

    delAttrib(idx);
  }
  
  protected void delAttrib(int idx) throws Exception
  {
    if(idx>=AttribCount||0>idx)
      throw new Exception("delAttrib: Name no fount");

    // Example: with four entries and idx 1, element 0 is copied first, then elements 2 and 3 move
    // to slots 1 and 2.
    CAttrib [] tempABs = new CAttrib[AttribCount-1];

    System.arraycopy(Attribs, 0, tempABs, 0, idx);
    System.arraycopy(Attribs, idx+1, tempABs, idx, AttribCount-idx-1);

    Attribs = tempABs;
    AttribCount--;
  }
}
