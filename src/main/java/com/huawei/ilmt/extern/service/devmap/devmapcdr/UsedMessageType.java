/*
 * Maps the IDL enumeration of device-panel message kinds to Java as a fixed set of shared
 * instances, each paired with a public int code from 0 to 15. Callers convert between the two with
 * from_int and value(), and UsedMessageTypeHelper puts the int on the wire. The constructor is
 * private and readResolve returns the shared constant, so instances can be compared with == even
 * after Java serialization. Any int outside 0..15 makes from_int and toString throw BAD_OPERATION.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;

public final class UsedMessageType implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Each _NAME int is the wire code and each NAME object is the single instance for that code. The
   * codes run consecutively from 0 and must stay in the same order as the member names in
   * UsedMessageTypeHelper.type(), because the enum TypeCode identifies members by position.
   */
  public static final int _INIT_DEVICE_TREE_MESSAGE = 0;
  public static final UsedMessageType INIT_DEVICE_TREE_MESSAGE = new UsedMessageType(_INIT_DEVICE_TREE_MESSAGE);
  public static final int _OPEN_SHELF_MESSAGE = 1;
  public static final UsedMessageType OPEN_SHELF_MESSAGE = new UsedMessageType(_OPEN_SHELF_MESSAGE);
  public static final int _CLOSE_SHELF_MESSAGE = 2;
  public static final UsedMessageType CLOSE_SHELF_MESSAGE = new UsedMessageType(_CLOSE_SHELF_MESSAGE);
  public static final int _SHELF_FRAME_CHANGE_MESSAGE = 3;
  public static final UsedMessageType SHELF_FRAME_CHANGE_MESSAGE = new UsedMessageType(_SHELF_FRAME_CHANGE_MESSAGE);
  public static final int _BOARD_CHANGE_MESSAGE = 4;
  public static final UsedMessageType BOARD_CHANGE_MESSAGE = new UsedMessageType(_BOARD_CHANGE_MESSAGE);
  public static final int _INIT_EMLUATORPANEL_MESSAGE = 5;
  public static final UsedMessageType INIT_EMLUATORPANEL_MESSAGE = new UsedMessageType(_INIT_EMLUATORPANEL_MESSAGE);
  public static final int _EMLUATORPANEL_CHANGE_MESSAGE = 6;
  public static final UsedMessageType EMLUATORPANEL_CHANGE_MESSAGE = new UsedMessageType(_EMLUATORPANEL_CHANGE_MESSAGE);
  public static final int _CLOSE_EMLUATORPANEL_MESSAGE = 7;
  public static final UsedMessageType CLOSE_EMLUATORPANEL_MESSAGE = new UsedMessageType(_CLOSE_EMLUATORPANEL_MESSAGE);
  public static final int _OPEN_LOAD_MESSAGE = 8;
  public static final UsedMessageType OPEN_LOAD_MESSAGE = new UsedMessageType(_OPEN_LOAD_MESSAGE);
  public static final int _LOAD_CHANGE_MESSAGE = 9;
  public static final UsedMessageType LOAD_CHANGE_MESSAGE = new UsedMessageType(_LOAD_CHANGE_MESSAGE);
  public static final int _CLOSE_LOAD_MESSAGE = 10;
  public static final UsedMessageType CLOSE_LOAD_MESSAGE = new UsedMessageType(_CLOSE_LOAD_MESSAGE);
  public static final int _CLOSE_DEVICEPANEL_MESSAGE = 11;
  public static final UsedMessageType CLOSE_DEVICEPANEL_MESSAGE = new UsedMessageType(_CLOSE_DEVICEPANEL_MESSAGE);
  public static final int _RESPONSE_MESSAGE = 12;
  public static final UsedMessageType RESPONSE_MESSAGE = new UsedMessageType(_RESPONSE_MESSAGE);
  public static final int _REFRESH_MESSAGE = 13;
  public static final UsedMessageType REFRESH_MESSAGE = new UsedMessageType(_REFRESH_MESSAGE);
  public static final int _HANDSHAKE_MESSAGE = 14;
  public static final UsedMessageType HANDSHAKE_MESSAGE = new UsedMessageType(_HANDSHAKE_MESSAGE);
  /**
   * The last constant closes the range, so a valid code is 0 through 15. Adding a member means
   * adding a constant here, a case in from_int and in toString, and a name in the helper's member
   * list.
   */
  public static final int _End_UsedMessageType = 15;
  public static final UsedMessageType End_UsedMessageType = new UsedMessageType(_End_UsedMessageType);


  /**
   * Returns the int code fixed at construction, e.g. 3 for SHELF_FRAME_CHANGE_MESSAGE;
   * UsedMessageTypeHelper.write sends this number.
   */
  public int value ()
  {
    return _UsedMessageType_value;
  }

  /**
   * Looks up the shared instance for a code rather than creating one, so from_int(4) ==
   * BOARD_CHANGE_MESSAGE holds. Negative or out-of-range codes such as 16 fall to default and
   * throw BAD_OPERATION.
   */
  public static UsedMessageType from_int (int value)
  {
    switch (value) {
      case _INIT_DEVICE_TREE_MESSAGE:
        return INIT_DEVICE_TREE_MESSAGE;
      case _OPEN_SHELF_MESSAGE:
        return OPEN_SHELF_MESSAGE;
      case _CLOSE_SHELF_MESSAGE:
        return CLOSE_SHELF_MESSAGE;
      case _SHELF_FRAME_CHANGE_MESSAGE:
        return SHELF_FRAME_CHANGE_MESSAGE;
      case _BOARD_CHANGE_MESSAGE:
        return BOARD_CHANGE_MESSAGE;
      case _INIT_EMLUATORPANEL_MESSAGE:
        return INIT_EMLUATORPANEL_MESSAGE;
      case _EMLUATORPANEL_CHANGE_MESSAGE:
        return EMLUATORPANEL_CHANGE_MESSAGE;
      case _CLOSE_EMLUATORPANEL_MESSAGE:
        return CLOSE_EMLUATORPANEL_MESSAGE;
      case _OPEN_LOAD_MESSAGE:
        return OPEN_LOAD_MESSAGE;
      case _LOAD_CHANGE_MESSAGE:
        return LOAD_CHANGE_MESSAGE;
      case _CLOSE_LOAD_MESSAGE:
        return CLOSE_LOAD_MESSAGE;
      case _CLOSE_DEVICEPANEL_MESSAGE:
        return CLOSE_DEVICEPANEL_MESSAGE;
      case _RESPONSE_MESSAGE:
        return RESPONSE_MESSAGE;
      case _REFRESH_MESSAGE:
        return REFRESH_MESSAGE;
      case _HANDSHAKE_MESSAGE:
        return HANDSHAKE_MESSAGE;
      case _End_UsedMessageType:
        return End_UsedMessageType;
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  /**
   * Final and set only in the constructor, so an instance's code is fixed for its life.
   */
  private final int _UsedMessageType_value;

  /**
   * Private, so the static constants above are the only objects built through it.
   */
  private UsedMessageType (int value)
  {
    _UsedMessageType_value = value;
  }

  /**
   * Java serialization builds a fresh object; returning the matching constant in its place keeps
   * == comparisons against the constants true after a round trip.
   */
  public java.lang.Object readResolve() throws java.io.ObjectStreamException
  {
    return from_int(value());
  }

  /**
   * Returns the IDL member name, which is the same text as in the helper's member list, e.g.
   * "HANDSHAKE_MESSAGE" for code 14.
   */
  public java.lang.String toString()
  {
    switch (_UsedMessageType_value) {
      case _INIT_DEVICE_TREE_MESSAGE:
        return "INIT_DEVICE_TREE_MESSAGE";
      case _OPEN_SHELF_MESSAGE:
        return "OPEN_SHELF_MESSAGE";
      case _CLOSE_SHELF_MESSAGE:
        return "CLOSE_SHELF_MESSAGE";
      case _SHELF_FRAME_CHANGE_MESSAGE:
        return "SHELF_FRAME_CHANGE_MESSAGE";
      case _BOARD_CHANGE_MESSAGE:
        return "BOARD_CHANGE_MESSAGE";
      case _INIT_EMLUATORPANEL_MESSAGE:
        return "INIT_EMLUATORPANEL_MESSAGE";
      case _EMLUATORPANEL_CHANGE_MESSAGE:
        return "EMLUATORPANEL_CHANGE_MESSAGE";
      case _CLOSE_EMLUATORPANEL_MESSAGE:
        return "CLOSE_EMLUATORPANEL_MESSAGE";
      case _OPEN_LOAD_MESSAGE:
        return "OPEN_LOAD_MESSAGE";
      case _LOAD_CHANGE_MESSAGE:
        return "LOAD_CHANGE_MESSAGE";
      case _CLOSE_LOAD_MESSAGE:
        return "CLOSE_LOAD_MESSAGE";
      case _CLOSE_DEVICEPANEL_MESSAGE:
        return "CLOSE_DEVICEPANEL_MESSAGE";
      case _RESPONSE_MESSAGE:
        return "RESPONSE_MESSAGE";
      case _REFRESH_MESSAGE:
        return "REFRESH_MESSAGE";
      case _HANDSHAKE_MESSAGE:
        return "HANDSHAKE_MESSAGE";
      case _End_UsedMessageType:
        return "End_UsedMessageType";
      default:
        throw new org.omg.CORBA.BAD_OPERATION();
    }
  }
} // class UsedMessageType
