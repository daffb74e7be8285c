// Stand-in for the obfuscated nano-protobuf runtime (checked exception: output could not be written);
// the runtime delegates to protobuf-javanano.
package com.google.android.gms.b;

import java.io.IOException;

public class acv extends IOException
{
	private static final long	serialVersionUID	= 1L;

	acv(IOException cause)
	{
		super(cause.getMessage(), cause);
	}
}
