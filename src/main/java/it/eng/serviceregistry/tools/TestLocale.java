/*
 * Prints the JVM default locale to standard output, with no newline.
 */
package it.eng.serviceregistry.tools;

import java.util.Locale;

public class TestLocale {
	
	public static void main(String[] args) {
		System.out.print(Locale.getDefault());

	}

}
