// Stand-in for the obfuscated nano-protobuf runtime (lazy-init lock, array equality and hash);
// delegates to protobuf-javanano's InternalNano.
package com.google.android.gms.b;

import com.google.protobuf.nano.InternalNano;

public final class ada
{
	public static final Object	a	= InternalNano.LAZY_INIT_LOCK;

	private ada()
	{
	}

	public static boolean a(Object[] first, Object[] second)
	{
		return InternalNano.equals(first, second);
	}

	public static int a(Object[] array)
	{
		return InternalNano.hashCode(array);
	}
}
