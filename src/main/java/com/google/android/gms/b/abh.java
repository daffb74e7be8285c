/*
 * Holds a protocol buffer message with two optional string fields, numbered 1 and 2, that serves
 * as the element type of abg's field-4 array. Sizing, writing and equality each treat a null field
 * as absent, and mergeFrom overwrites a string each time its tag recurs.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abh extends MessageNano
{
	/**
	 * Shared zero-length array returned by emptyArray. It is volatile so that a thread seeing it
	 * non-null outside the lock also sees the finished array.
	 */
	private static volatile abh[]	_emptyArray;
	public String	a	= null;

	public String	b	= null;

	public abh()
	{
		this.cachedSize = -1;
	}

	/**
	 * Creates the array once under InternalNano's lazy-init lock, checking again inside the lock
	 * so that two racing callers cannot both allocate. Every later call returns the same instance,
	 * so default repeated fields all share it.
	 */
	public static abh[] emptyArray()
	{
		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (_emptyArray == null)
					_emptyArray = new abh[0];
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
				// Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); 18 is field
				// 2 in the same way.
				case 10:
					this.a = input.readString();
					break;
				case 18:
					this.b = input.readString();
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
		super.writeTo(output);
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean result = true;
		if (obj == this)
			return result;
		if (!(obj instanceof abh))
			return false;
		abh other = (abh)obj;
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
				result = false;
		}
		else if (!this.b.equals(other.b))
			return false;
		return result;
	}

	@Override
	public final int hashCode()
	{
		int i = (getClass().getName().hashCode() + 527) * 31;
		return ((this.a == null ? 0 : this.a.hashCode()) + i) * 31 + (this.b != null ? this.b.hashCode() : 0);
	}
}
