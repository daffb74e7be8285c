package com.google.android.gms.b;

import com.google.protobuf.nano.InternalNano;
import java.io.UnsupportedEncodingException;

public final class abg extends adc
{
	public Long	a	= null;

	public String b	= null;

	public Integer	c	= null;

	public abh[]	d	= abh.p_();

	public abf[]	e	= abf.o_();

	public aax[]	f	= aax.k_();

	public abg()
	{
		this.S = -1;
	}

	@Override
	protected final int a()
	{
		int i = super.a();
		if (this.a != null)
			i += acu.d(1, this.a.longValue());
		if (this.b != null)
			i += acu.b(2, this.b);
		if (this.c != null)
			i += acu.b(3, this.c.intValue());
		int j;
		if ((this.d != null) && (this.d.length > 0))
		{
			j = 0;
			while (j < this.d.length)
			{
				abh element = this.d[j];
				if (element != null)
					i += acu.b(4, element);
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
					i += acu.b(5, element);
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
					i += acu.b(6, element);
				j++;
			}
		}
		return i;
	}

	@Override
	public final adc a(act input)
			throws adb, UnsupportedEncodingException
	{
		adc ret = b(input);

		return ret;
	}

	@Override
	public final void a(acu output)
			throws acv
	{
		if (this.a != null)
			output.b(1, this.a.longValue());
		if (this.b != null)
			output.a(2, this.b);
		if (this.c != null)
			output.a(3, this.c.intValue());
		int i;
		if ((this.d != null) && (this.d.length > 0))
		{
			i = 0;
			while (i < this.d.length)
			{
				abh element = this.d[i];
				if (element != null)
					output.a(4, element);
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
					output.a(5, element);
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
					output.a(6, element);
				i++;
			}
		}
		super.a(output);
	}

	public final abg b(act input)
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
				case 8:
					this.a = input.i();
					break;
				case 18:
					this.b = input.e();
					break;
				case 24:
					this.c = input.h();
					break;
				case 34:
				{
					j = adf.b(input, 34);
					int k = (this.d == null) ? 0 : this.d.length;
					abh[] merged = new abh[k + j];
					if (k != 0)
						System.arraycopy(this.d, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abh();
						input.a(merged[k]);
						input.a();
						k++;
					}
					merged[k] = new abh();
					input.a(merged[k]);
					this.d = merged;
					break;
				}
				case 42:
				{
					j = adf.b(input, 42);
					int k = (this.e == null) ? 0 : this.e.length;
					abf[] merged = new abf[k + j];
					if (k != 0)
						System.arraycopy(this.e, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new abf();
						input.a(merged[k]);
						input.a();
						k++;
					}
					merged[k] = new abf();
					input.a(merged[k]);
					this.e = merged;
					break;
				}
				case 50:
				{
					j = adf.b(input, 50);
					int k = (this.f == null) ? 0 : this.f.length;
					aax[] merged = new aax[k + j];
					if (k != 0)
						System.arraycopy(this.f, 0, merged, 0, k);
					while (k < -1 + merged.length)
					{
						merged[k] = new aax();
						input.a(merged[k]);
						input.a();
						k++;
					}
					merged[k] = new aax();
					input.a(merged[k]);
					this.f = merged;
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
		int i = (getClass().getName().hashCode() + 527) * 31;
		int j = ((this.a == null ? 0 : this.a.hashCode()) + i) * 31;
		return (((((this.b == null ? 0 : this.b.hashCode()) + j) * 31 + (this.c != null ? this.c.hashCode() : 0)) * 31
				+ InternalNano.hashCode(this.d)) * 31 + InternalNano.hashCode(this.e)) * 31 + InternalNano.hashCode(this.f);
	}
}
