/*
 * Declares an empty interface with no methods or constants.
 */
package com.google.android.gms.b;

public abstract interface abi
{
}
