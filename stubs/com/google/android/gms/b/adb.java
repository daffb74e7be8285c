// Stand-in for the obfuscated nano-protobuf runtime (checked exception: input could not be parsed);
// the runtime delegates to protobuf-javanano.
package com.google.android.gms.b;

import java.io.IOException;

public class adb extends IOException
{
	private static final long	serialVersionUID	= 1L;

	adb(IOException cause)
	{
		super(cause.getMessage(), cause);
	}
}
