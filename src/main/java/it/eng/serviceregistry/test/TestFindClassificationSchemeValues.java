/*
 * Reads the value lists of two taxonomies, "Business" and "Eventi della Vita", by name and writes
 * them to standard output. Each name is resolved by getClassificationSchemeValues, which returns
 * the values as plain strings.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.List;

public class TestFindClassificationSchemeValues {

	public static void main(String[] args) {

		
		/*
		 * 
		 * ===========================
		 * ===========================
		 * Start Of Registry Sevice
		 * ===========================
		 * ===========================
		 * 
		 */
	    IServiceRegistry serviceRegistry = null;
	    
	    
	    try {	    	
	    	serviceRegistry = new JAXRServiceRegistryImpl();
	    	serviceRegistry.initRegistry();
	    	
	      /*
	    	 * ===========================
		     * Get Classification Scheme Values
		     * ===========================
	         */
	    	
	    	List<String> valueForBusiness = serviceRegistry.getClassificationSchemeValues("Business");
	    	
	    	// Each value of the "Business" taxonomy is printed on its own line.
	    	for (String str :valueForBusiness) {
	    		 System.out.println(str);
	    	}
	    	
	    	// The second taxonomy is looked up only after the first list has been printed in full.
	    	List<String> valueForLifeEvents = serviceRegistry.getClassificationSchemeValues("Eventi della Vita");
    	
	    	for (String str :valueForLifeEvents) {
	    		 // print is used here, not println, so these values are written one after another
	    		 // with no separator or line break.
	    		 System.out.print(str);
	    	}

	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
