/*
 * Package-private contract with a single method over an input and an output byte array.
 */
package com.google.android.gms.crypto;

interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
