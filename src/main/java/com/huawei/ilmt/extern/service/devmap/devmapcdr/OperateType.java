/*
 * Enum-style CORBA type with four shared instances for the codes 0 to 3. from_int maps a code to
 * its instance and value() maps it back. readResolve makes deserialization return those same
 * instances, so comparing by identity holds.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class OperateType implements org.omg.CORBA.portable.IDLEntity
{
	public static final int _NONE_OPERATE = 0;
	public static final OperateType NONE_OPERATE = new OperateType(_NONE_OPERATE);

	public static final int _ADD_OPERATE = 1;
	public static final OperateType ADD_OPERATE = new OperateType(_ADD_OPERATE);

	public static final int _REMOVE_OPERATE = 2;
	public static final OperateType REMOVE_OPERATE = new OperateType(_REMOVE_OPERATE);

	public static final int _MODIFY_OPERATE = 3;
	public static final OperateType MODIFY_OPERATE = new OperateType(_MODIFY_OPERATE);

	/**
	 * Replaces a deserialized copy with the shared instance for its code.
	 */
	public Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}

	public int value()
	{
		return _OperateType_value;
	}

	/**
	 * Codes outside 0 to 3 throw BAD_OPERATION; for example, from_int(2) returns REMOVE_OPERATE.
	 */
	public static OperateType from_int(int value)
	{
		switch (value)
		{
			case _NONE_OPERATE:
				return NONE_OPERATE;
			case _ADD_OPERATE:
				return ADD_OPERATE;
			case _REMOVE_OPERATE:
				return REMOVE_OPERATE;
			case _MODIFY_OPERATE:
				return MODIFY_OPERATE;
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	public String toString()
	{
		switch (_OperateType_value)
		{
			case _NONE_OPERATE:
				return "NONE_OPERATE";
			case _ADD_OPERATE:
				return "ADD_OPERATE";
			case _REMOVE_OPERATE:
				return "REMOVE_OPERATE";
			case _MODIFY_OPERATE:
				return "MODIFY_OPERATE";
			default:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	private final int _OperateType_value;

	/**
	 * Private, so the four constants are the only instances.
	 */
	private OperateType(int _value)
	{
		_OperateType_value = _value;
	}
}
