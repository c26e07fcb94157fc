/*
 * Placeholder type in the jaxr package; the class has no members.
 */
package it.eng.jaxr;

public class JAXRFacade {

}
