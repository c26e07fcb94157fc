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
	    	
		    List<ClassificationScheme> valueForBusiness = serviceRegistry.getAllClassificationScheme();
	    	
	    	for (ClassificationScheme str :valueForBusiness) {
	    		 System.out.println("Taxonomy [" + str.getName().getValue() + "]");
	    		 List<String> valueForTaxonomy = serviceRegistry.getClassificationSchemeValues(str.getName().getValue());
	    		 for (String str1 :valueForTaxonomy) {
		    		 System.out.println("Value [" + str1 + "]");
		    	 }
	    	}

	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
