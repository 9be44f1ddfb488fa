/*
 * Turns a sectioned, ini-style macro file into a Cmmlset of Cmml commands, each holding CmmlParam
 * parameters. makemmlset drives the work: getAttribset hands back one "[name]" section at a time,
 * and special sections set the version, the confirm map and user-defined types. Every other
 * section goes to makemml, which builds parameters through makemmlParam and child-select sets
 * through createChildsel and createChildMustGive. Small helpers split parameter text on spaces
 * outside parentheses, on braces and on '~'. A last pass gives each command-list parameter the
 * sorted names of visible commands. cMS, hashMap, hasReadStr and stack hold per-parse state, so
 * parses on one instance must not overlap.
 */
package com.huawei.lmtiview.templates.mmlcommand.immws;

import com.huawei.iview.util.DebugTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class MMLReader
{
	/**
	 * Upper bound for para_num when the file version is not "0"; larger counts are cut down to
	 * this.
	 */
	private static final int MAX_PARA_NUM = 350;

	/**
	 * Child-select parameter numbers at or above this, in a version "0" file, are found by list
	 * position instead of by parameter number.
	 */
	private static final int MIN_EXPARA_NUM = 401;

	private static final int INITIAL_CAPACITY = 8;

	/**
	 * Version string that turns off the command-name check and the para_num cap, and turns on
	 * position lookup in createChildsel.
	 */
	private static final String oldVersion = "0";

	/**
	 * One-line pushback: the "[...]" header that ended the previous section is held here so the
	 * next getAttribset call starts from it.
	 */
	private String hasReadStr = null;

	/**
	 * Set being built by makemmlset; makemml and createChildsel read its version, so the VERSION
	 * section has to come before the commands.
	 */
	private Cmmlset cMS = null;

	/**
	 * Paren-depth stack for parseParamDefaultValue; it is cleared on each call.
	 */
	private Stack stack = new Stack();

	/**
	 * Names and values from the DEFINED TYPE section, used to resolve "[type]" references in
	 * parameter text; set to null once parsing ends.
	 */
	private HashMap hashMap;

	/**
	 * Supplies the localized hint prefixes PARAMETER, DEFAULT_VALUE_STRING, TIP,
	 * ALLOW_LENGTH_STRING and AREA_VALUE_STRING.
	 */
	ResourceBundle rc = ResourceBundle
			.getBundle("com.huawei.lmtiview.templates.mmlcommand.immws.Res");

	//case sensitive
	boolean bCaseSensitive = false;

	/**
	 * Passed to Global.readLine when getAttribset looks for a section header line.
	 */
	private boolean isDecrypt;

	/**
	 * Leaves isDecrypt and bCaseSensitive false.
	 */
	public MMLReader()
	{
	}

	/**
	 * bCaseSensitive turns true only when CASE_SENSITIVE is present and is anything other than
	 * "true" (ignoring case); it then upper-cases parameter names in makemmlParam.
	 */
	public MMLReader(HashMap conHashMap)
	{
		isDecrypt = false;
		if(null != conHashMap && null != conHashMap.get("CASE_SENSITIVE")&& !"true".equalsIgnoreCase(conHashMap.get("CASE_SENSITIVE").toString()))
		{
			bCaseSensitive = true;
		}
	}
	
	/**
	 * Applies the map rule first, then overrides the decrypt flag that the other constructor set
	 * to false.
	 */
	public MMLReader(HashMap conHashMap,boolean isDecrypt)
	{
		this(conHashMap);
		this.isDecrypt = isDecrypt;
	}
	/**
	 * Returns null if the file cannot be opened or if any section raises an exception; otherwise
	 * returns the filled set, named devN. Sections are handled in file order, which is why VERSION
	 * and DEFINED TYPE must come before the commands that depend on them.
	 */
	public Cmmlset makemmlset(String macorFile, String devN) throws Exception
	{
		BufferedReader tempRF = null;
		try
		{
			String tempFilePath = new File(macorFile).getAbsolutePath();
			tempRF = new BufferedReader(new FileReader(tempFilePath));
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLReader", "makemmlset",
					"macro.ini file : " + macorFile);
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLReader", "makemmlset",
					"read macro.ini file fault.");
			// Open failure is logged and reported as null, not thrown.
			return null;
		}

		cMS = new Cmmlset(devN);

		CAttribset attributeSet = null;
		try
		{
			// Each getAttribset call consumes one section; null means end of input.
			while (true)
			{
				attributeSet = this.getAttribset(tempRF, null);
				if (null == attributeSet)
				{
					break;
				}

				if ("DEFAULT COMMAND GROUP".equalsIgnoreCase(attributeSet
						.getAttribSetName()))
				{
					continue;
				}
				else if ("MUST BE CONFIRM".equalsIgnoreCase(attributeSet
						.getAttribSetName()))
				{
					// Every key and value of this section is copied into the shared confirm map,
					// which is later attached to each command.
					this.saveInfoToMap(attributeSet, cMS.confirmInfo);
					continue;
				}
				else if ("VERSION".equalsIgnoreCase(attributeSet
						.getAttribSetName()))
				{
					// Later makemml calls compare this version with "0", so only commands after
					// this section see it.
					cMS.setVersion(attributeSet.getAttribValue("VERSION"));
					continue;
				}
				else if ("ALL_MACROS".equalsIgnoreCase(attributeSet
						.getAttribSetName()))
				{
					continue;
				}
				else if ("DEFINED TYPE".equalsIgnoreCase(attributeSet
						.getAttribSetName()))
				{
					// A fresh map replaces any earlier DEFINED TYPE section, so only the last such
					// section counts for commands that follow it.
					hashMap = new HashMap(INITIAL_CAPACITY);

					int iAttribCount = attributeSet.getAttribCount();
					for (int i = 0; i < iAttribCount; i++)
					{
						//取出所有自定义属性
						hashMap.put(attributeSet.getAttrib(i).Name,
								attributeSet.getAttrib(i).Value);
					}
					continue;
				}

				// Null here means the section name failed the character check.
				Cmml mml = this.makemml(attributeSet, cMS.confirmInfo);
				//命令名格式不对，不作为命令处理
				if (null == mml)
				{
					continue;
				}
				
				//本地命令属性
				if(null != mml.getLocalCmdProperty() && "0".equals(mml.getLocalCmdProperty())){				
					// Local-command entries are stored only as upper-cased name to macro code and
					// never reach the command list or the system-command map.
					cMS.noLocalCMD.put(mml.getName().toUpperCase(), new Integer(mml.getmacro_code()));
					continue;
				}
				// The same confirm map instance is shared by all commands, so entries added later
				// are seen by earlier commands too.
				mml.setConfirmInfo(cMS.confirmInfo);
				cMS.AddValue(mml);
				// IsNotShow "1" or "2" commands are kept in the set and also indexed by
				// upper-cased name, but are left out of the macro-name list below.
				if ("1".equals(mml.getIsNotShow()) || "2".equals(mml.getIsNotShow()))
				{
					cMS.systemCommand.put(mml.getName().toUpperCase(), mml);
				}
			}
		}
		catch (Exception e)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLReader", "makemmlset",
					"make mmlset error.");
			return null;
		}
		finally
		{
			// Closes the reader on success and on failure; the early null return on open failure
			// never reaches here because tempRF is then still null.
			if (null != tempRF)
			{
				tempRF.close();
			}
		}

		// The type map is needed only while sections are parsed.
		if (null != this.hashMap)
		{
			this.hashMap = null;
		}

		if (null != this.cMS)
		{
			//添加命令的所有已存在的宏名
			Vector allMacroName = new Vector(INITIAL_CAPACITY);
			// Collects the names of shown commands only; they are sorted so every command-list
			// parameter offers them in alphabetical order.
			Object[] values = this.cMS.getValues();
			Cmml mml = null;
			for (int i = 0; i < values.length; i++)
			{
				mml = (Cmml) values[i];
				if ("1".equals(mml.getIsNotShow())|| "2".equals(mml.getIsNotShow()))
				{
					continue;
				}
				allMacroName.add(mml.getName());
			}
			Collections.sort(allMacroName);
			values = allMacroName.toArray();

			//设置命令的自动提示参数
			//cmdListParam用于记录参数是命令类型
			//allMacroName用于记录所有宏名			
			int cmmlCount = cMS.getCount();
			for (int i = 0; i < cmmlCount; i++)
			{
				mml = (Cmml) cMS.getValue(i);
				if (mml.getHasCmdListParam())
				{
					int[] indexs = mml.getCmdListParams();
					// Command-list indexes are parameter numbers, so each parameter is found by
					// its number.
					for (int j = indexs.length - 1; 0 <= j; j--)
					{
						// Scans up to para_num entries, matching on nIdx, because parameters
						// skipped by makemmlParam or appended later leave list positions different
						// from parameter numbers.
						for (int k = 0; k < mml.getpara_num(); k++)
						{
							CmmlParam cmdParam = (CmmlParam) mml.getValue(k);
							if (cmdParam.getnIdx() == indexs[j])
							{
								// Every command-list parameter gets the same array instance.
								cmdParam.setValues(values);
								break;
							}
						}
					}
				}
			}
			allMacroName = null;
			values = null;
			mml = null;
		}

		DebugTracer.trace("make mmlset OK. " + this.cMS.getName() + " : "
				+ this.cMS.getCount());
		return this.cMS;
	}

	/**
	 * Splits an enum token "display~name(desc)". Example: "A~1(first)" gives "A(first)", with
	 * EnemuValueName[0]="1" and [1]="A"; "A~1" gives "A" with the same two names. The out array is
	 * written only when '~' is present.
	 */
	private String processStr(String tmpstr, Object[] EnemuValueName)
	{
		String value = null;
		int index1 = tmpstr.indexOf("~");
		int index2 = tmpstr.indexOf("(");
		
		if (-1 != index1)
		{
			if (-1 != index2)
			{
				value = tmpstr.substring(0, index1)
						+ tmpstr.substring(index2).trim();
				EnemuValueName[0] = tmpstr.substring(index1 + 1, index2).trim();
				EnemuValueName[1] = tmpstr.substring(0, index1).trim();
			}
			else
			{
				value = tmpstr.substring(0, index1).trim();
				EnemuValueName[0] = tmpstr.substring(index1 + 1).trim();
				EnemuValueName[1] = tmpstr.substring(0, index1).trim();
			}
		}
		else
		{
			// With no '~' the token is returned unchanged and EnemuValueName keeps whatever it
			// held before.
			value = tmpstr;
		}
		return value;
	}

	/**
	 * Builds parameter ipnum from attribute "<ipnum>", whose text runs: optional number, name,
	 * optional "(description)", optional "default(value@text)", then a type or value list. Each
	 * step cuts its part off tempS1, so the order of steps matters. Returns null when a "[type]"
	 * reference is not in the DEFINED TYPE map.
	 */
	public CmmlParam makemmlParam(CAttribset Ab, int ipnum) throws Exception
	{
		CmmlParam CMP = null;

		String tempS1 = null;
		String tempS2 = null;
		String tempS3 = null;
		String tempS4 = null;
		String tempS5 = "";

		int idx1 = 0;
		int idx2 = 0;

		//取出参数索引
		CMP = new CmmlParam();
		CMP.setnIdx(ipnum);

		//取出参数的第一个值，包含参数名和描述
		if(bCaseSensitive && null != Ab.getAttribValue(Integer.toString(ipnum)))
		{
			// Only the main text is upper-cased; the other attribute lookups for this parameter
			// keep their original case.
			tempS1 = Ab.getAttribValue(Integer.toString(ipnum)).toUpperCase();
		}
		else
		{
			tempS1 = Ab.getAttribValue(Integer.toString(ipnum));
		}
		if (null != tempS1)
		{
			idx1 = tempS1.indexOf(" ");

			// No space means the whole text is the name and nothing follows it, so description and
			// default fall back below.
			if (0 >= idx1)
			{
				if (null == tempS1)
				{
					throw new Exception("get parameter name error");
				}

				CMP.setName(tempS1);
				tempS1 = null;
			}
			else 
			{
				String sName = tempS1.substring(0, idx1).trim();
				// A leading all-digit token is taken as a number and skipped; the next word
				// becomes the name, and it too must be followed by a space or parsing fails.
				if(sName.matches("[0-9]+"))
				{
					tempS1 = tempS1.substring(idx1).trim();
					if(null != tempS1)
					{
						idx1 = tempS1.indexOf(" ");
						if (0 >= idx1)
						{
							throw new Exception("get parameter name error");
						}
						sName = tempS1.substring(0, idx1).trim();
					}
				}
				CMP.setName(sName);
				// Hints are simply overwritten, so the last step to set one wins: name, then
				// default, tip, allowed length, and finally value range.
				CMP.setstrHint(rc.getString("PARAMETER") + sName);
				
				tempS1 = tempS1.substring(idx1).trim();
			}
		}

		//取出参数描述，可能会是带有括号的描述
		if (null != tempS1)
		{
			// 40 is '('. The description ends at the ')' that brings paren depth back to zero, so
			// nested parentheses stay inside it.
			if (40 == tempS1.charAt(0))
			{
				Stack stack = new Stack();

				idx2 = 0;
				int tempS1Length = tempS1.length();
				for (int i = 0; i < tempS1Length; i++)
				{
					char ch = tempS1.charAt(i);
					if (40 == ch)
					{
						stack.push("(");
					}
					else if (41 == ch)
					{
						stack.pop();
						if (true == stack.empty())
						{
							idx2 = i;
							break;
						}
					}
				}

				// An empty "()" gives idx2 = 1, and no closing paren leaves idx2 at 0; both are
				// rejected.
				if (1 >= idx2)
				{
					throw new Exception("get parameter description error");
				}

				CMP.setdesc(tempS1.substring(1, idx2).trim());

				// If the ')' is the last character nothing is left; otherwise the rest is kept for
				// default and type parsing.
				if (idx2 < tempS1.length() - 1)
				{
					tempS1 = tempS1.substring(idx2 + 1).trim();
				}
				else if (idx2 == tempS1.length() - 1)
				{
					tempS1 = null;
				}
			}
			else
			{
				// Without a parenthesized description the name doubles as the description.
				CMP.setdesc(CMP.getName());
			}
		}
		else
		{
			CMP.setdesc(CMP.getName());
		}

		//取默认值
		if (null != tempS1)
		{
			// Only a remainder that begins with "default" is treated as a default clause.
			idx1 = tempS1.toLowerCase().indexOf("default");
			if (0 == idx1)
			{
				idx1 = parseParamDefaultValue(tempS1);
				tempS3 = tempS1.substring(tempS1.indexOf("(") + 1, idx1).trim();

				// "default(5@1~9 steps)" sets default "5" and tempS5 "1~9 steps"; tempS5 is used
				// as tip text and for the COMPLEX check below.
				if (-1 != tempS3.indexOf('@'))
				{
					tempS4 = tempS3
							.substring(0, tempS3.indexOf('@')).trim();
					tempS5 = tempS3.substring(tempS3.indexOf('@') + 1).trim();
				}
				else
				{
					tempS4 = tempS3;
					tempS5 = "";
				}

				if (0 < tempS4.length())
				{
					CMP.setstrDefaultValue(tempS4);
					CMP.setstrHint(rc.getString("DEFAULT_VALUE_STRING")
							+ CMP.getstrDefaultValue());
				}

				tempS1 = tempS1.substring(idx1 + 1).trim();
			}
		}

		//取提示信息
		tempS2 = Ab.getAttribValue("parainfo" + Integer.toString(ipnum));
		// An explicit parainfo<n> attribute takes the place of the '@' text from the default
		// clause.
		if (null == tempS2)
		{
			tempS2 = tempS5;
		}

		if (0 < tempS2.length())
		{
			CMP.setstrHint(rc.getString("TIP") + tempS2);
		}

		//取数据类型
		tempS2 = Ab.getAttribValue("para" + Integer.toString(ipnum)
				+ "_datatype");
		// A missing datatype means 0; a non-numeric one throws out of this method.
		if (null == tempS2)
		{
			CMP.setnDataType(0);
		}
		else
		{
			CMP.setnDataType(Integer.parseInt(tempS2));
		}

		//如果是自定义结构，改变数据类型
		if (null != tempS1)
		{
			//判断是否是自定义结构的引用类型，第一个参数此项为空
			if (0 < tempS1.length() && 0 == tempS1.indexOf('[')
					&& tempS1.endsWith("]"))
			{
				// "[T]" is swapped for the DEFINED TYPE text stored under T, which is then parsed
				// as if it had been written here.
				tempS1 = tempS1.substring(1, tempS1.length() - 1);

				tempS1 = (String) hashMap.get(tempS1);
				//为空说明参数类型不存在，此参数不存在，可以不要
				if (null == tempS1)
				{
					return null;
				}
			}

			// These checks still see tempS5 from the default clause, since the display_mode lookup
			// below has not yet replaced it.
			if (0 <= tempS1.toLowerCase().indexOf("fieldarray"))
			{
				CMP.setnDataType(0);
			}
			else if (0 <= tempS1.toUpperCase().indexOf("COMPLEX"))
			{
				// "default(@YYYY-MM-DD)" on a COMPLEX parameter gives data type 4; COMPLEX with no
				// "YYYY" or "HH" gives 9.
				if (null != tempS5 && (0 <= tempS5.indexOf("YYYY") || 0 <= tempS5.indexOf("HH")))
				{
					CMP.setnDataType(4);
				}
				else
				{
					CMP.setnDataType(9);
				}
			}
		}

		//判断是否是命令列表
		tempS3 = Ab.getAttribValue("para" + Integer.toString(ipnum) + "_IsCmdList");

		//取长度
		tempS4 = Ab.getAttribValue("para" + Integer.toString(ipnum)+ "_length");
		//判断是否是下拉框

		tempS5 = Ab.getAttribValue("para" + Integer.toString(ipnum)+ "_display_mode");
		// "{2~8}" gives minimum 2 and maximum 8 through parseOneBrace; a plain "16" gives minimum
		// 0 and maximum 16.
		if (null != tempS4)
		{
			if (-1 != tempS4.indexOf('~'))
			{
				Vector tempV = this.parseOneBrace(tempS4);
				Object[] temp = tempV.toArray();
				CMP.setnMinLength(Integer.parseInt(temp[0].toString()));
				CMP.setnLength(Integer.parseInt(temp[1].toString()));
			}
			else
			{
				CMP.setnMinLength(0);
				CMP.setnLength(Integer.parseInt(tempS4));
			}

			if (null != CMP.getstrHint())
			{
				CMP.setstrHint(rc.getString("ALLOW_LENGTH_STRING") + tempS4);
			}
			else 
			{
				CMP.setstrHint(rc.getString("ALLOW_LENGTH_STRING") + tempS4);
			}
		}

		//取用户输入类型
		switch (CMP.getnDataType())
		{
		case 0: //Enume_Enumeration
			// Data type 0 picks its input type from the remaining text: none, a byte field array,
			// a brace range, or an enum list.
			if (null == tempS1 || 0 == tempS1.length())
			{
				CMP.setnInputType(1);
			}
			else if (null != tempS1 && 0 <= tempS1.toLowerCase().indexOf("fieldarray") && 0 <= tempS1.toLowerCase().indexOf("bytenumber"))
			{
				//FieldArray<ByteNumber~8 nn [nn~1~99]>
				CMP.setnInputType(6);
				// For "FieldArray<ByteNumber~8 nn [nn~1~99]>" the count "8" only has to parse as
				// an integer; the text after it is split into values by parseStr.
				idx1 = tempS1.toLowerCase().indexOf("bytenumber");
				idx1 = tempS1.indexOf("~", idx1);
				idx2 = tempS1.indexOf(" ", idx1);

				if (0 < idx2 && idx2 > (idx1 + 1))
				{
					//校验字节数
					Integer.parseInt(tempS1.substring(idx1 + 1,
							idx2).trim());
					tempS1 = tempS1.substring(idx2 + 1).trim();

					Vector temp = this.parseStr(tempS1, null);
					Object[] values = temp.toArray();
					CMP.setValues(values);
				}
			}
			else if (0 <= tempS1.indexOf("{"))
			{
				// "{{1~5},{8~9}}" yields values 1,5,8,9; "{1~10}" yields 1,10.
				CMP.setnInputType(11);
				Vector values = null;
				
				if (-1 != tempS1.indexOf("{{"))
				{
					values = this.parseBoubleBrace(tempS1);
				}
				else
				{
					values = this.parseOneBrace(tempS1);
				}

				CMP.setValues(values.toArray());
				CMP.setstrHint(rc.getString("AREA_VALUE_STRING") + tempS1);
			}
			else
			{
				// display_mode "1" picks input type 4, anything else or missing picks 3.
				if (null == tempS5 || !"1".equalsIgnoreCase(tempS5))
				{
					CMP.setnInputType(3);
				}
				else
				{
					CMP.setnInputType(4);
				}

				Hashtable EnumeValues = new Hashtable(INITIAL_CAPACITY);
				Vector temp = this.parseStr(tempS1, EnumeValues);

				CMP.setValues(temp.toArray());
				//判断是否是枚举类型，没有枚举值说明是普通参数
				CMP.setEnumeValueNames(EnumeValues);
				// When getCount reports zero after the values are set, the parameter is treated as
				// plain input type 5.
				if (0 == CMP.getCount())
				{
					CMP.setnInputType(5);
				}
			}
			break;
		case 1: //Enume_ParaString
			CMP.setnInputType(7);
			break;
		case 2: //Enume_Index
			// Command-list parameters get their values later in makemmlset; makemml records their
			// numbers.
			if (null != tempS3 && "1".equalsIgnoreCase(tempS3))
			{
				CMP.setIsCmdList(true);

				//为命令类型添加下拉框
				if (null != tempS5 && "1".equalsIgnoreCase(tempS5))
				{
					CMP.setnInputType(4);
				}
				else
				{
					CMP.setnInputType(3);
				}
			}
			else
			{
				CMP.setnInputType(2);
			}
			break;
		case 4: //Enume_ChildPart
			if (null != tempS1)
			{
				idx1 = tempS1.toLowerCase().indexOf("childpart");
				idx1 = tempS1.indexOf("~", idx1);
				idx2 = tempS1.indexOf(" ", idx1);

				int cpxnum = 0;
				// With no space after "childpart~N" the count runs to the end of the text; a
				// trailing '~' leaves the switch before input type 10 is set.
				if (0 >= idx2)
				{
					if (idx1 < tempS1.length() - 1)
					{
						cpxnum = Integer
								.parseInt(tempS1.substring(idx1 + 1).trim());
					}
					else
					{
						break;
					}
				}
				else
				{
					cpxnum = Integer.parseInt(tempS1.substring(idx1 + 1, idx2)
							.trim());
				}

				// "childpart~3" adds the attributes "<n>.1", "<n>.2" and "<n>.3" as values.
				for (int cpxidx = 1; cpxidx < cpxnum + 1; cpxidx++)
				{
					CMP.AddValue(Ab.getAttribValue(Integer.toString(ipnum)
							+ '.' + Integer.toString(cpxidx)));
				}
			}
			CMP.setnInputType(10);
			break;
		case 5: //Enume_Char
			CMP.setnInputType(5); 
			break;
		case 6: //Enume_String
			CMP.setnInputType(8);
			break;
		case 7: //Enume_Displaystring
			CMP.setnInputType(12);
			break;
		case 8: //Enume_HexString
			CMP.setnInputType(9);
			break;   
		case 9: //Enume_SubType
			CMP.setnInputType(13);
			break;
		// Any unknown data type, including 3, falls back to input type 5.
		default:
			CMP.setnInputType(5);
			break;
		}

		return CMP;
	}

	/**
	 * Copies every attribute of the section into confirmInfo, overwriting keys that are already
	 * there; a null map makes it do nothing.
	 */
	public void saveInfoToMap(CAttribset Ab, HashMap confirmInfo)
			throws Exception
	{
		if (null == confirmInfo)
		{
			return;
		}

		for (int i = 0; i < Ab.Attribs.length; i++)
		{
			CAttribset.CAttrib attr = Ab.getAttrib(i);
			confirmInfo.put(attr.Name, attr.Value);
		}
	}

	/**
	 * Builds one command from its section. Returns null for a null section or a bad name. If a
	 * later step throws, the error is logged and the partly built command is still returned.
	 */
	public Cmml makemml(CAttribset Ab, HashMap _confirmInfo) throws Exception
	{
		if (null == Ab)
		{
			return null;
		}

		//命令的名字
		String AttribSetName = Ab.getAttribSetName().toUpperCase();

		//防止格式不对时解析文件
		if (!oldVersion.equals(this.cMS.getVersion()))
		{
			// Outside version "0" a name may hold only letters, digits, '_', '/', '-', '+' and
			// spaces; any other character rejects the whole section.
			char cTemp = ' ';
			int tempsLength = AttribSetName.length();
			for (int i = 0; i < tempsLength; i++)
			{
				cTemp = AttribSetName.charAt(i);
				if(('A' <= cTemp && 'Z' >= cTemp)|| ('a' <= cTemp && 'z' >= cTemp)|| ('0' <= cTemp && '9' >= cTemp)|| '_' == cTemp|| '/' == cTemp|| '-' == cTemp|| '+' == cTemp|| ' ' == cTemp)
				{
					continue;
				}
				else
				{
					return null;
				}
			}
		}

		Cmml CM = new Cmml(AttribSetName);
		String tempS = null;
		try
		{
			//宏码
			tempS = Ab.getAttribValue("macro_code");
			if (null != tempS)
			{
				CM.setmacro_code(tempS);
			}
			
			tempS = Ab.getAttribValue("macro_name");
			if (null != tempS)
			{
				CM.setmacro_name(tempS);
			}
			
			tempS = Ab.getAttribValue("IsNotShow");
			if (null != tempS)
			{
				CM.setIsNotShow(tempS);
			}
			
			//本地属性控制
			tempS = Ab.getAttribValue("IsLocalCmd");
			if (null != tempS)
			{
				//去掉保留字段之后解析失败的空格
				CM.setLocalCmdProperty(tempS.trim());
			}
			
			tempS = Ab.getAttribValue("must_be_confirm");
			if (null != tempS)
			{
				// The confirm flag is keyed by the macro code in string form, so it needs
				// macro_code read first.
				_confirmInfo.put(CM.getmacro_code()+"", tempS);
			}

			//"参数数目"
			tempS = Ab.getAttribValue("para_num");
			if (null != tempS)
			{
				try
				{
					//para_num的值应当在1到350之间，超过做处理
					if (!oldVersion.equals(this.cMS.getVersion())
							&& MAX_PARA_NUM < Integer.parseInt(tempS))
					{
						// For example para_num "500" becomes 350 in a version "1" file but stays
						// 500 in a version "0" file.
						CM.setpara_num(MAX_PARA_NUM);
					}
					else
					{
						CM.setpara_num(Integer.parseInt(tempS));
					}
				}
				catch (Exception e)
				{
					// A non-numeric para_num gives a command with no numbered parameters.
					CM.setpara_num(0);
				}
			}
			else
			{
				CM.setpara_num(0);
			}

			int CMPCount = CM.getpara_num();

			CmmlParam CMP = null;

			Vector childSlelctVector = null;
			// Parameter numbers listed in child_select are flagged as having children; numbers
			// left over after the main loop are built as extra parameters.
			tempS = Ab.getAttribValue("child_select");
			if (null != tempS)
			{
				childSlelctVector = new Vector(INITIAL_CAPACITY);

				StringTokenizer stoken = new StringTokenizer(tempS.trim(), " ");
				while (stoken.hasMoreTokens())
				{
					childSlelctVector.add(stoken.nextToken().trim());
				}
			}

			// Parameters are numbered from 1 and added in order; a null from makemmlParam leaves a
			// gap with no list entry.
			for (int j = 1; j < CMPCount + 1; j++)
			{
				CMP = makemmlParam(Ab, j);
				if (null == CMP)
				{
					continue;
				}

				//保存命令命令列表参数的索引
				if (true == CMP.getIsCmdList())
				{
					CM.setHasCmdListParam(true);
					CM.addCmdListParam(j);
				}
				CM.AddValue(CMP);

				// Removing a matched number leaves only numbers beyond para_num in the vector.
				if (null != childSlelctVector
						&& childSlelctVector.contains(String.valueOf(j)))
				{
					CMP.setHasChild(true);
					childSlelctVector.remove(String.valueOf(j));
				}
			}
			//根据子选择添加扩展参数
			if (null != childSlelctVector && !childSlelctVector.isEmpty())
			{
				// For example child_select "2 402" with para_num 5 leaves "402", which is built,
				// appended and recorded as an expanded parameter.
				int exParaIndex = 0;
				String strTemp = null;
				ListIterator tempIterator = childSlelctVector.listIterator();
				while (tempIterator.hasNext())
				{
					strTemp = tempIterator.next().toString().trim();
					try
					{
						exParaIndex = Integer.parseInt(strTemp);
					}
					catch (Exception ex)
					{
						continue;
					}

					CMP = makemmlParam(Ab, exParaIndex);
					if (null == CMP)
					{
						continue;
					}

					//为新参数添加扩展属性
					if (true == CMP.getIsCmdList())
					{
						CM.setHasCmdListParam(true);
						CM.addCmdListParam(exParaIndex);
					}
					// para_num grows with each appended parameter so later loops that scan by
					// para_num reach it.
					CM.setpara_num(CM.getpara_num() + 1);
					CM.AddValue(CMP);
					CMP.setHasChild(true);

					CM.addExpandPara(exParaIndex);
				}
				tempIterator = null;
				childSlelctVector = null;
			}

			//设置参数的必填属性
			try
			{
				tempS = Ab.getAttribValue("must_give");
				// "1 3" marks parameters 1 and 3 as required, matched by nIdx. substring(spaceidx)
				// keeps the space, and the trim at the top of the loop removes it.
				while (null != tempS)
				{
					tempS = tempS.trim();
					if ("".equalsIgnoreCase(tempS))
					{
						break;
					}

					int spaceidx = tempS.indexOf(" ");
					int cmpidx = 0;

					if (0 < spaceidx)
					{
						cmpidx = Integer.parseInt(tempS.substring(0, spaceidx)
								.trim());

						//取出所有必键字段
						if (0 < cmpidx)
						{
							int paraNum = CM.getpara_num();
							CmmlParam tempcmp = null;

							for (int iidx = 0; iidx < paraNum; iidx++)
							{
								tempcmp = (CmmlParam) CM.getValue(iidx);

								if (tempcmp.getnIdx() == cmpidx)
								{
									tempcmp.setbMustGive(true);
									break;
								}
							}
						}
						tempS = tempS.substring(spaceidx);
					}
					else
					{
						if (0 < tempS.length())
						{
							// The last token has no trailing space, so it is handled here and ends
							// the loop.
							cmpidx = Integer.parseInt(tempS);
							if (0 < cmpidx)
							{
								int paraNum = CM.getpara_num();
								CmmlParam tempcmp = null;

								for (int iidx = 0; iidx < paraNum; iidx++)
								{
									tempcmp = (CmmlParam) CM.getValue(iidx);

									if (tempcmp.getnIdx() == cmpidx)
									{
										tempcmp.setbMustGive(true);
										break;
									}
								}
							}
						}
						break;
					}
				}
			}
			catch (Exception e)
			{
				// A bad number stops the marking early; parameters already marked stay marked.
				DebugTracer.trace("make mml error. " + CM.getName() + " : "
						+ tempS);
			}

			// Every token must be an integer or the catch below ends command building here.
			tempS = Ab.getAttribValue("maindisplay");
			if (null != tempS)
			{
				StringTokenizer st = new StringTokenizer(tempS.trim(), " ");
				int count = st.countTokens();
				int[] md = new int[count];
				int i = 0;
				while (st.hasMoreTokens())
				{
					md[i++] = Integer.parseInt(st.nextToken());
				}
				CM.setmaindisplay(md);
			}

			tempS = Ab.getAttribValue("child_select");
			if (null != tempS)
			{
				StringTokenizer chilsd_Selsect_ST = new StringTokenizer(tempS
						.trim(), " ");
				int count = chilsd_Selsect_ST.countTokens();
				ComBuffer[] chds = new ComBuffer[count];

				String sparamno = null;
				//只有一个子选择时使用不带参数号的前缀
				if (1 == count)
				{
					sparamno = chilsd_Selsect_ST.nextToken().trim();
					chds[0] = this.createChildsel(Ab, CM, sparamno,"child_sel_");
					this.createChildMustGive(Ab, CM, sparamno,(ChildSelectSet) chds[0],"child_mustgive_" + sparamno + '_');
				}
				else
				{
					int i = 0;
					while (chilsd_Selsect_ST.hasMoreTokens())
					{
						sparamno = chilsd_Selsect_ST.nextToken().trim();

						chds[i] = this.createChildsel(Ab, CM, sparamno,"child_sel_" + sparamno + '_');
						this.createChildMustGive(Ab, CM, sparamno,(ChildSelectSet) chds[i],"child_mustgive_" + sparamno + '_');
						i = i + 1;
					}
				}
				CM.setchildsel(chds);
				chilsd_Selsect_ST = null;
				chds = null;
			}
		}
		catch (Exception e)
		{
			DebugTracer.trace("make mml error. " + CM.getName());
		}
		// Returned even after a caught exception, with whatever was set by then.
		return CM;
	}

	/**
	 * Reads entries "<indexStr>1", "<indexStr>2"... through getAttribLes until one is missing. An
	 * enum value before '=' is replaced by its display name; any exception ends the loop and is
	 * logged.
	 */
	private void createChildMustGive(CAttribset Ab, Cmml CM, String paramNum,
			ChildSelectSet chds, String indexStr)
	{
		int abidx = 1;
		String childMustGive = null;
		try
		{
			int param = Integer.parseInt(paramNum);

			int index = 0;
			String EnemuValue = null;
			while (true)
			{
				childMustGive = Ab.getAttribLes(indexStr, abidx);
				if (null == childMustGive)
				{
					break;
				}

				// Entries have the form "value=params"; the '=' and the text after it are kept as
				// they are.
				index = childMustGive.indexOf('=');
				EnemuValue = childMustGive.substring(0, index).trim();

				CmmlParam CMP = null;
				for (int iidx = 0; iidx < CM.getpara_num(); iidx++)
				{
					if (((CmmlParam) CM.getValue(iidx)).getnIdx() == param)
					{
						CMP = (CmmlParam) CM.getValue(iidx);
						break;
					}
				}

				// With an enum table from "A~1", the entry "1=2 3" is stored as "A=2 3".
				if (null != CMP.getEnumeValueNames()
						&& CMP.getEnumeValueNames().containsKey(EnemuValue))
				{
					chds.addChildMustGive(CMP.getEnumeValueNames().get(
							EnemuValue)
							+ childMustGive.substring(index));
				}
				else
				{
					chds.addChildMustGive(childMustGive);
				}

				abidx = abidx + 1;
			}
		}
		catch (Exception ex)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLReader",
					"createChildMustGive", "create child must give fault.");
		}
	}

	/**
	 * Builds the child-select set for parameter "name". Each entry "value=p1 p2" is stored with
	 * the value shown by its enum name, and every listed parameter not yet in the command is built
	 * and appended. An exception ends reading but the set built so far is still returned.
	 */
	private ComBuffer createChildsel(CAttribset Ab, Cmml CM, String name,
			String indexStr)
	{
		ChildSelectSet chds = new ChildSelectSet(name);
		CmmlParam CMP = null;
		String scv = null;
		int abidx = 1;

		try
		{
			while (true)
			{
				scv = Ab.getAttribLes(indexStr, abidx);
				if (null == scv)
				{
					break;
				}

				//判断是否需要截取引用索引
				scv = scv.trim();
				// Entries may carry the parameter number as a prefix, as in "3_1=4 5"; it is
				// stripped so the value and list are read the same way.
				if (scv.startsWith(name + '_'))
				{
					scv = scv.substring(name.length() + 1);
				}

				String EnemuValue = scv.substring(0, scv.indexOf('='))
						.trim();

				//扩展参数按参数索引查找
				if(MIN_EXPARA_NUM > Integer.parseInt(name) || !this.cMS.getVersion().equals(oldVersion))
				{
					// Looks up by nIdx; with no break, the last matching parameter is used.
					CmmlParam tempcmp = null;
					int paraNum = CM.getpara_num();
					for (int iidx = 0; iidx < paraNum; iidx++)
					{
						tempcmp = (CmmlParam) CM.getValue(iidx);

						if (tempcmp.getnIdx() == Integer.parseInt(name))
						{
							CMP = (CmmlParam) CM.getValue(iidx);
						}
					}
				}
				else
				{
					// Version "0" files with numbers of 401 and up use list position name-1
					// instead.
					CMP = (CmmlParam) CM.getValue(Integer.parseInt(name) - 1);
				}

				// Same display-name substitution as in createChildMustGive.
				if (null != CMP.getEnumeValueNames()
						&& CMP.getEnumeValueNames().containsKey(EnemuValue))
				{
					chds.AddValue(CMP.getEnumeValueNames()
							.get(EnemuValue)
							+ scv.substring(scv.indexOf('=')));
				}
				else
				{
					chds.AddValue(scv);
				}

				//判断参数是否要新添加子选择的参数
				int IdxOfEqu = scv.indexOf('=');
				// Nothing to add when there is no '=' or it is the last character.
				if (0 <= IdxOfEqu && IdxOfEqu != scv.length() - 1)
				{
					String sChilds = scv.substring(IdxOfEqu + 1).trim();

					while (true)
					{
						// The text "null" counts as an empty list.
						if (null == sChilds
								|| "null".equals(sChilds)
								|| "".equals(sChilds))
						{
							break;
						}

						int spaceidx = sChilds.indexOf(" ");
						int cmpidx = 0;
						boolean FoundFlag = false;

						if (0 < spaceidx)
						{
							try
							{
								cmpidx = Integer.parseInt(sChilds.substring(0,
										spaceidx).trim());
							}
							catch (Exception e)
							{
								DebugTracer
										.trace(0,
												"MMLReader",
												"createChildsel",
												"create child set fault in if block.");
								break;
							}

							if (0 < cmpidx)
							{
								int paraNum = CM.getpara_num();
								CmmlParam tempcmp = null;
								
								for (int iidx = 0; iidx < paraNum; iidx++)
								{
									tempcmp = (CmmlParam) CM.getValue(iidx);

									if (tempcmp.getnIdx() == cmpidx)
									{
										FoundFlag = true;
										break;
									}
								}

								// Only parameter numbers not yet in the command are built, and
								// para_num is raised for each one added.
								if (false == FoundFlag)
								{
									CMP = this.makemmlParam(Ab, cmpidx);
									if (null != CMP)
									{
										CM.setpara_num(CM.getpara_num() + 1);
										CM.AddValue(CMP);
									}
								}

							}
							// The remaining list is trimmed, so repeated spaces between numbers
							// are skipped.
							sChilds = sChilds.substring(spaceidx).trim();
						}
						else
						{
							if (0 < sChilds.length())
							{
								try
								{
									cmpidx = Integer.parseInt(sChilds);
								}
								catch (Exception e)
								{
									DebugTracer
											.trace(0,
													"MMLReader",
													"createChildsel",
													"create child set fault in else block.");
									break;
								}

								if (0 < cmpidx)
								{
									int paraNum = CM.getpara_num();
									CmmlParam tempcmp = null;
									
									for (int iidx = 0; iidx < paraNum; iidx++)
									{
										tempcmp = (CmmlParam) CM
												.getValue(iidx);

										if (tempcmp.getnIdx() == cmpidx)
										{
											FoundFlag = true;
											break;
										}
									}

									if (false == FoundFlag)
									{
										CMP = this.makemmlParam(Ab, cmpidx);
										if (null != CMP)
										{
											CM.setpara_num(CM.getpara_num() + 1);
											CM.AddValue(CMP);
										}
									}
								}
							}
							// The last number has been handled, so this entry is done.
							break;
						}
					}
				}

				abidx = abidx + 1;
			}
		}
		catch (Exception ex)
		{
			DebugTracer.trace(DebugTracer.DETAIL_TRACE, "MMLReader",
					"createChildsel", "create child set fault.");
		}
		return chds;
	}

	// //////////////////////////////////////////
	// 获得属性集
	// //////////////////////////////////////////
	public CAttribset getAttribset(BufferedReader tempRF, java.lang.String Setname)
	{
		// Returns the next section whose name matches Setname (any section when it is null), or
		// null at end of input. Headers are "[name]" lines of at least three characters; other
		// lines outside a wanted section are skipped.
		String LineString = null;
		boolean FindFlag = true;

		while (FindFlag)
		{
			// Takes the header saved by the previous call first, so no section is lost between
			// calls.
			if (null != this.hasReadStr)
			{
				LineString = this.hasReadStr;
				this.hasReadStr = null;
			}
			else
			{
				LineString = Global.readLine(tempRF, this.isDecrypt);
			}
			if (null == LineString)
			{
				break;
			}
			LineString.trim();
			// Only the first and last characters are checked here; the trimmed text between the
			// brackets becomes the section name.
			if (2 >= LineString.length() || '[' != LineString.charAt(0)
					|| ']' != LineString.charAt(LineString.length() - 1))
			{
				continue;
			}
			LineString = LineString.trim();
			String temps = LineString.substring(1, LineString.length() - 1);

			// A header that does not match Setname is passed over, and its body lines are skipped
			// as non-header lines.
			if (null == Setname || temps.equals(Setname))
			{
				CAttribset tempAS = new CAttribset();
				tempAS.setAttribSetName(temps);

				while (true)
				{
					// Body lines are read with the decrypt flag set to true, unlike header lines.
					LineString = Global.readLine(tempRF, true);
					if (null == LineString)
					{
						FindFlag = false;
						break;
					}
					else if ('[' == LineString.charAt(0))
					{
						FindFlag = false;
						// The next header ends this section and is saved for the following call.
						this.hasReadStr = LineString;

						break;
					}

					String tempAN = null;
					String tempAV = null;
					int tempidx = LineString.indexOf('=');
					if (-1 != tempidx)
					{
						tempAN = LineString.substring(0, tempidx);
						tempAV = LineString.substring(tempidx + 1);
						// Lines without '=' are ignored, and the keys macro_count and number are
						// dropped; other names and values are trimmed.
						if ("macro_count".equalsIgnoreCase(tempAN)
								|| "number".equalsIgnoreCase(tempAN))
						{
							continue;
						}
						else
						{
							tempAS.AddAttrib(tempAN.trim(), tempAV.trim());
						}
					}
				}
				return tempAS;
			}
		}
		// Reached only when input runs out before a matching header.
		return null;
	}

	/////////////////////////////////////////////////////
	//一维解析函数
	/////////////////////////////////////////////////////
	private Vector parseOneBrace(String inputString)
	{
		// "{a~b}" gives [a, b]; "{a}" gives [a, a], so callers can always read two entries.
		Vector returnString = new Vector(INITIAL_CAPACITY);
		if(-1 != inputString.indexOf('~'))
		{
			returnString.add(inputString.substring(inputString.indexOf("{") + 1, inputString.indexOf("~")).trim());
			returnString.add(inputString.substring(inputString.indexOf("~") + 1, inputString.indexOf("}")).trim());
		}
		else
		{
			returnString.add(inputString.substring(inputString.indexOf('{') + 1, inputString.indexOf('}')).trim());
			returnString.add(inputString.substring(inputString.indexOf('{') + 1, inputString.indexOf('}')).trim());
		}

		return returnString;
	}

	//////////////////////////////////////////////////////
	//二维解析函数
	//////////////////////////////////////////////////////
	private Vector parseBoubleBrace(String inputString)
	{
		// Takes the text between the first '{' and the last '}', splits it on commas and joins the
		// pairs, so "{{1~5},{8~9}}" gives [1, 5, 8, 9].
		String sub = inputString.substring(inputString.indexOf("{") + 1,
				inputString.lastIndexOf("}"));
		Vector returnString = new Vector(INITIAL_CAPACITY);

		Vector temp = null;

		StringTokenizer tokenizer = new StringTokenizer(sub, ",");

		while (tokenizer.hasMoreTokens())
		{
			temp = this.parseOneBrace(tokenizer.nextToken());
			
			returnString.addAll(temp);
		}
		return returnString;
	}

	//////////////////////////////////////////////////////
	//一维数组定义
	//////////////////////////////////////////////////////
	private Vector parseStr(String input, Hashtable EnumeNameValues)
	{
		// Splits input on spaces outside parentheses and runs each token through processStr.
		// "A~1(first one) B~2" gives ["A(first one)", "B"], and the table gets 1 to A and 2 to B.
		// Empty input gives an empty vector.
		Stack stack = new Stack();
		Object[] EnumeNameValue = new Object[2];
		String displayStr = null;
		Vector returnString = new Vector(INITIAL_CAPACITY);

		int idx1 = 0;
		char ch = ' ';
		while (true)
		{
			idx1 = 0;

			int inputLength = input.length();

			for (int i = 0; i < inputLength; i++)
			{
				ch = input.charAt(i);
				// 40 and 41 are '(' and ')'; the depth stack keeps spaces inside parentheses from
				// splitting a token.
				if (40 == ch)
				{
					stack.push("(");
					continue;
				}
				else if (41 == ch)
				{
					stack.pop();
				}

				if (true == stack.empty() && ' ' == ch)
				{
					idx1 = i;
					displayStr =this.processStr(input.substring(0, idx1).trim(),EnumeNameValue);
					
					returnString.add(displayStr);
					if (null != EnumeNameValues && null != EnumeNameValue[0])
					{
						EnumeNameValues.put(EnumeNameValue[0],
								EnumeNameValue[1]);
					}

					break;
				}
				else if (true == stack.empty() && i == input.length() - 1)
				{
					// A last token with no trailing space is closed at the final character.
					idx1 = i;
					displayStr = this.processStr(input.trim(), EnumeNameValue);
					
					returnString.add(displayStr);
					if (null != EnumeNameValues && null != EnumeNameValue[0])
					{
						EnumeNameValues.put(EnumeNameValue[0],
								EnumeNameValue[1]);
					}

					break;
				}
			}

			// Moving past the split space starts the next token; idx1 at the end of input stops
			// the loop.
			if (idx1 < input.length() - 1)
			{
				input = input.substring(idx1 + 1).trim();
			}
			else
			{
				break;
			}
		}

		return returnString;
	}

	/**
	 * Returns the index of the ')' that closes the first '(' in input, or 0 if depth never returns
	 * to zero. For "default(5@x) rest" the '(' is at 7 and the result is 11.
	 */
	private int parseParamDefaultValue(String input)
	{
		// The field stack is shared, so leftovers from an unbalanced earlier call are cleared
		// first.
		stack.removeAllElements();

		int index = 0;
		int deginIndex = input.indexOf("(");
		int inputLength = input.length();
		char ch = ' ';
		for (int i = deginIndex; i < inputLength; i++)
		{
			ch = input.charAt(i);
			if (40 == ch)
			{
				stack.push("(");
				continue;
			}
			else if (41 == ch)
			{
				stack.pop();
			}

			// Checked after each ')', so the first return to depth zero marks the matching paren.
			if (true == stack.empty())
			{
				index = i;
				break;
			}
		}

		return index;
	}
}
