package com.welrotro.fasttype.android.emoji;

/**
 * Holds only a static table, with no instance state or methods. Every entry is built once, when
 * the class is first initialized. If one factory call throws here, class initialization fails, and
 * any later use of Symbols raises NoClassDefFoundError in place of the first exception.
 */
public class Symbols {

	public static final Emojicon[] DATA = new Emojicon[]{
            // Symbols
			Emojicon.fromChars( "1\u20E3" ), // #1
			Emojicon.fromChars( "2\u20E3" ), // #2
			Emojicon.fromChars( "3\u20E3" ), // #3
			Emojicon.fromChars( "4\u20E3" ), // #4
			Emojicon.fromChars( "5\u20E3" ), // #5
			Emojicon.fromChars( "6\u20E3" ), // #6
			Emojicon.fromChars( "7\u20E3" ), // #7
			Emojicon.fromChars( "8\u20E3" ), // #8
			Emojicon.fromChars( "9\u20E3" ), // #9
			Emojicon.fromChars( "0\u20E3" ), // #0

			Emojicon.fromCodePoint( 0x1F51F ), // 10
			Emojicon.fromCodePoint( 0x1F522 ), // RANKING SYMBOL
			Emojicon.fromChars( "#\u20E3" ), // KEYCAP NUMBER SIGN

			Emojicon.fromCodePoint( 0x1F523 ), // INPUT SYMBOL FOR SYMBOLS

			Emojicon.fromChar( (char) 0x2B06 ), // UPWARDS BLACK ARROW
			Emojicon.fromChar( (char) 0x2B07 ), // DOWNWARDS BLACK ARROW
			Emojicon.fromChar( (char) 0x2B05 ), // LEFTWARDS BLACK ARROW
			Emojicon.fromChar( (char) 0x27A1 ), // BLACK RIGHTWARDS ARROW

			Emojicon.fromCodePoint( 0x1F520 ), // INPUT SYMBOL FOR LATIN CAPITAL LETTERS
			Emojicon.fromCodePoint( 0x1F521 ), // INPUT SYMBOL FOR LATIN SMALL LETTERS
			Emojicon.fromCodePoint( 0x1F524 ), // INPUT SYMBOL FOR LATIN LETTERS

			Emojicon.fromChar( (char) 0x2197 ), // NORTH EAST ARROW
			Emojicon.fromChar( (char) 0x2196 ), // NORTH WEST ARROW
			Emojicon.fromChar( (char) 0x2198 ), // SOUTH EAST ARROW
			Emojicon.fromChar( (char) 0x2199 ), // SOUTH WEST ARROW
			Emojicon.fromChar( (char) 0x2194 ), // LEFT RIGHT ARROW
			Emojicon.fromChar( (char) 0x2195 ), // UP DOWN ARROW

			Emojicon.fromCodePoint( 0x1F504 ), // ANTICLOCKWISE DOWNWARDS AND UPWARDS OPEN CIRCLE ARROWS
			Emojicon.fromChar( (char) 0x25C0 ), // BLACK LEFT-POINTING TRIANGLE
			Emojicon.fromChar( (char) 0x25B6 ), // BLACK RIGHT-POINTING TRIANGLE
			Emojicon.fromCodePoint( 0x1F53C ), // UP-POINTING SMALL RED TRIANGLE
			Emojicon.fromCodePoint( 0x1F53D ), // DOWN-POINTING SMALL RED TRIANGLE

			Emojicon.fromChar( (char) 0x21A9 ), // LEFTWARDS ARROW WITH HOOK
			Emojicon.fromChar( (char) 0x21AA ), // RIGHTWARDS ARROW WITH HOOK

			Emojicon.fromChar( (char) 0x2139 ), // INFORMATION SOURCE
			Emojicon.fromChar( (char) 0x23EA ), // BLACK LEFT-POINTING DOUBLE TRIANGLE
			Emojicon.fromChar( (char) 0x23E9 ), // BLACK RIGHT-POINTING DOUBLE TRIANGLE
			Emojicon.fromChar( (char) 0x23EB ), // BLACK UP-POINTING DOUBLE TRIANGLE
			Emojicon.fromChar( (char) 0x23EC ), // BLACK DOWN-POINTING DOUBLE TRIANGLE
			Emojicon.fromChar( (char) 0x2935 ), // ARROW POINTING RIGHTWARDS THEN CURVING DOWNWARDS
			Emojicon.fromChar( (char) 0x2934 ), // ARROW POINTING RIGHTWARDS THEN CURVING UPWARDS
			Emojicon.fromCodePoint( 0x1F197 ), // SQUARED OK
			Emojicon.fromCodePoint( 0x1F500 ), // TWISTED RIGHTWARDS ARROWS
			Emojicon.fromCodePoint( 0x1F501 ), // CLOCKWISE RIGHTWARDS AND LEFTWARDS OPEN CIRCLE ARROWS
			Emojicon.fromCodePoint( 0x1F502 ), // CLOCKWISE RIGHTWARDS AND LEFTWARDS OPEN CIRCLE ARROWS WITH CIRCLED ONE OVERLAY
			Emojicon.fromCodePoint( 0x1F195 ), // SQUARED NEW
			Emojicon.fromCodePoint( 0x1F199 ), // SQUARED UP WITH EXCLAMATION MARK
			Emojicon.fromCodePoint( 0x1F192 ), // SQUARED COOL
			Emojicon.fromCodePoint( 0x1F193 ), // SQUARED FREE
			Emojicon.fromCodePoint( 0x1F196 ), // SQUARED NG
			Emojicon.fromCodePoint( 0x1F4F6 ), // ANTENNA WITH BARS
			Emojicon.fromCodePoint( 0x1F3A6 ), // CINEMA
			Emojicon.fromCodePoint( 0x1F201 ), // SQUARED KATAKANA KOKO
			Emojicon.fromCodePoint( 0x1F22F ), // SQUARED CJK UNIFIED IDEOGRAPH-6307	
			Emojicon.fromCodePoint( 0x1F233 ), // SQUARED CJK UNIFIED IDEOGRAPH-7A7A	
			Emojicon.fromCodePoint( 0x1F235 ), // SQUARED CJK UNIFIED IDEOGRAPH-6E80
			Emojicon.fromCodePoint( 0x1F234 ), // SQUARED CJK UNIFIED IDEOGRAPH-5408
			Emojicon.fromCodePoint( 0x1F232 ), // SQUARED CJK UNIFIED IDEOGRAPH-7981 
			Emojicon.fromCodePoint( 0x1F250 ), // CIRCLED IDEOGRAPH ADVANTAGE
			Emojicon.fromCodePoint( 0x1F239 ), // SQUARED CJK UNIFIED IDEOGRAPH-5272	
			Emojicon.fromCodePoint( 0x1F23A ), // SQUARED CJK UNIFIED IDEOGRAPH-55B6
			Emojicon.fromCodePoint( 0x1F236 ), // SQUARED CJK UNIFIED IDEOGRAPH-6709
			Emojicon.fromCodePoint( 0x1F21A ), // SQUARED CJK UNIFIED IDEOGRAPH-7121
			Emojicon.fromCodePoint( 0x1F6BB ), // RESTROOM
			Emojicon.fromCodePoint( 0x1F6B9 ), // MENS SYMBOL
			Emojicon.fromCodePoint( 0x1F6BA ), // WOMENS SYMBOL
			Emojicon.fromCodePoint( 0x1F6BC ), // BABY SYMBOL
			Emojicon.fromCodePoint( 0x1F6BE ), // WATER CLOSET
			Emojicon.fromCodePoint( 0x1F6B0 ), // POTABLE WATER SYMBOL
			Emojicon.fromCodePoint( 0x1F6AE ), // PUT LITTER IN ITS PLACE SYMBOL
			Emojicon.fromCodePoint( 0x1F17F ), // NEGATIVE SQUARED LATIN CAPITAL LETTER P
			Emojicon.fromChar( (char) 0x267F ), // WHEELCHAIR SYMBOL
			Emojicon.fromCodePoint( 0x1F6AD ), // NO SMOKING SYMBOL
			Emojicon.fromCodePoint( 0x1F237 ), // SQUARED CJK UNIFIED IDEOGRAPH-6708
			Emojicon.fromCodePoint( 0x1F238 ), // SQUARED CJK UNIFIED IDEOGRAPH-7533
			Emojicon.fromCodePoint( 0x1F202 ), // SQUARED KATAKANA SA
			Emojicon.fromChar( (char) 0x24C2 ), // CIRCLED LATIN CAPITAL LETTER M
			Emojicon.fromCodePoint( 0x1F6C2 ), // PASSPORT CONTROL
			Emojicon.fromCodePoint( 0x1F6C4 ), // BAGGAGE CLAIM
			Emojicon.fromCodePoint( 0x1F6C5 ), // LEFT LUGGAGE
			Emojicon.fromCodePoint( 0x1F6C3 ), // CUSTOMS
			Emojicon.fromCodePoint( 0x1F251 ), // CIRCLED IDEOGRAPH ACCEPT
			Emojicon.fromChar( (char) 0x3299 ), // CIRCLED IDEOGRAPH SECRET
			Emojicon.fromChar( (char) 0x3297 ), // CIRCLED IDEOGRAPH CONGRATULATION
			Emojicon.fromCodePoint( 0x1F191 ), // SQUARED CL
			Emojicon.fromCodePoint( 0x1F198 ), // SQUARED SOS
			Emojicon.fromCodePoint( 0x1F194 ), // SQUARED ID
			Emojicon.fromCodePoint( 0x1F6AB ), // NO ENTRY SIGN
			Emojicon.fromCodePoint( 0x1F51E ), // NO ONE UNDER EIGHTEEN SYMBOL
			Emojicon.fromCodePoint( 0x1F4F5 ), // NO MOBILE PHONES
			Emojicon.fromCodePoint( 0x1F6AF ), // DO NOT LITTER SYMBOL
			Emojicon.fromCodePoint( 0x1F6B1 ), // NON-POTABLE WATER SYMBOL
			Emojicon.fromCodePoint( 0x1F6B3 ), // NO BICYCLES
			Emojicon.fromCodePoint( 0x1F6B7 ), // NO PEDESTRIANS
			Emojicon.fromCodePoint( 0x1F6B8 ), // CHILDREN CROSSING
			Emojicon.fromChar( (char) 0x26D4 ), // NO ENTRY
			Emojicon.fromChar( (char) 0x2733 ), // EIGHT SPOKED ASTERISK
			Emojicon.fromChar( (char) 0x2747 ), // SPARKLE
			Emojicon.fromChar( (char) 0x274E ), // NEGATIVE SQUARED CROSS MARK
			Emojicon.fromChar( (char) 0x2705 ), // WHITE HEAVY CHECK MARK
			Emojicon.fromChar( (char) 0x2734 ), // EIGHT POINTED BLACK STAR
			Emojicon.fromCodePoint( 0x1F49F ), // HEART DECORATION
			Emojicon.fromCodePoint( 0x1F19A ), // SQUARED VS
			Emojicon.fromCodePoint( 0x1F4F3 ), // VIBRATION MODE
			Emojicon.fromCodePoint( 0x1F4F4 ), // MOBILE PHONE OFF
			Emojicon.fromCodePoint( 0x1F170 ), // NEGATIVE SQUARED LATIN CAPITAL LETTER A
			Emojicon.fromCodePoint( 0x1F171 ), // NEGATIVE SQUARED LATIN CAPITAL LETTER B
			Emojicon.fromCodePoint( 0x1F18E ), // NEGATIVE SQUARED AB
			Emojicon.fromCodePoint( 0x1F17E ), // NEGATIVE SQUARED LATIN CAPITAL LETTER O
			Emojicon.fromCodePoint( 0x1F4A0 ), // DIAMOND SHAPE WITH A DOT INSIDE
			Emojicon.fromChar( (char) 0x27BF ), // DOUBLE CURLY LOOP
			Emojicon.fromChar( (char) 0x267B ), // BLACK UNIVERSAL RECYCLING SYMBOL
			Emojicon.fromChar( (char) 0x2648 ), // ARIES
			Emojicon.fromChar( (char) 0x2649 ), // TAURUS
			Emojicon.fromChar( (char) 0x264A ), // GEMINI
			Emojicon.fromChar( (char) 0x264B ), // CANCER
			Emojicon.fromChar( (char) 0x264C ), // LEO
			Emojicon.fromChar( (char) 0x264D ), // VIRGO
			Emojicon.fromChar( (char) 0x264E ), // LIBRA
			Emojicon.fromChar( (char) 0x264F ), // SCORPIUS
			Emojicon.fromChar( (char) 0x2650 ), // SAGITTARIUS
			Emojicon.fromChar( (char) 0x2651 ), // CAPRICORN
			Emojicon.fromChar( (char) 0x2652 ), // AQUARIUS
			Emojicon.fromChar( (char) 0x2653 ), // PISCES
			Emojicon.fromChar( (char) 0x26CE ), // OPHIUCHUS
			Emojicon.fromCodePoint( 0x1F52F ), // SIX POINTED STAR WITH MIDDLE DOT
			Emojicon.fromCodePoint( 0x1F3E7 ), // AUTOMATED TELLER MACHINE
			Emojicon.fromCodePoint( 0x1F4B9 ), // CHART WITH UPWARDS TREND AND YEN SIGN
			Emojicon.fromCodePoint( 0x1F4B2 ), // HEAVY DOLLAR SIGN
			Emojicon.fromCodePoint( 0x1F4B1 ), // CURRENCY EXCHANGE
			Emojicon.fromChar( (char) 0xE24E ),
			Emojicon.fromChar( (char) 0xE24F ),
			Emojicon.fromChar( (char) 0x2122 ), // TRADE MARK SIGN
			Emojicon.fromChar( (char) 0x274C ), // CROSS MARK
			Emojicon.fromChar( (char) 0x203C ), // DOUBLE EXCLAMATION MARK
			Emojicon.fromChar( (char) 0x2049 ), // exclamation question mark
			Emojicon.fromChar( (char) 0x2757 ), // HEAVY EXCLAMATION MARK SYMBOL
			Emojicon.fromChar( (char) 0x2753 ), // BLACK QUESTION MARK ORNAMENT
			Emojicon.fromChar( (char) 0x2755 ), // WHITE EXCLAMATION MARK ORNAMENT
			Emojicon.fromChar( (char) 0x2754 ), // WHITE QUESTION MARK ORNAMENT
			Emojicon.fromChar( (char) 0x2B55 ), // HEAVY LARGE CIRCLE
			Emojicon.fromCodePoint( 0x1F51D ), // TOP WITH UPWARDS ARROW ABOVE
			Emojicon.fromCodePoint( 0x1F51A ), // END WITH LEFTWARDS ARROW ABOVE
			Emojicon.fromCodePoint( 0x1F519 ), // BACK WITH LEFTWARDS ARROW ABOVE
			Emojicon.fromCodePoint( 0x1F51B ), // ON WITH EXCLAMATION MARK WITH LEFT RIGHT ARROW ABOVE
			Emojicon.fromCodePoint( 0x1F51C ), // SOON WITH RIGHTWARDS ARROW ABOVE
			Emojicon.fromCodePoint( 0x1F503 ), // CLOCKWISE DOWNWARDS AND UPWARDS OPEN CIRCLE ARROWS
			Emojicon.fromCodePoint( 0x1F55B ), // CLOCK FACE TWELVE OCLOCK
			Emojicon.fromCodePoint( 0x1F567 ), // CLOCK FACE TWELVE-THIRTY
			Emojicon.fromCodePoint( 0x1F550 ), // CLOCK FACE ONE OCLOCK
			Emojicon.fromCodePoint( 0x1F55C ), // CLOCK FACE ONE-THIRTY
			Emojicon.fromCodePoint( 0x1F551 ), // CLOCK FACE TWO OCLOCK
			Emojicon.fromCodePoint( 0x1F55D ), // CLOCK FACE TWO-THIRTY
			Emojicon.fromCodePoint( 0x1F552 ), // CLOCK FACE THREE OCLOCK
			Emojicon.fromCodePoint( 0x1F55E ), // CLOCK FACE THREE-THIRTY
			Emojicon.fromCodePoint( 0x1F553 ), // CLOCK FACE FOUR OCLOCK
			Emojicon.fromCodePoint( 0x1F55F ), // CLOCK FACE FOUR-THIRTY
			Emojicon.fromCodePoint( 0x1F554 ), // CLOCK FACE FIVE OCLOCK
			Emojicon.fromCodePoint( 0x1F560 ), // CLOCK FACE FIVE-THIRTY
			Emojicon.fromCodePoint( 0x1F555 ), // CLOCK FACE SIX OCLOCK
			Emojicon.fromCodePoint( 0x1F556 ), // CLOCK FACE SEVEN OCLOCK
			Emojicon.fromCodePoint( 0x1F557 ), // CLOCK FACE EIGHT OCLOCK
			Emojicon.fromCodePoint( 0x1F558 ), // CLOCK FACE NINE OCLOCK
			Emojicon.fromCodePoint( 0x1F559 ), // CLOCK FACE TEN OCLOCK
			Emojicon.fromCodePoint( 0x1F55A ), // CLOCK FACE ELEVEN OCLOCK
			Emojicon.fromCodePoint( 0x1F561 ), // CLOCK FACE SIX-THIRTY
			Emojicon.fromCodePoint( 0x1F562 ), // CLOCK FACE SEVEN-THIRTY
			Emojicon.fromCodePoint( 0x1F563 ), // CLOCK FACE EIGHT-THIRTY
			Emojicon.fromCodePoint( 0x1F564 ), // CLOCK FACE NINE-THIRTY 
			Emojicon.fromCodePoint( 0x1F565 ), // CLOCK FACE TEN-THIRTY
			Emojicon.fromCodePoint( 0x1F566 ), // CLOCK FACE ELEVEN-THIRTY
			Emojicon.fromChar( (char) 0x2716 ), // MULTIPLICATION X
			Emojicon.fromChar( (char) 0x2795 ), // HEAVY PLUS SIGN
			Emojicon.fromChar( (char) 0x2796 ), // HEAVY MINUS SIGN
			Emojicon.fromChar( (char) 0x2797 ), // HEAVY DIVISION SIGN
			Emojicon.fromChar( (char) 0x2660 ), // BLACK SPADE SUIT
			Emojicon.fromChar( (char) 0x2665 ), // BLACK HEART SUIT
			Emojicon.fromChar( (char) 0x2663 ), // BLACK CLUB SUIT
			Emojicon.fromChar( (char) 0x2666 ), // BLACK DAIMOND SUIT
			Emojicon.fromCodePoint( 0x1F4AE ), // WHITE FLOWER
			Emojicon.fromCodePoint( 0x1F4AF ), // HUNDREDS SIGN
			Emojicon.fromChar( (char) 0x2714 ), // HEAVY CHECK MARK
			Emojicon.fromChar( (char) 0x2611 ), // ballot box with check
			Emojicon.fromCodePoint( 0x1F518 ), // RADIO BUTTON
			Emojicon.fromCodePoint( 0x1F517 ), // LINK SYMBOL
			Emojicon.fromChar( (char) 0x27B0 ), // CURLY LOOP
			Emojicon.fromChar( (char) 0x3030 ), // WAVY DASH
			Emojicon.fromChar( (char) 0x303D ), // PART ALTERNATION MARK
			Emojicon.fromCodePoint( 0x1F531 ), // TRIDENT EMBLEM
			Emojicon.fromChar( (char) 0x25FC ), // BLACK MEDIUM SQUARE
			Emojicon.fromChar( (char) 0x25FB ), // WHITE MEDIUM SQUARE
			Emojicon.fromChar( (char) 0x25FE ), // BLACK MEDIUM SMALL SQUARE
			Emojicon.fromChar( (char) 0x25FD ), // WHITE MEDIUM SMALL SQUARE
			Emojicon.fromChar( (char) 0x25AA ), // BLACK SMALL SQUARE
			Emojicon.fromChar( (char) 0x25AB ), // WHITE SMALL SQUARE
			Emojicon.fromCodePoint( 0x1F53A ), // UP-POINTING RED TRIANGLE
			Emojicon.fromCodePoint( 0x1F532 ), // BLACK SQUARE BUTTON
			Emojicon.fromCodePoint( 0x1F533 ), // WHITE SQUARE BUTTON
			Emojicon.fromChar( (char) 0x26AB ), // MEDIUM BLACK CIRCLE
			Emojicon.fromChar( (char) 0x26AA ), // MEDIUM WHITE CIRCLE
			Emojicon.fromCodePoint( 0x1F534 ), // LARGE RED CIRCLE
			Emojicon.fromCodePoint( 0x1F535 ), // LARGE BLUE CIRCLE
			Emojicon.fromCodePoint( 0x1F53B ), // DOWN-POINTING RED TRIANGLE
			Emojicon.fromChar( (char) 0x2B1C ), // WHITE LARGE SQUARE
			Emojicon.fromChar( (char) 0x2B1B ), // BLACK LARGE SQUARE
			Emojicon.fromCodePoint( 0x1F536 ), // LARGE ORANGE DIAMOND
			Emojicon.fromCodePoint( 0x1F537 ), // LARGE BLUE DIAMOND
			Emojicon.fromCodePoint( 0x1F538 ), // SMALL ORANGE DIAMOND
			Emojicon.fromCodePoint( 0x1F539 ), // SMALL BLUE DIAMOND
	};
}
