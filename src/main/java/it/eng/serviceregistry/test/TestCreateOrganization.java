/*
 * Publishes a single organization named "Sample Org" through the IServiceRegistry interface. Later
 * tools in this package look this organization up by that exact name, so this program is meant to
 * run before them.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import javax.xml.registry.infomodel.Organization;

public class TestCreateOrganization {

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
	    	// The interface variable is bound to the JAXR-backed implementation; only this line
	    	// names the concrete class.
	    	serviceRegistry = new JAXRServiceRegistryImpl();
	    	// initRegistry is called before any other registry method.
	    	serviceRegistry.initRegistry();
	    	
	      /*
	       * 
	       * ==================================
	       * 1. Create an Organization called "Sample Org"
	       * Description "Sample Org"
       	  */
	    	Organization engiOrg = serviceRegistry.newOrganization("Sample Org", "Sample Org");
	    	// The object from newOrganization is handed straight to publishOrganization; the
	    	// returned Organization is not kept.
	    	serviceRegistry.publishOrganization(engiOrg);
	    	
	    	

		} catch (Exception e) {
			
			// Any failure is printed and main still reaches the finally block.
			e.printStackTrace();
			
		} finally {
			
			// The registry is finalized whether publishing succeeded or threw.
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
