/*
 * Converts the IDL alias MessageType, a CORBA long held as a Java int, to and from streams and Any
 * containers. insert marshals the int into a stream and loads the Any from it, and extract checks
 * the alias TypeCode before reading the value back.
 */
package com.huawei.ilmt.extern.service.devmap.devmapcdr;


				public class MessageTypeHelper
				{
					public static void insert (org.omg.CORBA.Any a, int t) {
						a.type (type ());
						org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
						write (out, t);
						// read_value takes the encoded long together with its TypeCode, so the Any
						// ends up holding the marshalled value rather than a Java object.
						a.read_value (out.create_input_stream (), type ());
					}

					public static int extract (org.omg.CORBA.Any a) {
						if ( !a.type().equal(type()) )
							throw new org.omg.CORBA.MARSHAL();
						return read(a.create_input_stream());
					}

					private static org.omg.CORBA.TypeCode _tc = null;
					public static org.omg.CORBA.TypeCode type () {
						if (_tc == null) {
							org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
							_tc = orb.create_alias_tc(id(),"MessageType",orb.get_primitive_tc(org.omg.CORBA.TCKind.tk_long));
						}
						return _tc;
					}

					public static String id() { return _id; }

					private static final String _id = "IDL:MessageType:1.0";

					public static int read (org.omg.CORBA.portable.InputStream istream)
					{
						int new_one;
										new_one = istream.read_long();
						return new_one;
					}

					public static void write (org.omg.CORBA.portable.OutputStream ostream, int value)
					{
						ostream.write_long(value);
					}
					} // class MessageTypeHelper
