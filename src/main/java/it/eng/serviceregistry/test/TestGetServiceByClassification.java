/*
 * Finds the services classified under the value "Servizi BackOffice" of the taxonomy "Business"
 * and prints their names. It uses the interface overload that takes the scheme name as a string,
 * not the one that takes a ClassificationScheme.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.List;

import javax.xml.registry.infomodel.Service;

public class TestGetServiceByClassification {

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
	  
	    	// This overload resolves the taxonomy from its name, so no ClassificationScheme object
	    	// has to be fetched first.
	    	List<Service> servs = serviceRegistry.getServicesClassifiedByTaxonomy("Business", "Servizi BackOffice");
	    	
	    	for (Service s : servs) {
	    		// Each service is printed as the word Service followed by its name.
	    		System.out.println("Service " + s.getName().getValue());
	    	}
			
	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
