/*
 * Empty runnable entry point; main takes arguments but does nothing.
 */
package it.eng.jaxr;

public class TestJAXRFacade {

	public static void main(String[] args) {
	}

}
