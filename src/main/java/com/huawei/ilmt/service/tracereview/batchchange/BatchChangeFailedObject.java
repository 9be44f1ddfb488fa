package com.huawei.ilmt.service.tracereview.batchchange;

/**
 * 批量修改类型失败文件封装类
 * 
 */
public class BatchChangeFailedObject 
{
	
	/**
	 *  TRACE文件名
	 */
	private String tmfFile = null;
	
	/**
	 *  错误信息码 
	 */
	private int errorType = 0;
	
	/**
	 *  保存转换类型文件路径 
	 */
	private String toSaveFile = null;
	
	/**
	 * -1 marks that no save type was given. The constructor that takes toSaveFile leaves it at -1.
	 */
	private int type = -1;
	
	/**
	 * 构造函数
	 * 
	 * @param tmfFile
	 *            TRACE文件名称
	 * @param errorType
	 *            错误信息码
	 * @param type
	 *            保存文件类型
	 */	
	public BatchChangeFailedObject(String tmfFile, int errorType, int type)
	{
		this.tmfFile = tmfFile;
		this.errorType = errorType;
		this.type = type;
	}
	
	/**
	 * This form records a target file path and leaves type at -1.
	 */
	public BatchChangeFailedObject(String tmfFile, int errorType, String toSaveFile)
	{
		this.tmfFile = tmfFile;
		this.errorType = errorType;
		this.toSaveFile = toSaveFile;
	}

	/**
	 * getTmfFile 原TRACE文件名
	 * 
	 * @return String
	 */
	public String getTmfFile()
	{
		return tmfFile;
	}
	
	/**
	 * setTmfFile 原TRACE文件名
	 * 
	 * @param tmfFile
	 *            
	 */
	public void setTmfFile(String tmfFile)
	{
		this.tmfFile = tmfFile;
	}
	
	/**
	 * getErrorType 错误信息码
	 * 
	 * @return int
	 */
	public int getErrorType()
	{
		return errorType;
	}
	
	/**
	 * setErrorType 错误信息码
	 * 
	 * @param errorType
	 *            
	 */
	public void setErrorType(int errorType)
	{
		this.errorType = errorType;
	}
	
	/**
	 * getToSaveFile 保存文件
	 * 
	 * @return String
	 */
	public String getToSaveFile()
	{
		return toSaveFile;
	}
	
	/**
	 * setToSaveFile 保存文件
	 * 
	 * @param toSaveFile
	 *            
	 */
	public void setToSaveFile(String toSaveFile)
	{
		this.toSaveFile = toSaveFile;
	}
	
	/**
	 * 
	 * 方法功能说明：将对象转换成string <br>
	 * TRACE文件名  错误信息
	 * 
	 */
	public String toString()
	{
		StringBuffer retStr = new StringBuffer();
		String errorMessage = ErrorMessage.getErrorMessage(errorType);
		// For error code 7, the text after the last '.' is replaced by the postfix for type. For
		// example, "run.tmf" becomes "run" followed by getPostfix(type). A name without a dot is
		// shown unchanged.
		if (7 == errorType)
		{
			int index = tmfFile.lastIndexOf('.');
			if (index != -1)
			{				
				retStr.append(tmfFile.substring(0, index));
				retStr.append(TrcBatchFileOperateManager.getPostfix(type));
			}
			else
			{
				retStr.append(tmfFile);
			}
		}
		else
		{
			retStr.append(tmfFile);
		}
		// Two spaces separate the file name from the error message.
		retStr.append("  ");
		retStr.append(errorMessage);
		return retStr.toString();
	}
}
