/*
 * Holds a protocol buffer message with a repeated abl field (field 1), followed by an optional
 * string, two optional 64-bit integers and an optional 32-bit integer (fields 2 to 5). Size
 * computation and writeTo walk the fields in the same order and skip the same nulls, including
 * null array elements, so the computed length matches the bytes written. mergeFrom delegates to b,
 * which returns the message typed as abk. Parsing appends new abl entries to any already held and
 * overwrites scalars.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abk extends MessageNano
{
	private static volatile abk[]	_emptyArray;
	/**
	 * Starts as the shared empty abl array, so an unparsed message writes no field-1 entries.
	 */
	public abl[]	a		= abl.emptyArray();

	public String			b		= null;

	public Long				c	= null;

	public Long				d		= null;

	public Integer			e		= null;

	public abk()
	{
		this.cachedSize = -1;
	}

	public static abk[] emptyArray()
	{
		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (_emptyArray == null)
					_emptyArray = new abk[0];
			}
		}
		return _emptyArray;
	}

	@Override
	protected final int computeSerializedSize()
	{
		int i = super.computeSerializedSize();
		int j;
		if ((this.a != null) && (this.a.length > 0))
		{
			j = 0;
			while (j < this.a.length)
			{
				abl element = this.a[j];
				if (element != null)
					i += CodedOutputByteBufferNano.computeMessageSize(1, element);
				j++;
			}
		}
		if (this.b != null)
			i += CodedOutputByteBufferNano.computeStringSize(2, this.b);
		if (this.c != null)
			i += CodedOutputByteBufferNano.computeInt64Size(3, this.c.longValue());
		if (this.d != null)
			i += CodedOutputByteBufferNano.computeInt64Size(4, this.d.longValue());
		if (this.e != null)
			i += CodedOutputByteBufferNano.computeInt32Size(5, this.e.intValue());
		return i;
	}

	@Override
	public final MessageNano mergeFrom(CodedInputByteBufferNano input)
			throws IOException
	{
		return b(input);
	}

	@Override
	public final void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		if ((this.a != null) && (this.a.length > 0))
		{
			int i = 0;
			while (i < this.a.length)
			{
				abl element = this.a[i];
				if (element != null)
					output.writeMessage(1, element);
				i++;
			}
		}
		if (this.b != null)
			output.writeString(2, this.b);
		if (this.c != null)
			output.writeInt64(3, this.c.longValue());
		if (this.d != null)
			output.writeInt64(4, this.d.longValue());
		if (this.e != null)
			output.writeInt32(5, this.e.intValue());
		super.writeTo(output);
	}

	/**
	 * Reads until readTag returns 0 or parseUnknownField refuses a tag. Tag 10 is field 1
	 * length-delimited, 18 is field 2 as a string, and 24, 32 and 40 are fields 3 to 5 as varints.
	 */
	public final abk b(CodedInputByteBufferNano input)
			throws IOException
	{
		for (; ; )
		{
			int i = input.readTag();
			int j;
			switch (i)
			{
				case 0:
					return this;
				case 10:
				{
					// The run length includes the entry whose tag was just read. Example: with one
					// abl held and a run of 1, merged has 2 slots, the while loop does not run,
					// and slot 1 is read directly. No extra tag is read, leaving the next one for
					// the outer loop.
					j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
					int k = (this.a == null) ? 0 : this.a.length;
					abl[] merged = new abl[k + j];
					if (k != 0)
						System.arraycopy(this.a, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abl();
						input.readMessage(merged[k]);
						input.readTag();
						k++;
					}
					merged[k] = new abl();
					input.readMessage(merged[k]);
					this.a = merged;
					break;
				}
				case 18:
					this.b = input.readString();
					break;
				case 24:
					this.c = input.readInt64();
					break;
				case 32:
					this.d = input.readInt64();
					break;
				case 40:
					this.e = input.readInt32();
					break;
				default:
					if (!WireFormatNano.parseUnknownField(input, i))
						return this;
					break;
			}
		}
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean result = true;
		if (obj == this)
			return result;
		if (!(obj instanceof abk))
			return false;
		abk other = (abk)obj;
		if (!InternalNano.equals(this.a, other.a))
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
		if (this.d == null)
		{
			if (other.d != null)
				return false;
		}
		else if (!this.d.equals(other.d))
			return false;
		if (this.e == null)
		{
			if (other.e != null)
				result = false;
		}
		else if (!this.e.equals(other.e))
			return false;
		return result;
	}

	@Override
	public final int hashCode()
	{
		// Folds in the array hash first, matching field order: 527 plus the class-name hash, times
		// 31, plus the abl array hash, times 31. Each scalar is then added in turn, using 0 when
		// it is null.
		int i = ((getClass().getName().hashCode() + 527) * 31 + InternalNano.hashCode(this.a)) * 31;
		int j = ((this.b == null ? 0 : this.b.hashCode()) + i) * 31;
		int k = ((this.c == null ? 0 : this.c.hashCode()) + j) * 31;
		return ((this.d == null ? 0 : this.d.hashCode()) + k) * 31 + (this.e != null ? this.e.hashCode() : 0);
	}
}
