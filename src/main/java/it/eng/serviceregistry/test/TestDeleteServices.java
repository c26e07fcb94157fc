package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.List;

import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;

/**
 * Deletes every service of "Sample Org" but leaves the organization itself in the registry.
 */
public class TestDeleteServices {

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
	    	Organization engiOrg = serviceRegistry.getOrganizationByName("Sample Org");
	    	
	    	
	    	// 2. Get all services for an organization
	    	List<Service> servicesList = serviceRegistry.getServicesForOrganizations(engiOrg);
	    	
	    	// 3. Delete all services for an organization
	    	for (Service ser : servicesList) {
	    		
	    		// deleteService takes both the organization and the service, so the organization
	    		// fetched above is passed on every iteration.
	    		serviceRegistry.deleteService(engiOrg, ser);
	    	}
	    	
	    	// Initialize the registry again
	    	serviceRegistry.initRegistry();
	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
