/*
 * Looks up the organization named "Sample Org" and deletes it from the registry. This undoes what
 * TestCreateOrganization publishes.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import javax.xml.registry.infomodel.Organization;

public class TestDeleteOrganization {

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
	    	
	    	// 1. Get Organization from the registry
	    	Organization organization = serviceRegistry.getOrganizationByName("Sample Org");
	    	
	    	
	    	// The organization passed in is exactly the object returned by getOrganizationByName
	    	// above.
	    	serviceRegistry.deleteOrganization(organization);
	    	serviceRegistry.finalizeRegistry();
	    	
	} catch (Exception e) {
			
			// An exception from the lookup or the delete is printed, and finalization still
			// follows.
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
