/*
 * Fetches every organization in the registry and prints their names. The list comes from
 * getAllOrganizations, and each name is read through the JAXR Organization interface.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.List;

import javax.xml.registry.infomodel.Organization;

public class TestFindOrganization {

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
	    	
	    	// The whole list is returned at once, and no filtering is applied.
	    	List<Organization> orgs = serviceRegistry.getAllOrganizations();
	    	
	    	for (Organization org : orgs) {
	    		// getName returns an InternationalString, and getValue gives its text. print adds
	    		// no separator, so the names run together on one line.
	    		System.out.print(org.getName().getValue());
	    	}

	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
