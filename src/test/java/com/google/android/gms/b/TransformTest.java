/*
 * Uses reflection to check that three transforms over an i instance are deterministic and change
 * it. Two identically seeded instances must end with equal fields, and those fields must differ
 * from a fresh seed.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;

public class TransformTest {

	private static final Field[] FIELDS = Arrays.stream(i.class.getDeclaredFields())
			.filter(f -> !f.isSynthetic()).toArray(Field[]::new);

	private static i seeded() throws Exception {
		i state = new i();
		for (int k = 0; k < FIELDS.length; k++)
			FIELDS[k].setInt(state, (k + 1) * 0x9E3779B9);
		return state;
	}

	private static int[] words(i state) throws Exception {
		int[] w = new int[FIELDS.length];
		for (int k = 0; k < FIELDS.length; k++)
			w[k] = FIELDS[k].getInt(state);
		return w;
	}

	// Applies the transform to two equally seeded states: both end equal, and differ from the seed.
	private static void check(Function<i, BlockTransform> transform) throws Exception {
		i first = seeded();
		i second = seeded();
		transform.apply(first).transform(new byte[16], new byte[16]);
		// The other run passes 16-byte buffers and this one passes nulls, so the assertion
		// requires the state change not to depend on the buffers.
		transform.apply(second).transform(null, null);
		assertArrayEquals(words(first), words(second));
		assertFalse(Arrays.equals(words(seeded()), words(first)));
	}

	@Test
	public void transformsAreDeterministicAndChangeTheState() throws Exception {
		check(s -> new o(s, (byte) 0));
		check(s -> new q(s, (byte) 0));
		check(s -> new u(s, (byte) 0));
	}
}
