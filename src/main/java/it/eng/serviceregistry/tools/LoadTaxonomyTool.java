package it.eng.serviceregistry.tools;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.io.BufferedReader;
import java.io.FileReader;

import javax.xml.registry.infomodel.ClassificationScheme;

/**
 * Utility per caricare una tassonomia da un file.
 * Il formato del file è il seguente:
 * Nella prima riga è presente il nome della taxanomia e poi,
 * fino alla prima riga contenete di nuovo il carattere "#",
 * vi è la sequenza dei singoli valori della tassonomia.
 */
public class LoadTaxonomyTool {
	
	public static void main(String[] args) {
		BufferedReader br = null;
		IServiceRegistry serviceRegistry = null;
		
	    try {
	    	serviceRegistry = new JAXRServiceRegistryImpl();
	    	serviceRegistry.initRegistry();
	    	
	    	String fileName = args[0];
	    	br = new BufferedReader(new FileReader(fileName));

	    	String[] tokens = null;

	    	//parser taxonomy file
	    	String line = null;
	    	String taxonomyName = null; 
	    	ClassificationScheme tax = null;
	    	while ((line = br.readLine()) != null) {
	    		// A "#" line starts a new taxonomy named by the rest of the line. Following value
	    		// lines attach to it until the next "#" line.
	    		if(line.startsWith("#")){
	    			//nome della taxanomia
	    			taxonomyName = line.substring(1);
	    			System.out.println(" taxonomy ["+taxonomyName+"]");
	    			
	    			//crezione oggetto classificationScheme
	    			tax = serviceRegistry.newClassificationScheme(taxonomyName, taxonomyName);			
	    			// The published scheme replaces the local one, so later values are added to
	    			// the returned object.
	    			tax =   serviceRegistry.publishClassificationScheme(tax);
	    		} else {
	    			//prelevamento del valroe della taxonomy
	    			String classificationValue = line.substring(2);
	    			System.out.println("Add Value["+classificationValue+"]");			
	    			
	    			serviceRegistry.addValueToClassificationScheme(tax, classificationValue);	    			
	    		}
		    }    	
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			try{
				br.close();
			} catch(Exception ioe){
				ioe.printStackTrace();
			}
			
			serviceRegistry.finalizeRegistry();
		}		
	}
}
