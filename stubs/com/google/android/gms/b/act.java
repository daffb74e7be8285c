// Stand-in for the obfuscated nano-protobuf runtime (input reader);
// wraps protobuf-javanano's CodedInputByteBufferNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class act
{
	final CodedInputByteBufferNano	a;

	public act(byte[] data)
	{
		this.a = CodedInputByteBufferNano.newInstance(data);
	}

	/** Reads a tag; 0 at the end of the input or of the current message. */
	public final int a()
			throws adb
	{
		try
		{
			return this.a.readTag();
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	public final boolean d()
			throws adb
	{
		try
		{
			return this.a.readBool();
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	public final String e()
			throws adb
	{
		try
		{
			return this.a.readString();
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	public final int h()
			throws adb
	{
		try
		{
			return this.a.readInt32();
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	public final long i()
			throws adb
	{
		try
		{
			return this.a.readInt64();
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	/** Reads a fixed32 (the bits of a float). */
	public final int j()
			throws adb
	{
		try
		{
			return this.a.readRawLittleEndian32();
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}

	/** Reads a length-delimited nested message into the given one. */
	public final void a(adc message)
			throws adb, UnsupportedEncodingException
	{
		try
		{
			int limit = this.a.pushLimit(this.a.readRawVarint32());
			message.a(this);
			this.a.checkLastTagWas(0);
			this.a.popLimit(limit);
		}
		catch (UnsupportedEncodingException | adb e)
		{
			throw e;
		}
		catch (IOException e)
		{
			throw new adb(e);
		}
	}
}
