/*
 * Encodes and decodes Base64 by hand, treating each string char as one ISO-8859-1 byte in both
 * directions. encode streams the bytes through a 1024-byte buffer and turns each 3-byte group into
 * four alphabet characters via the four sextet helpers. It wraps lines at 76 characters and pads a
 * 1- or 2-byte tail with '='. decode maps characters to 6-bit values with charToValue and skips
 * anything outside the alphabet. It then collects groups of four and rebuilds up to three bytes
 * each with the decode helpers.
 */
package com.ixneren.readerapi.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Value Table : Index Value Index Value Index Value Index Value 0 A 16 Q 32
 * g 48 w 1 B 17 R 33 h 49 x 2 C 18 S 34 i 50 y 3 D 19 T 35 j 51 z 4 E 20 U 36
 * k 52 0 5 F 21 V 37 l 53 1 6 G 22 W 38 m 54 2 7 H 23 X 39 n 55 3 8 I 24 Y 40
 * o 56 4 9 J 25 Z 41 p 57 5 10 K 26 a 42 q 58 6 11 L 27 b 43 r 59 7 12 M 28 c
 * 44 s 60 8 13 N 29 d 45 t 61 9 14 O 30 e 46 u 62 + 15 P 31 f 47 v 63 /
 * 
 * 
 * <br>
 * 1. 先将每3个字节(8位)转为4个字节(6位); <br>
 * 2. 再对应查表64位的图符，如果一个字符串不足位则添加=;
 * 
 */

public class Base64Codec {

	/**
	 * BASE64 char table.
	 */
	private static byte[] BASE64_ALPHABET = { (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
			(byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
			(byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
			(byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
			(byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
			(byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
			(byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
			(byte) '+', (byte) '/', (byte) '=' };

	/**
	 * Top six bits of the first byte; for 'a' (0x61) this is 0x60 >> 2 = 24, which indexes 'Y'.
	 */
	private static final int getFirstSextet(byte[] buf, int pos) {
		return (buf[pos] & 0xFC) >> 2;
	}

	/**
	 * The low two bits of the first byte become the high bits, joined to the top four bits of the
	 * second; for 0x61, 0x61 this gives 16 | 6 = 22 ('W').
	 */
	private static final int getSecondSextet(byte[] buf, int pos) {
		return ((buf[pos] & 0x03) << 4) | ((buf[(pos + 1)] & 0xF0) >>> 4);
	}

	/**
	 * The low four bits of the second byte join the top two of the third; 0x61, 0x61 gives 4 | 1 =
	 * 5 ('F'). The padding path relies on a zeroed third byte when only two input bytes remain.
	 */
	private static final int getThirdSextet(byte[] buf, int pos) {
		return ((buf[(pos + 1)] & 0x0F) << 2) | ((buf[(pos + 2)] & 0xC0) >>> 6);
	}

	/**
	 * Low six bits of the third byte; 0x61 gives 33 ('h'), so the three bytes of "aaa" encode to
	 * "YWFh".
	 */
	private static final int getFourthSextet(byte[] buf, int pos) {
		return buf[(pos + 2)] & 0x3F;
	}

	public static String encode(String input) {
		byte[] bytes = null;
		try {
			// ISO-8859-1 keeps chars 0–255 as single bytes; getBytes replaces chars outside that
			// range, so only Latin-1 text round-trips.
			bytes = input.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException("Unable to convert properly char to bytes");
		}

		InputStream bis = new ByteArrayInputStream(bytes);

		OutputStream output = new ByteArrayOutputStream();
		try {
			// byteRead counts bytes in buf not yet encoded, including up to two carried from the
			// previous pass, and the next read appends after them.
			byte[] buf = new byte[1024];
			int byteRead = 0;

			// counter is the number of characters on the current output line, used to place a
			// newline every 76 characters.
			int counter = 0;
			int read = 0;

			while ((read = bis.read(buf, byteRead, buf.length - byteRead)) > 0) {

				byteRead += read;
				int processLength;

				// Fewer than three pending bytes cannot form a group, so the loop reads more
				// before encoding.
				if (byteRead >= 3) {

					processLength = byteRead;
					byteRead = 0;

					// Only whole 3-byte groups are encoded here; for processLength 10 these are
					// the groups at 0, 3 and 6, leaving one byte.
					for (int i = 0; i + 3 <= processLength; i += 3) {

						int sextet1 = getFirstSextet(buf, i);
						int sextet2 = getSecondSextet(buf, i);
						int sextet3 = getThirdSextet(buf, i);
						int sextet4 = getFourthSextet(buf, i);
						// counter starts at 0 and the default branch adds 4, so it reaches 76
						// after 19 groups, and case 76 starts the 20th group on a new line. Cases
						// 73–75 split a group so the break still falls right after character 76.
						switch (counter) {

						case 73:
							output.write(BASE64_ALPHABET[sextet1]);
							output.write(BASE64_ALPHABET[sextet2]);
							output.write(BASE64_ALPHABET[sextet3]);
							output.write('\n');
							output.write(BASE64_ALPHABET[sextet4]);

							counter = 1;

							break;
						case 74:

							output.write(BASE64_ALPHABET[sextet1]);
							output.write(BASE64_ALPHABET[sextet2]);
							output.write('\n');
							output.write(BASE64_ALPHABET[sextet3]);
							output.write(BASE64_ALPHABET[sextet4]);
							counter = 2;

							break;
						case 75:

							output.write(BASE64_ALPHABET[sextet1]);
							output.write('\n');
							output.write(BASE64_ALPHABET[sextet2]);
							output.write(BASE64_ALPHABET[sextet3]);
							output.write(BASE64_ALPHABET[sextet4]);

							counter = 3;

							break;
						case 76:

							output.write('\n');
							output.write(BASE64_ALPHABET[sextet1]);
							output.write(BASE64_ALPHABET[sextet2]);
							output.write(BASE64_ALPHABET[sextet3]);
							output.write(BASE64_ALPHABET[sextet4]);
							counter = 4;

							break;
						default:
							output.write(BASE64_ALPHABET[sextet1]);
							output.write(BASE64_ALPHABET[sextet2]);
							output.write(BASE64_ALPHABET[sextet3]);
							output.write(BASE64_ALPHABET[sextet4]);

							counter += 4;
						}
					}

					// 移动剩下的数据
					for (int i = 0; i < 3; ++i) {
						// The condition reduces to i < processLength % 3: remainder bytes move to
						// the front and the other first slots are zeroed, which the padding code
						// relies on. For processLength 10, buf[9] moves to buf[0] and buf[1],
						// buf[2] become 0.
						buf[i] = (i < (processLength - (processLength - (processLength % 3))) ? buf[(processLength
								- (processLength % 3) + i)] : 0);
					}

					byteRead = processLength % 3;

				}
			}

			// Once input ends, two leftover bytes give three characters plus one '=', and one byte
			// gives two characters plus "=="; the missing bytes read as zero. Padding is written
			// without the line-length check.
			switch (byteRead) {
			case 2:
				output.write(BASE64_ALPHABET[getFirstSextet(buf, 0)]);
				output.write(BASE64_ALPHABET[getSecondSextet(buf, 0)]);
				output.write(BASE64_ALPHABET[getThirdSextet(buf, 0)]);
				output.write(BASE64_ALPHABET[64]);

				break;
			case 1:
				output.write(BASE64_ALPHABET[getFirstSextet(buf, 0)]);
				output.write(BASE64_ALPHABET[getSecondSextet(buf, 0)]);
				output.write(BASE64_ALPHABET[64]);
				output.write(BASE64_ALPHABET[64]);
			}

		} catch (IOException ex) {
		}

		// The output holds only alphabet characters and newlines, so the default charset yields
		// the same text.
		return output.toString();
	}

	/**
	 * Joins all six bits of the first value to the top two of the second; 'Y' = 24 and 'W' = 22
	 * give 96 | 1 = 97.
	 */
	private static final int decodeFirstByte(byte[] buf, int pos) {
		return ((buf[pos] & 0x3F) << 2) | ((buf[(pos + 1)] & 0x30) >>> 4);
	}

	/**
	 * The low four bits of the second value and the middle four of the third.
	 */
	private static final int decodeSecondByte(byte[] buf, int pos) {
		return ((buf[(pos + 1)] & 0x0F) << 4) | ((buf[(pos + 2)] & 0x3C) >>> 2);
	}

	/**
	 * The low two bits of the third value and all six of the fourth.
	 */
	private static final int decodeThirdByte(byte[] buf, int pos) {
		return ((buf[(pos + 2)] & 0x03) << 6) | (buf[(pos + 3)] & 0x3F);
	}

	/**
	 * Inverts the alphabet by character code: A–Z give 0–25, a–z 26–51, 0–9 52–61, '+' 62 and '/'
	 * 63. '=' gives 65, a padding marker distinct from every data value. Any other character,
	 * newlines included, gives -1 so decode skips it.
	 */
	private static final int charToValue(int c) {
		if ((c >= 65) && (c <= 90)) {
			return c - 65;
		}

		if ((c >= 97) && (c <= 122)) {
			return 26 + c - 97;
		}

		if ((c >= 48) && (c <= 57)) {
			return 52 + c - 48;
		}

		switch (c) {
		case 43:

			return 62;
		case 47:

			return 63;
		case 61:

			return 65;
		}

		return -1;
	}

	public static String decode(String input) {
		byte[] bytes = null;
		try {
			bytes = input.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException("Unable to convert properly char to bytes");
		}

		InputStream bis = new ByteArrayInputStream(bytes);

		OutputStream output = new ByteArrayOutputStream();

		try {
			int charRead = 0;
			byte[] buf = new byte[1024];
			// quad holds up to four decoded values; its fill count lives in counter.
			byte[] quad = new byte[4];

			// counter survives across buffer reads, so one group may span two reads of 1024 bytes.
			int counter = 0;
			while ((charRead = bis.read(buf)) > 0) {
				for (int i = 0; i < charRead;) {

					while ((counter < 4) && (i < charRead)) {
						int value = charToValue(buf[i++]);
						if (value < 0)
							continue;
						quad[counter++] = (byte) value;
					}

					// 不足四个字符，继续读取
					if (counter < 4)
						break;

					// Padding in the third slot means the group carried one byte, and padding only
					// in the fourth means two. Either case ends processing of the current buffer
					// chunk.
					if (quad[2] == 65) {
						output.write(decodeFirstByte(quad, 0));
						counter = 0;
						break;
					}

					if (quad[3] == 65) {

						output.write(decodeFirstByte(quad, 0));
						output.write(decodeSecondByte(quad, 0));
						counter = 0;
						break;
					}

					output.write(decodeFirstByte(quad, 0));
					output.write(decodeSecondByte(quad, 0));
					output.write(decodeThirdByte(quad, 0));
					counter = 0;
				}
			}

			// A partial group left at the end means the count of alphabet characters was not a
			// multiple of four.
			if (counter != 0)
				throw new RuntimeException("Invalid length.");
			output.flush();
		} catch (IOException ex) {
		}

		try {
			// ISO-8859-1 maps each output byte to the char of the same value, mirroring the
			// conversion in encode.
			return ((ByteArrayOutputStream) output).toString("ISO-8859-1");
		} catch (UnsupportedEncodingException ex) {
		}
		throw new RuntimeException("Unable to convert properly char to bytes");
	}

	/**
	 * Prints one encoding of a three-byte string and one decoding of a four-character string.
	 */
	public static void main(String[] args) {
		System.out.println(encode("aaa"));
		System.out.println(decode("YWFh"));
	}
}
