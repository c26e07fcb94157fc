/*
 * Adds two services, each with one binding, to the organization "Sample Org", which is found by
 * name rather than created here. Each service is built with newService, given a binding from
 * newServiceBinding, and passed with a list of bindings to publishService along with the
 * organization. A single ArrayList is reused for both services and cleared between them.
 */
package it.eng.serviceregistry.test;

import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

public class TestCreateServices {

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
	    	
	    	// The name matches the organization that TestCreateOrganization publishes, so that
	    	// program must have run first for this lookup to find it.
	    	Organization engiOrg = serviceRegistry.getOrganizationByName("Sample Org");
		    
		    /*
		     * 
		     * ==================================
		     * 2. Create a Service "service1" with description "Description for service1". Add
		     * binding at "http://localhost:8080/Service1" for "service1" and publish it
		     * 
		
		     */
		    
		    Service service1 = serviceRegistry.newService("service1", "Description for service1");
	    	ServiceBinding serviceBinding1 = serviceRegistry.newServiceBinding("service1", "http://localhost:8080/Service1");
	    	List<ServiceBinding> bindings = new ArrayList<ServiceBinding>();
	    	bindings.add(serviceBinding1);
	    	// publishService receives the organization, the service and the list, which at this
	    	// point holds only serviceBinding1.
	    	serviceRegistry.publishService(engiOrg, service1, bindings);
		    	
		      /*
		       * 
		       * ==================================
		       * 3. Create a Service "service2" with description "Description for service2".
		       *  Add binding at "http://localhost:8080/Service2" for "service2" and publish it
		
		       */
	    	bindings.clear();
		    // Because the shared list was cleared just above, service2 is published with
		    // serviceBinding2 alone rather than with both bindings.
		    Service service2 = serviceRegistry.newService("service2", "Description for service2");
		    ServiceBinding serviceBinding2 = serviceRegistry.newServiceBinding("service2", "http://localhost:8080/Service2");
		    bindings.add(serviceBinding2);
		    
		    // The same organization object from the lookup is used for both services.
		    serviceRegistry.publishService(engiOrg, service2, bindings);
		    serviceRegistry.finalizeRegistry();
	    	
	    	
		} catch (Exception e) {
			
			e.printStackTrace();
			
		} finally {
			
			serviceRegistry.finalizeRegistry();
			
		}
	}

}
