package com.google.android.gms.b;

import java.io.UnsupportedEncodingException;

public final class abo extends adc
{
	public abo()
	{
		this.S = -1;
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
		return obj instanceof abo;
	}

	@Override
	public final int hashCode()
	{
		return getClass().getName().hashCode() + 527;
	}
}
