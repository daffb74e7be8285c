package com.google.android.gms.b;

import com.google.protobuf.nano.InternalNano;
import java.io.UnsupportedEncodingException;

public final class abh extends adc
{
	private static volatile abh[]	c;
	public String	a	= null;

	public String	b	= null;

	public abh()
	{
		this.S = -1;
	}

	public static abh[] p_()
	{
		if (c == null)
		{
			synchronized (InternalNano.LAZY_INIT_LOCK)
			{
				if (c == null)
					c = new abh[0];
			}
		}
		return c;
	}

	@Override
	protected final int a()
	{
		int i = super.a();
		if (this.a != null)
			i += acu.b(1, this.a);
		if (this.b != null)
			i += acu.b(2, this.b);
		return i;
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
				case 10:
					this.a = input.e();
					break;
				case 18:
					this.b = input.e();
					break;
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
		if (this.a != null)
			output.a(1, this.a);
		if (this.b != null)
			output.a(2, this.b);
		super.a(output);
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
