package com.huawei.ilmt.service.alarm.util;

/**
 * 选择查找的条件
 */
public class AlarmFindCondition 
{
	private String strSearchFor;     //查找内容
	private boolean blCaseSensitive; //区分大小写
	private boolean blWholeMatch;    //全字匹配
	/**
	 * The no-argument constructor leaves the direction downward, the column index 0 and the column
	 * name null.
	 */
	private boolean blDownDirection = true;     //查找方向
	private int iSelectedColIndex = 0;  //列序号
	private String strSelectedCol = null; //字段名称
	
	/**
	 * 构造函数
	 * @param strSearchFor 查找内容 
	 * @param isDown 查找方向
	 * @param blCaseSensitive 区分大小写
	 * @param blWholeMatch 全字匹配
	 */
	public AlarmFindCondition(String strSearchFor, boolean isDown, boolean blCaseSensitive, boolean blWholeMatch)
	{
		this.strSearchFor = strSearchFor;
		this.blDownDirection = isDown;
		this.blCaseSensitive = blCaseSensitive;
		this.blWholeMatch = blWholeMatch;
	}

   public AlarmFindCondition()
   {
   }
	
	/**
	 * 得到查找内容
	 * @return 查找内容
	 */
	public String getSearchFor() {
		return strSearchFor;
	}
	
	/**
	 * 设置查找内容
	 * @param strSearchFor 查找内容
	 */
	public void setSearchFor(String strSearchFor) {
		this.strSearchFor = strSearchFor;
	}
	
	/**
	 * 是否区分大小写
	 * @return true为区分大小写，false为不区分
	 */
	public boolean isCaseSensitive() {
		return blCaseSensitive;
	}
	
	/**
	 * 设置是否区分大小写
	 * @param blCaseSensitive true为区分大小写，false为不区分
	 */
	public void setCaseSensitive(boolean blCaseSensitive) {
		this.blCaseSensitive = blCaseSensitive;
	}
	
	/**
	 * 是否全字匹配
	 * @return true为全字匹配，false为不需全字匹配
	 */
	public boolean isWholeMatch() {
		return blWholeMatch;
	}
	
	/**
	 * 设置是否全字匹配
	 * @param blWholeMatch true为全字匹配，false为不需全字匹配
	 */
	public void setWholeMatch(boolean blWholeMatch) {
		this.blWholeMatch = blWholeMatch;
	}
	
	/**
	 * 得到查找方向
	 * @return true为向下查找，false为向上查找
	 */
	public boolean isDown() {
		return blDownDirection;
	}
	
	/**
	 *  设置查找方向
	 * @param isDown true为向下查找，false为向上查找
	 */
	public void setDown(boolean isDown) {
		this.blDownDirection = isDown;
	}


  /**
   *设置表格中被选中的列的序号
    * @param iSelectedColIndex 列的序号
   */
	public void setSelectedColIndex(int iSelectedColIndex)
  {
    this.iSelectedColIndex = iSelectedColIndex;
  }

	/**
   *得到表格中被选中的列的序号
	* @return int 列的序号
   */
  public int getSelectedColIndex()
  {
    return this.iSelectedColIndex;
  }

	/**
   *设置表格中被选中的列
    * @param strSelectedCol 列名
   */
  public void setSelectedColString(String strSelectedCol)
  {
    this.strSelectedCol = strSelectedCol;
  }

	/**
   *得到表格中被选中的列名
	* @return String 列名
   */
  public String getSelectedColString()
  {
    return this.strSelectedCol;
  }

	/**判断两个查询条件是否相同
     * @param object Object 查询条件
     * @return boolean 是相同条件
     */
    public boolean equals(Object object)
    {
      // The exact class must match, so a subclass instance never equals an AlarmFindCondition.
      if(this.getClass() == object.getClass() && object instanceof AlarmFindCondition){
        AlarmFindCondition condition = (AlarmFindCondition)object;
        // All six fields take part. AlarmFindProcess.find uses this to decide whether the previous
        // hit still counts.
        if(this.strSearchFor.equals(condition.strSearchFor) &&
           this.blCaseSensitive == condition.blCaseSensitive &&
           this.blWholeMatch == condition.blWholeMatch &&
           this.blDownDirection == condition.blDownDirection &&
           this.iSelectedColIndex == condition.iSelectedColIndex &&
           (this.strSelectedCol == null ? condition.strSelectedCol == null
                                        : this.strSelectedCol.equals(condition.strSelectedCol))) {
           return true;
        } else {
           return false;
        }
      }else {
          return false;
      }
    }

	/**
     * 填充查询条件到指定实例
     * @param conditon 查询条件存放对象
     */
    public void copyTo(AlarmFindCondition conditon)
    {
      // A null target is ignored silently.
      if(null == conditon) {
         return;
      }
      conditon.setCaseSensitive(this.blCaseSensitive);
      conditon.setDown(this.blDownDirection);
      conditon.setSearchFor(this.strSearchFor);
      conditon.setWholeMatch(this.blWholeMatch);
      conditon.setSelectedColIndex(this.iSelectedColIndex);
      conditon.setSelectedColString(this.strSelectedCol);
    }

 /**
  * Only strSearchFor feeds the hash, so conditions that are equal always share a hash code.
  */
 public int hashCode()
 {
    int result = 17;
    result += 37*result + this.strSearchFor.hashCode();
	// The result is multiplied by 39. With a text hash of 0: 17 + 37*17 + 0 = 646, then 646*39 =
	// 25194.
	result += 37*result + result;
    return result;
 }
}
