// Stand-in for the obfuscated nano-protobuf runtime (wire-format helpers);
// delegates to protobuf-javanano's WireFormatNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class adf
{
	private adf()
	{
	}

	/** Skips the field of the given tag; false when the tag ends a group. */
	public static boolean a(act input, int tag)
			throws adb
	{
		try
		{
			return WireFormatNano.parseUnknownField(input.a, tag);
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	/** Counts the consecutive fields of the given tag from here on (the current one included), then rewinds. */
	public static int b(act input, int tag)
			throws adb
	{
		try
		{
			return WireFormatNano.getRepeatedFieldArrayLength(input.a, tag);
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}
}
