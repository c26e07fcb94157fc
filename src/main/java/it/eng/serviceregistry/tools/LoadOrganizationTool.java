/*
 * Reads the text file named by the first argument and publishes one organization per line to a
 * registry opened with initRegistry. Afterwards it closes the reader and calls finalizeRegistry.
 */
package it.eng.serviceregistry.tools;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.io.BufferedReader;
import java.io.FileReader;

import javax.xml.registry.infomodel.Organization;

/**
 * Utility per caricare le organizzazioni da un file.
 */
public class LoadOrganizationTool {
	
	public static void main(String[] args) {
		BufferedReader br = null;
		IServiceRegistry serviceRegistry = null;
				
	    try {
	    	serviceRegistry = new JAXRServiceRegistryImpl();
	    	serviceRegistry.initRegistry();
	    	
	    	String fileName = args[0];
	    	br = new BufferedReader(new FileReader(fileName));

	    	String[] tokens = null;

	    	//parser organization file
	    	String line = null;
	    	while ((line = br.readLine()) != null) {
	    		// Lines starting with # are skipped. Any other line is split on semicolons, so
	    		// "X;Y" passes X and Y as the two arguments of newOrganization.
	    		if(!line.startsWith("#")){
	    			tokens = line.split(";");
	    			
	    			Organization insOrg = serviceRegistry.newOrganization(tokens[0], tokens[1]);	
	    			serviceRegistry.publishOrganization(insOrg);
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
			// Runs even when parsing or publishing fails.
			serviceRegistry.finalizeRegistry();
		}		
	}
}
