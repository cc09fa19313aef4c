package com.torsator.hotvideoclip.util;

public class StringUtil {

public static boolean isEmpty(String s)
{
	return s==null||s.length()==0;
}
public static boolean isBlank(String s) {
	// True for null, empty, or whitespace-only text.
	return isEmpty(s) || isEmpty(trim(s));
}
public static String stringNullToEmpty(String input)
{
	return isEmpty(input)?"":input;
}
/**
 * Removes all whitespace, not only the ends. For example, " a b " becomes "ab". Null and "" are
 * returned as given.
 */
public static String trim(String s) {
	
	return isEmpty(s)?s: s.replaceAll( "\\s", "" );
}
/**
 * to clean html 
 */
public static String cleanHTML(String s)
{
	
	// Non-greedy patterns: "<b>a&amp;b</b>" becomes "ab". A lone "<" or "&" with no closer is
	// kept.
	if(!isEmpty(s))
	{
		String noHTMLString = s.replaceAll("\\<.*?>","");
		if(!isEmpty(noHTMLString)){
		 noHTMLString = noHTMLString.replaceAll("\\&.*?\\;", "");
		}
		return noHTMLString;
	}
	else{
		return s;
	}
}
/*
 *  cat chuoi
 */
public static String subString(String s,int count){
	if(!isEmpty(s)){
		int length = s.length();
		// When count exceeds the length, s comes back whole. A negative count throws.
		if(count <= length){
			return s.substring(0, count);
		}
	}
	return s;
}
}
