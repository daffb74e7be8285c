/*
 * Holds a protocol buffer message that serves as the element type of abk's repeated field: two
 * optional strings, an optional 64-bit integer and an optional float, numbered 1 to 4. Each field
 * is sized and written only when non-null, and parsing overwrites a field each time its tag
 * recurs.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abl extends MessageNano
{
	private static volatile abl[]	_emptyArray;
	public String	a			= null;

	public String	b		= null;

	public Long		c	= null;

	public Float	d		= null;

	public abl()
	{
		this.cachedSize = -1;
	}

	public static abl[] emptyArray()
	{
		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (_emptyArray == null)
					_emptyArray = new abl[0];
			}
		}
		return _emptyArray;
	}

	@Override
	protected final int computeSerializedSize()
	{
		int i = super.computeSerializedSize();
		if (this.a != null)
			i += CodedOutputByteBufferNano.computeStringSize(1, this.a);
		if (this.b != null)
			i += CodedOutputByteBufferNano.computeStringSize(2, this.b);
		if (this.c != null)
			i += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
		// A float is a fixed 32-bit value, so it costs 4 bytes plus the tag size whatever its
		// value.
		if (this.d != null)
		{
			this.d.floatValue();
			i += 4 + CodedOutputByteBufferNano.computeTagSize(4);
		}
		return i;
	}

	@Override
	public final MessageNano mergeFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		while (true)
		{
			int i = input.readTag();
			switch (i)
			{
				case 0:
					return this;
				case 10:
					this.a = input.readString();
					break;
				case 18:
					this.b = input.readString();
					break;
				case 24:
					this.c = input.readInt64();
					break;
				// Tag 37 is field 4 with the fixed-32 wire type (4 << 3 | 5). The four raw bytes
				// are read little-endian and reinterpreted as float bits, matching writeFloat in
				// writeTo.
				case 37:
					this.d = Float.valueOf(Float.intBitsToFloat(input.readRawLittleEndian32()));
					break;
				default:
					if (!WireFormatNano.parseUnknownField(input, i))
						return this;
					break;
			}
		}
	}

	@Override
	public final void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		if (this.a != null)
			output.writeString(1, this.a);
		if (this.b != null)
			output.writeString(2, this.b);
		if (this.c != null)
			output.writeInt64(3, this.c.longValue());
		if (this.d != null)
			output.writeFloat(4, this.d.floatValue());
		super.writeTo(output);
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean result = true;
		if (obj == this)
			return result;
		if (!(obj instanceof abl))
			return false;
		abl other = (abl)obj;
		if (this.a == null)
		{
			if (other.a != null)
				return false;
		}
		else if (!this.a.equals(other.a))
			return false;
		if (this.b == null)
		{
			if (other.b != null)
				return false;
		}
		else if (!this.b.equals(other.b))
			return false;
		if (this.c == null)
		{
			if (other.c != null)
				return false;
		}
		else if (!this.c.equals(other.c))
			return false;
		// Float.equals compares bit patterns, so two NaN values with the same bits are equal while
		// 0.0f and -0.0f are not.
		if (this.d == null)
		{
			if (other.d != null)
				result = false;
		}
		else if (!this.d.equals(other.d))
			return false;
		return result;
	}

	@Override
	public final int hashCode()
	{
		int i = (getClass().getName().hashCode() + 527) * 31;
		int j = ((this.a == null ? 0 : this.a.hashCode()) + i) * 31;
		int k = ((this.b == null ? 0 : this.b.hashCode()) + j) * 31;
		return ((this.c == null ? 0 : this.c.hashCode()) + k) * 31 + (this.d != null ? this.d.hashCode() : 0);
	}
}
