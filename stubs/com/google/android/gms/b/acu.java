// Stand-in for the obfuscated nano-protobuf runtime (output writer and size computation);
// wraps protobuf-javanano's CodedOutputByteBufferNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

public final class acu
{
	private final CodedOutputByteBufferNano	a;

	public acu(byte[] buffer)
	{
		this.a = CodedOutputByteBufferNano.newInstance(buffer);
	}

	/** Size of a tag. */
	public static int c(int field)
	{
		return CodedOutputByteBufferNano.computeTagSize(field);
	}

	/** Size of an int32 field. */
	public static int b(int field, int value)
	{
		return CodedOutputByteBufferNano.computeInt32Size(field, value);
	}

	/** Size of an int64 field. */
	public static int d(int field, long value)
	{
		return CodedOutputByteBufferNano.computeInt64Size(field, value);
	}

	/** Size of a string field. */
	public static int b(int field, String value)
	{
		return CodedOutputByteBufferNano.computeStringSize(field, value);
	}

	/** Size of a nested message field. */
	public static int b(int field, adc value)
	{
		int size = value.serializedSize();
		return c(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
	}

	public final void a(int field, int value)
			throws acv
	{
		try
		{
			this.a.writeInt32(field, value);
		}
		catch (IOException e)
		{
			throw new acv(e);
		}
	}

	public final void b(int field, long value)
			throws acv
	{
		try
		{
			this.a.writeInt64(field, value);
		}
		catch (IOException e)
		{
			throw new acv(e);
		}
	}

	public final void a(int field, boolean value)
			throws acv
	{
		try
		{
			this.a.writeBool(field, value);
		}
		catch (IOException e)
		{
			throw new acv(e);
		}
	}

	public final void a(int field, float value)
			throws acv
	{
		try
		{
			this.a.writeFloat(field, value);
		}
		catch (IOException e)
		{
			throw new acv(e);
		}
	}

	public final void a(int field, String value)
			throws acv
	{
		try
		{
			this.a.writeString(field, value);
		}
		catch (IOException e)
		{
			throw new acv(e);
		}
	}

	/** Writes a nested message, length-delimited (its size as cached by S, computed if not yet). */
	public final void a(int field, adc value)
			throws acv
	{
		try
		{
			this.a.writeTag(field, 2); // wire type 2: length-delimited
			this.a.writeRawVarint32(value.S < 0 ? value.serializedSize() : value.S);
		}
		catch (IOException e)
		{
			throw new acv(e);
		}
		value.a(this);
	}
}
