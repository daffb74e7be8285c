// Stand-in for the obfuscated nano-protobuf runtime (message base class);
// the encoding is done by protobuf-javanano through act and acu.
package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;

public abstract class adc
{
	/** Cached serialized size, -1 until computed. */
	protected int	S	= -1;

	/** Size of the fields of the base part (none). */
	protected int a()
	{
		return 0;
	}

	/** Merges the fields read from the input into this message. */
	public abstract adc a(act input)
			throws adb, UnsupportedEncodingException;

	/** Writes the fields of the base part (none). */
	public void a(acu output)
			throws acv
	{
	}

	/** Computes the serialized size and caches it in S. */
	public final int serializedSize()
	{
		this.S = a();
		return this.S;
	}
}
