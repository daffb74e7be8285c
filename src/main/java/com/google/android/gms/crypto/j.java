package com.google.android.gms.crypto;

public abstract interface j
{
	public abstract void a(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);
}
