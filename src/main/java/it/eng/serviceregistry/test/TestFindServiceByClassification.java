/*
 * Looks up a service named "testCDB2" within the organization "Sample Org" and prints every
 * classification the registry reports for it. The organization lookup result feeds the service
 * lookup, and both the organization and the service are then passed to
 * getAllClassificationsForService.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.List;

import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;

public class TestFindServiceByClassification {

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
	    	
	    	
	    	// The organization is fetched first because the service lookup below is scoped to it.
	    	Organization org = serviceRegistry.getOrganizationByName("Sample Org");
    		
    		// The organization object is passed directly rather than its name; a separate
    		// interface method, getServiceByOrganizationNameAndServiceName, takes the name
    		// instead.
    		Service ser = serviceRegistry.getServiceByOrganizationAndServiceName(org, "testCDB2");
    		
    		// The classifications come back as strings, not Classification objects.
    		List<String> classifications = serviceRegistry.getAllClassificationsForService(org, ser);
    		
    		// Each string is printed on its own line.
    		for (String s : classifications) {
    			System.out.println(s);
    		}

		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
