/*
 * Holds a protocol buffer message with three optional scalar fields (a 64-bit integer, a string
 * and a 32-bit integer) and three repeated message fields of types abh, abf and aax, numbered 1 to
 * 6. To serialize, computeSerializedSize sizes the output and writeTo then emits the present
 * fields in field-number order. Parsing enters through mergeFrom, which hands off to b so that
 * callers get an abg back. Parsing merges into the existing object: a scalar seen again is
 * overwritten, and a repeated field appends to whatever array is already held. equals and hashCode
 * compare field by field.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abg extends MessageNano
{
	/**
	 * Boxed so that null means absent; a scalar is written only when non-null, so a value of zero
	 * is still sent if it was set.
	 */
	public Long	a	= null;

	public String b	= null;

	public Integer	c	= null;

	/**
	 * Repeated fields start as a shared empty array rather than null, though the code below still
	 * tolerates a null array and null elements by skipping them.
	 */
	public abh[]	d	= abh.emptyArray();

	public abf[]	e	= abf.emptyArray();

	public aax[]	f	= aax.emptyArray();

	public abg()
	{
		// -1 marks the serialized size as not yet computed, following the MessageNano convention.
		this.cachedSize = -1;
	}

	@Override
	protected final int computeSerializedSize()
	{
		int i = super.computeSerializedSize();
		if (this.a != null)
			i += CodedOutputByteBufferNano.computeInt64Size(1, this.a.longValue());
		if (this.b != null)
			i += CodedOutputByteBufferNano.computeStringSize(2, this.b);
		if (this.c != null)
			i += CodedOutputByteBufferNano.computeInt32Size(3, this.c.intValue());
		int j;
		// Each non-null element costs its tag, a length prefix and its body. Null entries are
		// skipped here and in writeTo alike, so the computed size agrees with the bytes actually
		// written.
		if ((this.d != null) && (this.d.length > 0))
		{
			j = 0;
			while (j < this.d.length)
			{
				abh element = this.d[j];
				if (element != null)
					i += CodedOutputByteBufferNano.computeMessageSize(4, element);
				j++;
			}
		}
		if ((this.e != null) && (this.e.length > 0))
		{
			j = 0;
			while (j < this.e.length)
			{
				abf element = this.e[j];
				if (element != null)
					i += CodedOutputByteBufferNano.computeMessageSize(5, element);
				j++;
			}
		}
		if ((this.f != null) && (this.f.length > 0))
		{
			j = 0;
			while (j < this.f.length)
			{
				aax element = this.f[j];
				if (element != null)
					i += CodedOutputByteBufferNano.computeMessageSize(6, element);
				j++;
			}
		}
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
		if (this.a != null)
			output.writeInt64(1, this.a.longValue());
		if (this.b != null)
			output.writeString(2, this.b);
		if (this.c != null)
			output.writeInt32(3, this.c.intValue());
		int i;
		if ((this.d != null) && (this.d.length > 0))
		{
			i = 0;
			while (i < this.d.length)
			{
				abh element = this.d[i];
				if (element != null)
					output.writeMessage(4, element);
				i++;
			}
		}
		if ((this.e != null) && (this.e.length > 0))
		{
			i = 0;
			while (i < this.e.length)
			{
				abf element = this.e[i];
				if (element != null)
					output.writeMessage(5, element);
				i++;
			}
		}
		if ((this.f != null) && (this.f.length > 0))
		{
			i = 0;
			while (i < this.f.length)
			{
				aax element = this.f[i];
				if (element != null)
					output.writeMessage(6, element);
				i++;
			}
		}
		// Runs after the declared fields, so any output the base class adds comes after them.
		super.writeTo(output);
	}

	/**
	 * Loops reading tags until readTag returns 0 at end of input, or until an unknown tag arrives
	 * that parseUnknownField will not skip. Each tag is the field number shifted left three bits
	 * plus the wire type: 8 is field 1 as a varint, 18 is field 2 length-delimited, and 34 is
	 * field 4 length-delimited.
	 */
	public final abg b(CodedInputByteBufferNano input)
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
				case 8:
					this.a = input.readInt64();
					break;
				case 18:
					this.b = input.readString();
					break;
				case 24:
					this.c = input.readInt32();
					break;
				case 34:
				{
					// Counts this entry plus the consecutive field-4 entries that follow, then
					// rewinds, so that one allocation covers the whole run. Example: with 2 held
					// and 3 in the stream, merged gets 5 slots. The loop fills slots 2 and 3,
					// reading the next tag after each, and slot 4 is read after the loop without
					// consuming the following tag, which the outer loop then reads.
					j = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
					int k = (this.d == null) ? 0 : this.d.length;
					abh[] merged = new abh[k + j];
					if (k != 0)
						System.arraycopy(this.d, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abh();
						input.readMessage(merged[k]);
						input.readTag();
						k++;
					}
					merged[k] = new abh();
					input.readMessage(merged[k]);
					this.d = merged;
					break;
				}
				case 42:
				{
					j = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
					int k = (this.e == null) ? 0 : this.e.length;
					abf[] merged = new abf[k + j];
					if (k != 0)
						System.arraycopy(this.e, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abf();
						input.readMessage(merged[k]);
						input.readTag();
						k++;
					}
					merged[k] = new abf();
					input.readMessage(merged[k]);
					this.e = merged;
					break;
				}
				case 50:
				{
					j = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
					int k = (this.f == null) ? 0 : this.f.length;
					aax[] merged = new aax[k + j];
					if (k != 0)
						System.arraycopy(this.f, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new aax();
						input.readMessage(merged[k]);
						input.readTag();
						k++;
					}
					merged[k] = new aax();
					input.readMessage(merged[k]);
					this.f = merged;
					break;
				}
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
		if (!(obj instanceof abg))
			return false;
		abg other = (abg)obj;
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
		if (!InternalNano.equals(this.d, other.d))
			return false;
		if (!InternalNano.equals(this.e, other.e))
			return false;
		if (!InternalNano.equals(this.f, other.f))
			return false;
		return result;
	}

	@Override
	public final int hashCode()
	{
		// Seeds with 527 (17 * 31) plus the class-name hash, then folds in each field in turn as
		// hash * 31 + field hash, using 0 for a null scalar.
		int i = (getClass().getName().hashCode() + 527) * 31;
		int j = ((this.a == null ? 0 : this.a.hashCode()) + i) * 31;
		return (((((this.b == null ? 0 : this.b.hashCode()) + j) * 31 + (this.c != null ? this.c.hashCode() : 0)) * 31
				+ InternalNano.hashCode(this.d)) * 31 + InternalNano.hashCode(this.e)) * 31 + InternalNano.hashCode(this.f);
	}
}
