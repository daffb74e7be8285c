/*
 * Checks that two transforms, one built with p over i and one built with StateTransform over
 * CipherState, are deterministic and alter the state. After the run, the seeded instances are
 * compared field by field with each other and with a fresh seed.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;

public class TransformTest {

	private static Field[] fields(Class<?> type) {
		return Arrays.stream(type.getDeclaredFields()).filter(f -> !f.isSynthetic()).toArray(Field[]::new);
	}

	private static <T> T seeded(Class<T> type) throws Exception {
		// Each tested type needs a no-argument constructor; every non-synthetic field is then
		// overwritten with a seed.
		T state = type.getDeclaredConstructor().newInstance();
		Field[] fields = fields(type);
		for (int k = 0; k < fields.length; k++)
			fields[k].setInt(state, (k + 1) * 0x9E3779B9);
		return state;
	}

	private static int[] words(Object state) throws Exception {
		Field[] fields = fields(state.getClass());
		int[] w = new int[fields.length];
		for (int k = 0; k < fields.length; k++)
			w[k] = fields[k].getInt(state);
		return w;
	}

	// Applies the transform to two equally seeded states: both end equal, and differ from the seed.
	private static <T> void check(Class<T> type, Consumer<T> transform) throws Exception {
		T first = seeded(type);
		T second = seeded(type);
		transform.accept(first);
		transform.accept(second);
		assertArrayEquals(words(first), words(second));
		// A transform that leaves every field untouched fails here.
		assertFalse(Arrays.equals(words(seeded(type)), words(first)));
	}

	@Test
	public void transformsAreDeterministicAndChangeTheState() throws Exception {
		// Both calls pass null buffers, so only the state is exercised.
		check(i.class, s -> new p(s, (byte) 0).transform(null, null));
		check(CipherState.class, s -> new StateTransform(s, (byte) 0).transform(null, null));
	}
}
