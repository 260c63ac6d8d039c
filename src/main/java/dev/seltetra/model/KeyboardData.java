/*
 * Static tables: five emoji arrays, each split from one literal into single code points when the
 * class loads, and four arrays of e-mail layout resources indexed by layout type. keyboardLayoutsB
 * shares its array with keyboardLayouts.
 */
package dev.seltetra.model;

import dev.seltetra.R;

import java.util.ArrayList;

/**
 * The emoji that each cell of the five emoji tabs commits, and the English e-mail layouts indexed
 * by layout type.
 */
public class KeyboardData {

	/** The people tab, one emoji per grid cell (189). */
	public static String[] emoticons = split("😀😁😂😃😄😅😆😇😈😉😊😋😌😍😎😏😐😑😒😓😔😕😖😗😘😙😚😛😜😝😞😟😠😡😢😣😤😥😦😧"
			+ "😨😩😪😫😬😭😮😯😰😱😲😳😴😵😶😷😸😹😺😻😼😽😾😿🙀🙁🙂🙃🙄🙅🙆🙇🙈🙉🙊🙋🙌🙍🙎🙏"
			+ "🤐🤑🤒🤓🤔🤕🤖🤗🤘🤙🤚🤛🤜🤝🤞🤟🤠🤡🤢🤣🤤🤥🤦🤧🤨🤩🤪🤫🤬🤭🤮🤯👦👧👨👩👪👫👬👭"
			+ "👮👯👰👱👲👳👴👵👶👷👸👹👺👻👼👽👾👿💀💁💂💃💄💅💆💇💈💉💊💋💌💍💎💏💐💑💒💓💔💕"
			+ "💖💗💘💙💚💛💜💝💞💟💠💡💢💣💤💥💦💧💨💩💪🧐🧑🧒🧓🧔🧕🧖🧗");
	/** The flower tab, one emoji per grid cell (116). */
	public static String[] kaomojis = split("🐀🐁🐂🐃🐄🐅🐆🐇🐈🐉🐊🐋🐌🐍🐎🐏🐐🐑🐒🐓🐔🐕🐖🐗🐘🐙🐚🐛🐜🐝🐞🐟🐠🐡🐢🐣🐤🐥🐦🐧"
			+ "🐨🐩🐪🐫🐬🐭🐮🐯🐰🐱🐲🐳🐴🐵🐶🐷🐸🐹🐺🐻🐼🐽🐾🐿🌰🌱🌲🌳🌴🌵🌶🌷🌸🌹🌺🌻🌼🌽🌾🌿"
			+ "🍀🍁🍂🍃🍄🦀🦁🦂🦃🦄🦅🦆🦇🦈🦉🦊🦋🦌🦍🦎🦏🦐🦑🦒🦓🦔🦕🦖🦗🦘🦙🦚🦛🦜🦝🦞");
	/** The bell tab, one emoji per grid cell (229). */
	public static String[] flags = split("🍅🍆🍇🍈🍉🍊🍋🍌🍍🍎🍏🍐🍑🍒🍓🍔🍕🍖🍗🍘🍙🍚🍛🍜🍝🍞🍟🍠🍡🍢🍣🍤🍥🍦🍧🍨🍩🍪🍫🍬"
			+ "🍭🍮🍯🍰🍱🍲🍳🍴🍵🍶🍷🍸🍹🍺🍻🍼🍽🍾🍿🎀🎁🎂🎃🎄🎅🎆🎇🎈🎉🎊🎋🎌🎍🎎🎏🎐🎑🎒🎓🎔"
			+ "🎕🎖🎗🎘🎙🎚🎛🎜🎝🎞🎟🎠🎡🎢🎣🎤🎥🎦🎧🎨🎩🎪🎫🎬🎭🎮🎯🎰🎱🎲🎳🎴🎵🎶🎷🎸🎹🎺🎻🎼"
			+ "🎽🎾🎿🏀🏁🏂🏃🏄💰💱💲💳💴💵💶💷💸💹💺💻💼💽💾💿📀📁📂📃📄📅📆📇📈📉📊📋📌📍📎📏"
			+ "📐📑📒📓📔📕📖📗📘📙📚📛📜📝📞📟📠📡📢📣📤📥📦📧📨📩📪📫📬📭📮📯📰📱📲📳📴📵📶📷"
			+ "📸📹📺📻📼📽📾📿🔊🔋🔌🔍🔎🔏🔐🔑🔒🔓🔔🔕🔖🔗🔘🔙🔚🔛🔜🔝🔞");
	/** The car tab, one emoji per grid cell (98). */
	public static String[] smileys = split("🚀🚁🚂🚃🚄🚅🚆🚇🚈🚉🚊🚋🚌🚍🚎🚏🚐🚑🚒🚓🚔🚕🚖🚗🚘🚙🚚🚛🚜🚝🚞🚟🚠🚡🚢🚣🚤🚥🚦🚧"
			+ "🚨🚩🚪🚫🚬🚭🚮🚯🚰🚱🚲🚳🚴🚵🚶🚷🚸🚹🚺🚻🚼🚽🚾🚿🛀🛁🛂🛃🛄🛅🏔🏕🏖🏗🏘🏙🏚🏛🏜🏝"
			+ "🏞🏟🏠🏡🏢🏣🏤🏥🏦🏧🏨🏩🏪🏫🏬🏭🏮🏯");
	/** The symbol tab, one emoji per grid cell (206). */
	public static String[] stickers = split("🌀🌁🌂🌃🌄🌅🌆🌇🌈🌉🌊🌋🌌🌍🌎🌏🌐🌑🌒🌓🌔🌕🌖🌗🌘🌙🌚🌛🌜🌝🌞🌟🌠🌡🌢🌣🌤🌥🌦🌧"
			+ "🌨🌩🌪🌫🌬🌭🌮🌯🔀🔁🔂🔃🔄🔅🔆🔇🔈🔉🔊🔋🔌🔍🔎🔏🔐🔑🔒🔓🔔🔕🔖🔗🔘🔙🔚🔛🔜🔝🔞🔟"
			+ "🔠🔡🔢🔣🔤🔥🔦🔧🔨🔩🔪🔫🔬🔭🔮🔯🔰🔱🔲🔳🔴🔵🔶🔷🔸🔹🔺🔻🔼🔽🕐🕑🕒🕓🕔🕕🕖🕗🕘🕙"
			+ "🕚🕛🕜🕝🕞🕟🕠🕡🕢🕣🕤🕥🕦🕧🟠🟡🟢🟣🟤🟥🟦🟧🟨🟩🟪🟫🆑🆒🆓🆔🆕🆖🆗🆘🆙🆚💫💬💭💮"
			+ "💯🅰🅱🅲🅳🅴🅵🅶🅷🅸🅹🅺🅻🅼🅽🅾🅿🆀🆁🆂🆃🆄🆅🆆🆇🆈🆉🗻🗼🗽🗾🗿🧠🧡🧢🧣🧤🧥🧦🧧"
			+ "🧨🧩🧪🧫🧬🧭");
	/** E-mail layouts: lower case, one shifted letter, lower case again, caps lock. */
	public static int[] keyboardLayouts = { R.xml.email_querty, R.xml.email_querty, R.xml.email_querty, R.xml.email_querty,
			R.xml.email_querty };
	/**
	 * Same length as keyboardLayouts, so any layout type indexes both.
	 */
	public static int[] keyboardLayoutsA = { R.xml.caps_email_querty, R.xml.caps_email_querty, R.xml.caps_email_querty,
			R.xml.caps_email_querty, R.xml.caps_email_querty };
	/**
	 * This is the same array object as keyboardLayouts, so writing an element through either name
	 * changes both.
	 */
	public static int[] keyboardLayoutsB = keyboardLayouts;
	/**
	 * Also five entries, one for each layout type from 0 to 4.
	 */
	public static int[] customLayouts = { R.xml.capson_email_querty, R.xml.capson_email_querty, R.xml.capson_email_querty,
			R.xml.capson_email_querty, R.xml.capson_email_querty };

	/** One entry per code point. */
	private static String[] split(String emoji) {
		ArrayList<String> cells = new ArrayList<String>();
		// charCount is 2 for a code point above U+FFFF, which is stored as a surrogate pair, so i
		// steps over both chars and the pair stays one cell. A character made of several code
		// points fills several cells.
		for (int i = 0; i < emoji.length(); i += Character.charCount(emoji.codePointAt(i))) {
			cells.add(emoji.substring(i, i + Character.charCount(emoji.codePointAt(i))));
		}
		return cells.toArray(new String[cells.size()]);
	}
}
