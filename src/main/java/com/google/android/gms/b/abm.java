package com.google.android.gms.b;

import com.google.protobuf.nano.InternalNano;
import java.io.UnsupportedEncodingException;

public final class abm extends adc
{
	public abn[]					a;


	public abm()
	{
		this.a = abn.t_();
		this.S = -1;
	}

	@Override
	protected final int a()
	{
		int i = super.a();
		int j;
		if ((this.a != null) && (this.a.length > 0))
		{
			j = 0;
			while (j < this.a.length)
			{
				abn element = this.a[j];
				if (element != null)
					i += acu.b(1, element);
				j++;
			}
		}
		return i;
	}

	@Override
	public final adc a(act input)
			throws adb, UnsupportedEncodingException
	{
		for (; ; )
		{
			int i = input.a();
			int j;
			switch (i)
			{
				case 0:
					return this;
				case 10:
				{
					j = adf.b(input, 10);
					int k = (this.a == null) ? 0 : this.a.length;
					abn[] merged = new abn[k + j];
					if (k != 0)
						System.arraycopy(this.a, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abn();
						input.a(merged[k]);
						input.a();
						k++;
					}
					merged[k] = new abn();
					input.a(merged[k]);
					this.a = merged;
					break;
				}
				default:
					if (!adf.a(input, i))
						return this;
					break;
			}
		}
	}

	@Override
	public final void a(acu output)
			throws acv
	{
		int i;
		if ((this.a != null) && (this.a.length > 0))
		{
			i = 0;
			while (i < this.a.length)
			{
				abn element = this.a[i];
				if (element != null)
					output.a(1, element);
				i++;
			}
		}
		super.a(output);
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
		return (527 + getClass().getName().hashCode()) * 31 + InternalNano.hashCode(this.a);
	}
}
