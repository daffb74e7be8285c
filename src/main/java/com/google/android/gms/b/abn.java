/*
 * A fieldless protobuf nano message: parsing discards every tag it meets, equality only asks
 * whether the other object is an abn, and emptyArray builds its shared empty array once.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class abn extends MessageNano
{
	private static volatile abn[]	_emptyArray;

	public abn()
	{
		// -1 marks the serialized size as not yet computed, as nano messages expect before
		// getSerializedSize runs.
		this.cachedSize = -1;
	}

	public static abn[] emptyArray()
	{
		if (_emptyArray == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (_emptyArray == null)
					_emptyArray = new abn[0];
			}
		}
		return _emptyArray;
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
		if (obj == this)
			return true;
		return obj instanceof abn;
	}

	@Override
	public final int hashCode()
	{
		// Depends only on the class name, so equal instances always share a hash.
		return getClass().getName().hashCode() + 527;
	}
}
