/*
 * Finds the service "aaa" within the organization "Sample Org" and prints the name of the
 * service's providing organization. The printed value shows which organization the registry links
 * to the returned service.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;

public class TestGetServiceByOrganization {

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
	  
	    	// The organization lookup comes first because the service lookup takes the
	    	// Organization object, not a name.
	    	Organization engiOrg = serviceRegistry.getOrganizationByName("Sample Org");
	    	// The organization from the line above is passed in, together with the service name.
	    	Service theSer = serviceRegistry.getServiceByOrganizationAndServiceName(engiOrg, "aaa");
	    	
	    	// The chain getProvidingOrganization().getName().getValue() reads the owning
	    	// organization's name from the service itself, not from engiOrg.
	    	System.out.println(theSer.getProvidingOrganization().getName().getValue());
			
	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
