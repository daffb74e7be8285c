package com.google.android.gms.b;

import com.google.protobuf.nano.InternalNano;
import java.io.UnsupportedEncodingException;

public final class abf extends adc
{
	private static volatile abf[]	a;

	public abf()
	{
		this.S = -1;
	}

	public static abf[] o_()
	{
		if (a == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (a == null)
					a = new abf[0];
			}
		}
		return a;
	}

	@Override
	public final adc a(act input)
			throws adb, UnsupportedEncodingException
	{
		while (true)
		{
			int i = input.a();
			switch (i)
			{
				case 0:
					return this;
				default:
					if (!adf.a(input, i))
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
		return obj instanceof abf;
	}

	@Override
	public final int hashCode()
	{
		return getClass().getName().hashCode() + 527;
	}
}
