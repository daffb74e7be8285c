/*
 * Declares one operation that takes an input and an output byte array.
 */
package com.google.android.gms.b;

public interface BlockTransform
{
	void transform(byte[] input, byte[] output);
}
