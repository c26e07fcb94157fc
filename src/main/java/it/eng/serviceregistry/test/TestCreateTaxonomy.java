/*
 * Creates a classification scheme named "TechnologyTypeTaxonmy", publishes it, then adds three
 * values to it. The scheme name matches one that TestDeleteTaxononomy looks up and removes, so the
 * two programs act as a create/delete pair.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import javax.xml.registry.infomodel.ClassificationScheme;

public class TestCreateTaxonomy {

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
		/*
		 * Create a JAXRRegistyServivce Object
		 * 
		 */
		
	    IServiceRegistry serviceRegistry = null;
	    
	    
	    try {	    	
	    	// Only the construction of JAXRServiceRegistryImpl names the concrete class;
	    	// everything else goes through IServiceRegistry.
	    	serviceRegistry = new JAXRServiceRegistryImpl();
	    	serviceRegistry.initRegistry();
	    	
	      /*
	       * ==============================================
	       * ==============================================
	       * Testing createTaxonomy
	       * ==============================================
	       * ==============================================
	       */
	    	serviceRegistry.initRegistry();

	    	// 1. Create a taxonomy "TechnologyTypeTaxonmy" with a description
	    	ClassificationScheme aTechTaxonomy = serviceRegistry.newClassificationScheme("TechnologyTypeTaxonmy", "Taxonomy to Classify Service based on service type");
	    	
	    	// 2. Publish the taxonomy
	    	serviceRegistry.publishClassificationScheme(aTechTaxonomy);
	    	
	    	// 3. Add values to a taxonomy
	    	serviceRegistry.addValueToClassificationScheme(aTechTaxonomy, "Servizi Java");
	    	// Each value is added by a separate call on the same scheme object that was just
	    	// published, so the scheme ends up with three values: "Servizi Java", "Servizi .NET"
	    	// and "Servizi Cobol".
	    	serviceRegistry.addValueToClassificationScheme(aTechTaxonomy, "Servizi .NET");
	    	serviceRegistry.addValueToClassificationScheme(aTechTaxonomy, "Servizi Cobol");
	    	// Finalization happens here once every value has been added.
	    	serviceRegistry.finalizeRegistry();

		} catch (Exception e) {
			
			// A failure at any step stops the remaining steps; the values already added are not
			// undone.
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
