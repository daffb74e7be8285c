package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

public class MessageTest {

	/**
	 * Casting keeps the low 8 bits, so bytes up to 0xff can be written as ints.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int k = 0; k < values.length; k++)
			b[k] = (byte) values[k];
		return b;
	}

	private static byte[] write(MessageNano message) throws Exception {
		// The buffer is exactly getSerializedSize bytes long, so the compared output has no
		// trailing padding.
		byte[] out = new byte[message.getSerializedSize()];
		message.writeTo(CodedOutputByteBufferNano.newInstance(out));
		return out;
	}

	/**
	 * Sets the four fields in argument order.
	 */
	private static abl abl(String key, String value, long number, float weight) {
		abl m = new abl();
		m.a = key;
		m.b = value;
		m.c = number;
		m.d = weight;
		return m;
	}

	// abl{a="k", b="v", c=-5, d=1.5f}
	private static final byte[] ABL = bytes(0x0a, 0x01, 0x6b, 0x12, 0x01, 0x76,
			0x18, 0xfb, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x01, 0x25, 0x00, 0x00, 0xc0, 0x3f);

	@Test
	public void writesTheWireFormatAndReadsItBack() throws Exception {
		abl m = abl("k", "v", -5L, 1.5f);
		// Byte-exact check: any change to abl's field numbers, types or order changes this array.
		assertArrayEquals(ABL, write(m));
		assertEquals(m, new abl().mergeFrom(CodedInputByteBufferNano.newInstance(ABL)));
	}

	@Test
	public void nestedRepeatedMessagesRoundTrip() throws Exception {
		abk list = new abk();
		list.a = new abl[] { abl("a", "1", 1L, 0.5f), abl("b", "2", -2L, 2f) };
		list.b = "list";
		list.e = 3;
		abg g = new abg();
		g.a = 7L;
		abh h1 = new abh();
		h1.a = "x";
		abh h2 = new abh();
		h2.b = "y";
		g.d = new abh[] { h1, h2 };
		g.e = new abf[] { new abf() };
		g.f = new aax[] { new aax(), new aax() };
		abj flags = new abj();
		flags.b = new abo();
		flags.d = true;

		abk list2 = new abk().b(CodedInputByteBufferNano.newInstance(write(list)));
		assertEquals(2, list2.a.length);
		assertEquals(list, list2);
		abg g2 = new abg().b(CodedInputByteBufferNano.newInstance(write(g)));
		// The two field-less aax elements must come back as two and not be dropped for being
		// empty.
		assertEquals(2, g2.f.length);
		assertEquals(g, g2);
		assertEquals(flags, new abj().mergeFrom(CodedInputByteBufferNano.newInstance(write(flags))));
	}

	@Test
	public void unknownFieldsAreSkipped() throws Exception {
		// abh{a="k"}, unknown varint field 9, unknown length-delimited field 15, then abh{b="v"}
		byte[] in = bytes(0x0a, 0x01, 0x6b, 0x48, 0x07, 0x7a, 0x02, 0x00, 0x00, 0x12, 0x01, 0x76);
		abh expected = new abh();
		expected.a = "k";
		expected.b = "v";
		assertEquals(expected, new abh().mergeFrom(CodedInputByteBufferNano.newInstance(in)));
	}

	@Test(expected = InvalidProtocolBufferNanoException.class)
	public void truncatedInputIsRefused() throws Exception {
		// Cutting two bytes leaves the input ending inside the message, so parsing must throw
		// rather than return a partial result.
		new abl().mergeFrom(CodedInputByteBufferNano.newInstance(java.util.Arrays.copyOf(ABL, ABL.length - 2)));
	}

	@Test(expected = InvalidProtocolBufferNanoException.class)
	public void truncatedNestedMessageIsRefused() throws Exception {
		abk list = new abk();
		list.a = new abl[] { abl("k", "v", -5L, 1.5f) };
		byte[] in = write(list);
		// One byte short, the nested message is shorter than its length prefix says, so parsing
		// must throw.
		new abk().b(CodedInputByteBufferNano.newInstance(java.util.Arrays.copyOf(in, in.length - 1)));
	}
}
