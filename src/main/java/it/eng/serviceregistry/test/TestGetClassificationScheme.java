/*
 * Lists every classification scheme in the registry and, under each one, the values it holds. It
 * does this with getAllClassificationScheme followed by one getClassificationSchemeValues call per
 * scheme, so the output has the form Taxonomy [name] followed by several Value [v] lines.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.List;

import javax.xml.registry.infomodel.ClassificationScheme;

public class TestGetClassificationScheme {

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
	    	
		    // All schemes are fetched up front, before any values are read.
		    List<ClassificationScheme> schemes = serviceRegistry.getAllClassificationScheme();
	    	
	    	for (ClassificationScheme scheme :schemes) {
	    		 System.out.println("Taxonomy [" + scheme.getName().getValue() + "]");
	    		 // getClassificationSchemeValues takes a taxonomy name rather than the scheme
	    		 // object, so the name is read from the scheme and passed in. The same
	    		 // getName().getValue() expression is also used for the header line above.
	    		 List<String> valueForTaxonomy = serviceRegistry.getClassificationSchemeValues(scheme.getName().getValue());
	    		 for (String value :valueForTaxonomy) {
		    		 // Values are printed in the order of the list the registry returns.
		    		 System.out.println("Value [" + value + "]");
		    	 }
	    	}

	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
