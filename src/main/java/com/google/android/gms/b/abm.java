/*
 * Holds a protocol buffer message whose only content is a repeated abn field, number 1. Parsing
 * appends each run of abn entries to the array already held, and writeTo emits every non-null
 * element in order. equals and hashCode rely on InternalNano's array helpers.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abm extends MessageNano
{
	public abn[]					a;


	public abm()
	{
		// Assigned in the constructor rather than at the declaration; either way, a new message
		// starts with the shared empty abn array.
		this.a = abn.emptyArray();
		this.cachedSize = -1;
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
				abn element = this.a[j];
				if (element != null)
					i += CodedOutputByteBufferNano.computeMessageSize(1, element);
				j++;
			}
		}
		return i;
	}

	@Override
	public final MessageNano mergeFrom(CodedInputByteBufferNano input)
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
					// Counts the run of tag-10 entries, this one included, so the array grows once
					// per run. The last element is read without a trailing readTag, so the outer
					// loop sees the next tag.
					j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
					int k = (this.a == null) ? 0 : this.a.length;
					abn[] merged = new abn[k + j];
					if (k != 0)
						System.arraycopy(this.a, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abn();
						input.readMessage(merged[k]);
						input.readTag();
						k++;
					}
					merged[k] = new abn();
					input.readMessage(merged[k]);
					this.a = merged;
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
	public final void writeTo(CodedOutputByteBufferNano output)
			throws IOException
	{
		int i;
		if ((this.a != null) && (this.a.length > 0))
		{
			i = 0;
			while (i < this.a.length)
			{
				abn element = this.a[i];
				if (element != null)
					output.writeMessage(1, element);
				i++;
			}
		}
		super.writeTo(output);
	}

	@Override
	public final boolean equals(Object obj)
	{
		boolean result = true;
		if (obj == this)
			return result;
		if (!(obj instanceof abm))
			return false;
		abm other = (abm)obj;
		if (!InternalNano.equals(this.a, other.a))
			return false;
		return result;
	}

	@Override
	public final int hashCode()
	{
		// Uses the same scheme as the other messages: (527 + class-name hash) * 31 + the array
		// hash.
		return (527 + getClass().getName().hashCode()) * 31 + InternalNano.hashCode(this.a);
	}
}
