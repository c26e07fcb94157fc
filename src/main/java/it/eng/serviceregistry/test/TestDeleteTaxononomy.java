/*
 * Removes two classification schemes by name: "ServiceTypeTaxonmy" and "TechnologyTypeTaxonmy",
 * the latter being the one TestCreateTaxonomy creates. Each scheme is fetched with
 * getClassificationSchemeByName and deleted only if the lookup returned an object.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import javax.xml.registry.infomodel.ClassificationScheme;

public class TestDeleteTaxononomy {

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
	    	
	    	
	    	// 4. Get the Service Type Taxonomy
	    	ClassificationScheme serviceTypeTaxonomy = serviceRegistry.getClassificationSchemeByName("ServiceTypeTaxonmy");
	    	// A null result means no scheme was found under that name. The delete is skipped, and
	    	// the second name is still tried.
	    	if (serviceTypeTaxonomy != null) {
	    		serviceRegistry.deleteClassificationScheme(serviceTypeTaxonomy);
	    	}
	    	
	    	// 5. Get the Service Technology Taxonomy
	    	ClassificationScheme serviceTechnologyTaxonomy = serviceRegistry.getClassificationSchemeByName("TechnologyTypeTaxonmy");
	    	// This check works independently of the first one, so the program succeeds when either
	    	// scheme, both, or neither exists.
	    	if (serviceTechnologyTaxonomy != null) {
	    		serviceRegistry.deleteClassificationScheme(serviceTechnologyTaxonomy);
	    	}
	    	serviceRegistry.finalizeRegistry();
	    	

		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
