/*
 * Maps a numeric result or UI code to a fixed Hindi display string, used by LanguageFactory when
 * the device language is "hi". The single method is a switch with one literal per known code and a
 * Hindi fallback for everything else, so it keeps no state and needs no setup.
 */
package com.xiaomi.gamecenter.sdk.language;

/**
 * Built by LanguageFactory when the language code changes, then reused from the factory's cache
 * until the language changes again.
 */
public class IndiaLanguage extends BaseLanguage {

	/**
	 * Declared final, so no subclass can replace this table; it accepts any int, including zero
	 * and negative values, and never returns null.
	 */
	@Override
	public final String getMessage(int code) {
		// Case order does not affect lookup; the codes here mirror IndonesianLanguage case for
		// case, so a code listed in only one table shows the fallback text in the other language.
		switch (code) {
		case 200:
			return "सफलतापूर्वक अनुरोध किया गया";
		case 106:
			return "विदेशी ऑर्डर टाइमआउट बनाएं";
		case 102:
			return "ऐप आईडी त्रुटि";
		case 100001:
			return "खाता चुनें";
		case 100002:
			return "खाता जोड़ें";
		case 100003:
			return "साइन इन कर रहा है…";
		case 100004:
			// Brand names such as Google here and Facebook at 100006 stay untranslated.
			return "Google";
		case 100005:
			return "अतिथि";
		case 100006:
			return "Facebook";
		case 100007:
			return "खाते स्विच करें";
		case 100008:
			return "इस तृतीय पक्ष खाता से कोई दूसरा अतिथि खाता जुड़ा हुआ है";
		case 2001:
			return "आप केवल एक खाता जोड़ सकते हैं";
		case 100009:
			return "Google खाता का उपयोग करके साइन इन नहीं किया जा सका. सुनिश्चित करें कि Google Play सेवाएं इंस्टॉल की गईं हैंंऔर उन्हें नवीनतम संस्करण से अपडेट किया गया है";
		case 1003:
			return "बहुत अधिक अनुरोध";
		case 1001:
			return "सर्वर त्रुटि";
		case 3001:
			return "ऑर्डर बनाया नहीं जा सका";
		case 3012:
			return "यह ऑर्डर पहले से मौजूद है";
		case 3011:
			return "भुगतान अनुरोध का समय समाप्त हो गया है";
		// 3010 and 3014 return the same text, so callers cannot tell those two codes apart by
		// message alone.
		case 3010:
			return "भुगतान पूरा नहीं किया जा सका";
		case 103:
			return "उत्पाद कोड मेल नहीं हो रहे हैं";
		case 3005:
			return "पैरामीटर अमान्य है";
		case 1002:
			return "टोकन सत्यापित नहीं किया जा सका";
		case 3003:
			return "ऑर्डर जानकारी नहीं मिली";
		case 3002:
			return "भुगतान जानकारी नहीं मिली";
		case 2004:
			return "अतिथि खाता सत्यापित नहीं किया जा सका";
		case 3007:
			return "भुगतान पूरा नहीं हुआ";
		case 3006:
			return "सिंक पैरामीटर त्रुटि";
		case 2011:
			return "यह खाता मौजूद नहीं है";
		case 2008:
			return "ऐप जानकारी खाली है";
		case 3004:
			return "पहले साइन इन करें";
		case 2007:
			return "साइन-इन json संरचना मेें कोई त्रुटि आई है";
		case 2013:
			return "साइन-इन जानकारी खाली है";
		case 3009:
			return "भुगतान बंद है";
		case 2012:
			return "Mi लिंक खाता खाली है";
		case 2010:
			return "खाता प्रकार खाली है";
		case 2003:
			return "आईडी त्रुटि खोलें. कृपया पहले आगंतुक खाते से लॉगिन करें";
		case 2009:
			return "ऐप आईडी खाली है";
		case 3008:
			return "सफलतापूर्वक भुगतान किया गया";
		case 2006:
			return "साइन इन त्रुटि आई है";
		case 2002:
			return "आपके अतिथि खाता के साथ एक तृतीय पक्ष खाता हुडा हुआ है. अतिथि खाता हटा दिया जाएगा";
		case 2005:
			return "साइन इन नहीं किया जा सका";
		case 100:
			return "कुछ पैरामीटर गलत हैं";
		case 100022:
			return "Mi खाता";
		case 1000019:
			return "अमान्य डेटा";
		case 1000018:
			return "नेटवर्क से कनेक्ट करें और पुनः प्रयास करें";
		case 1000017:
			return "नेटवर्क से कनेक्ट नहीं किया जा सका. साइन इन नहीं किया जा सका";
		case 1000016:
			return "अमान्य कोड";
		case 1000015:
			return "रद्द करें";
		case 1000014:
			return "साइन इन रहें";
		case 1000013:
			return "साइन इन रद्द करें?";
		case 1000012:
			return "साइन इन कर रहा है";
		case 1000021:
			return "बस एक सेकंड…";
		case 1000020:
			return "वर्तमान समय";
		case 1000010:
			return "स्वतः साइन इन नहीं किया जा सका. मैन्युअल रूप से साइन इन करें. कोई डेटा त्रुटि आई है";
		case 101:
			return "कोई ऑर्डर त्रुटि आई है";
		case 104:
			return "ऑर्डर आईडी त्रुटि";
		case 3013:
			return "कोई भुगतान त्रुटि आई है";
		case 3014:
			return "भुगतान पूरा नहीं किया जा सका";
		case 3015:
			return "भुगतान के लिए अनुरोध कर रहा है...";
		case 3101:
			return "ऑर्डर बनाया जा रहा है...";
		case 3102:
			return "भुगतान जानकारी प्राप्त की जा रही है...";
		case 3103:
			return "ऑर्डर जानकारी प्राप्त की जा रही है...";
		}
		// Reached for every unlisted code, for example 105 or 1000011, which sit in gaps between
		// listed codes.
		return "अज्ञात त्रुटि";
	}
}
