/*
 * Holds four fixed, ordered tables of Emojicon values, 31 entries each, built once when the class
 * is first initialized. Each entry is made by one of two Emojicon factories, chosen by the size of
 * its value. Callers read the tables through the public static fields, and nothing in the class
 * changes them after initialization.
 */
package io.github.rockerhieu.emojicon.emoji;

/**
 * The class has only static array fields and no methods, so callers use it through the class name
 * and never need an instance.
 */
public class EmojiPage {

	public static final Emojicon[] PAGE1 = new Emojicon[] {
		Emojicon.fromCodePoint(0x1F600),
		Emojicon.fromCodePoint(0x1F601),
		Emojicon.fromCodePoint(0x1F602),
		Emojicon.fromCodePoint(0x1F923),
		Emojicon.fromCodePoint(0x1F603),
		Emojicon.fromCodePoint(0x1F604),
		Emojicon.fromCodePoint(0x1F605),
		Emojicon.fromCodePoint(0x1F606),
		Emojicon.fromCodePoint(0x1F609),
		Emojicon.fromCodePoint(0x1F60A),
		Emojicon.fromCodePoint(0x1F60B),
		Emojicon.fromCodePoint(0x1F60E),
		Emojicon.fromCodePoint(0x1F60D),
		Emojicon.fromCodePoint(0x1F618),
		Emojicon.fromCodePoint(0x1F617),
		Emojicon.fromCodePoint(0x1F619),
		Emojicon.fromCodePoint(0x1F61A),
		Emojicon.fromChar('\u263A'),
		Emojicon.fromCodePoint(0x1F642),
		Emojicon.fromCodePoint(0x1F917),
		Emojicon.fromCodePoint(0x1F914),
		Emojicon.fromCodePoint(0x1F610),
		Emojicon.fromCodePoint(0x1F611),
		Emojicon.fromCodePoint(0x1F636),
		Emojicon.fromCodePoint(0x1F644),
		Emojicon.fromCodePoint(0x1F60F),
		Emojicon.fromCodePoint(0x1F623),
		Emojicon.fromCodePoint(0x1F625),
		Emojicon.fromCodePoint(0x1F62E),
		Emojicon.fromCodePoint(0x1F910),
		Emojicon.fromCodePoint(0x1F62F),
	};

	/**
	 * Same construction as the first table, with 31 entries. The value 0x1F627 appears twice in
	 * this array, so it occupies two indexes.
	 */
	public static final Emojicon[] PAGE2 = new Emojicon[] {
		Emojicon.fromCodePoint(0x1F62A),
		Emojicon.fromCodePoint(0x1F62B),
		Emojicon.fromCodePoint(0x1F634),
		Emojicon.fromCodePoint(0x1F60C),
		Emojicon.fromCodePoint(0x1F61B),
		Emojicon.fromCodePoint(0x1F61C),
		Emojicon.fromCodePoint(0x1F61D),
		Emojicon.fromCodePoint(0x1F924),
		Emojicon.fromCodePoint(0x1F612),
		Emojicon.fromCodePoint(0x1F613),
		Emojicon.fromCodePoint(0x1F614),
		Emojicon.fromCodePoint(0x1F615),
		Emojicon.fromCodePoint(0x1F643),
		Emojicon.fromCodePoint(0x1F911),
		Emojicon.fromCodePoint(0x1F632),
		Emojicon.fromChar('\u2639'),
		Emojicon.fromCodePoint(0x1F641),
		Emojicon.fromCodePoint(0x1F616),
		Emojicon.fromCodePoint(0x1F61E),
		Emojicon.fromCodePoint(0x1F627),
		Emojicon.fromCodePoint(0x1F624),
		Emojicon.fromCodePoint(0x1F622),
		Emojicon.fromCodePoint(0x1F62D),
		Emojicon.fromCodePoint(0x1F626),
		Emojicon.fromCodePoint(0x1F627),
		Emojicon.fromCodePoint(0x1F628),
		Emojicon.fromCodePoint(0x1F629),
		Emojicon.fromCodePoint(0x1F62C),
		Emojicon.fromCodePoint(0x1F630),
		Emojicon.fromCodePoint(0x1F631),
		Emojicon.fromCodePoint(0x1F633),
	};

	public static final Emojicon[] PAGE3 = new Emojicon[] {
		Emojicon.fromCodePoint(0x1F635),
		Emojicon.fromCodePoint(0x1F621),
		Emojicon.fromCodePoint(0x1F620),
		Emojicon.fromCodePoint(0x1F637),
		Emojicon.fromCodePoint(0x1F912),
		Emojicon.fromCodePoint(0x1F915),
		Emojicon.fromCodePoint(0x1F922),
		Emojicon.fromCodePoint(0x1F927),
		Emojicon.fromCodePoint(0x1F607),
		Emojicon.fromCodePoint(0x1F920),
		Emojicon.fromCodePoint(0x1F921),
		Emojicon.fromCodePoint(0x1F925),
		Emojicon.fromCodePoint(0x1F913),
		Emojicon.fromCodePoint(0x1F596),
		Emojicon.fromCodePoint(0x1F450),
		Emojicon.fromCodePoint(0x1F64C),
		Emojicon.fromCodePoint(0x1F44F),
		Emojicon.fromCodePoint(0x1F64F),
		Emojicon.fromCodePoint(0x1F91D),
		Emojicon.fromCodePoint(0x1F44D),
		Emojicon.fromCodePoint(0x1F44E),
		Emojicon.fromCodePoint(0x1F44A),
		Emojicon.fromChar('\u270A'),
		Emojicon.fromCodePoint(0x1F91B),
		Emojicon.fromCodePoint(0x1F91C),
		Emojicon.fromCodePoint(0x1F91E),
		Emojicon.fromChar('\u270C'),
		Emojicon.fromCodePoint(0x1F918),
		Emojicon.fromCodePoint(0x1F44C),
		Emojicon.fromCodePoint(0x1F448),
		Emojicon.fromCodePoint(0x1F449),
	};

	public static final Emojicon[] PAGE4 = new Emojicon[] {
		Emojicon.fromCodePoint(0x1F446),
		Emojicon.fromCodePoint(0x1F447),
		Emojicon.fromChar('\u261D'),
		Emojicon.fromChar('\u270B'),
		Emojicon.fromCodePoint(0x1F91A),
		Emojicon.fromCodePoint(0x1F590),
		Emojicon.fromCodePoint(0x1F44B),
		Emojicon.fromCodePoint(0x1F919),
		Emojicon.fromCodePoint(0x1F4AA),
		Emojicon.fromCodePoint(0x1F595),
		Emojicon.fromChar('\u270D'),
		Emojicon.fromCodePoint(0x1F442),
		Emojicon.fromCodePoint(0x1F443),
		Emojicon.fromCodePoint(0x1F440),
		Emojicon.fromChar('\u2764'),
		Emojicon.fromCodePoint(0x1F494),
		Emojicon.fromCodePoint(0x1F49D),
		Emojicon.fromCodePoint(0x1F498),
		Emojicon.fromCodePoint(0x1F389),
		Emojicon.fromCodePoint(0x1F381),
		Emojicon.fromChar('\u2728'),
		Emojicon.fromChar('\u2755'),
		Emojicon.fromChar('\u2754'),
		Emojicon.fromCodePoint(0x1F4A4),
		Emojicon.fromCodePoint(0x1F4A6),
		Emojicon.fromCodePoint(0x1F525),
		Emojicon.fromCodePoint(0x1F383),
		Emojicon.fromCodePoint(0x1F47F),
		Emojicon.fromChar('\u2620'),
		Emojicon.fromCodePoint(0x1F47B),
		Emojicon.fromCodePoint(0x1F4A9),
	};

}
