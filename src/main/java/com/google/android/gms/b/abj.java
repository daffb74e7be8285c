/*
 * Holds a protocol buffer message with an optional 32-bit integer (field 1), two optional nested
 * abo messages (fields 2 and 3) and an optional boolean (field 4). Fields are written in number
 * order, and a null field is left out of both the size and the output. When a nested-message tag
 * recurs, mergeFrom reads into the existing abo instead of replacing it, so the two occurrences
 * merge; scalars are simply overwritten.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abj extends MessageNano
{
	private static volatile abj[]	_emptyArray;
	public Integer	a	= null;

	public abo	b	= null;

	public abo	c		= null;

	public Boolean	d	= null;

	public abj()
	{
		this.cachedSize = -1;
	}

	public static abj[] emptyArray()
	{
		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (_emptyArray == null)
					_emptyArray = new abj[0];
			}
		}
		return _emptyArray;
	}

	@Override
	protected final int computeSerializedSize()
	{
		int i = super.computeSerializedSize();
		if (this.a != null)
			i += CodedOutputByteBufferNano.computeInt32Size(1, this.a.intValue());
		if (this.b != null)
			i += CodedOutputByteBufferNano.computeMessageSize(2, this.b);
		if (this.c != null)
			i += CodedOutputByteBufferNano.computeMessageSize(3, this.c);
		// A bool encodes as a one-byte varint, so its size is 1 plus the tag size whatever the
		// value.
		if (this.d != null)
		{
			this.d.booleanValue();
			i += 1 + CodedOutputByteBufferNano.computeTagSize(4);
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
				case 8:
					this.a = input.readInt32();
					break;
				// Tags 18 and 26 are fields 2 and 3 with the length-delimited wire type; tag 32 is
				// field 4 as a varint.
				case 18:
					// Creates the nested message only on first sight, so later occurrences merge
					// into it.
					if (this.b == null)
						this.b = new abo();
					input.readMessage(this.b);
					break;
				case 26:
					if (this.c == null)
						this.c = new abo();
					input.readMessage(this.c);
					break;
				case 32:
					this.d = input.readBool();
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
			output.writeInt32(1, this.a.intValue());
		if (this.b != null)
			output.writeMessage(2, this.b);
		if (this.c != null)
			output.writeMessage(3, this.c);
		if (this.d != null)
			output.writeBool(4, this.d.booleanValue());
		super.writeTo(output);
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean result = true;
		if (obj == this)
			return result;
		if (!(obj instanceof abj))
			return false;
		abj other = (abj)obj;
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
		// A null boolean equals only another null, so Boolean.FALSE and an unset field compare as
		// different.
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
