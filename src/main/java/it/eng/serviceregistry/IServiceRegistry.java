package it.eng.serviceregistry;

import java.util.List;

import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

/**
 * 
 * IServiceRegistry: a Service Registry generic interface
 *   contains function that can be applied to any
 *   standard Service Registry like (JAXR, ebXMI,UDDI, etc). .
 *   
 */

public interface IServiceRegistry {

	/**
	 * init method to create connection with the service registry server.
	 * 
	 */
	public void initRegistry();    
  /**
   * create a new Organiztion Object.
   * call the publishOrganization function to save the created Object 
   * in the Service Registry
   * 
   */
  public Organization newOrganization(String name, String description) throws ServiceRegistryException;
  /**
   * create a new Service Object.
   * call the publishService function to save the created Object 
   * in the Service Registry
   * 
   */
  public Service newService(String name, String description) throws ServiceRegistryException;
  /**
   * create a new service binding.
   * 
   */
  public ServiceBinding newServiceBinding(String classificationName, String servicePath) throws ServiceRegistryException;
  
  /**
   * create a new Classification Scheme.
   * call the publishClassificationScheme function to save the Classification Scheme
   * into the Service Registry Server
   * 
   */
  public ClassificationScheme newClassificationScheme(String clsSchemeName, String clsSchemeDescription) throws ServiceRegistryException;
  
  /**
   * A name alone may match several organizations, so this returns every match as an array.
   * getOrganizationByName below returns a single Organization instead.
   */
  public Organization[] getOrganizationsByName(String name) throws ServiceRegistryException;
  
  /**
   * The test programs find "Sample Org" through this and pass the result straight to service
   * lookups, service deletion and organization deletion.
   */
  public Organization getOrganizationByName(String name) throws ServiceRegistryException;
  
  /**
   * Takes an Organization already fetched, unlike the next method, which takes the organization's
   * name. TestGetServiceByOrganization reads getProvidingOrganization() from the returned service.
   */
  public Service getServiceByOrganizationAndServiceName(Organization org, 
		                                    String serviceName) throws ServiceRegistryException;
  
  /**
   * Name-based form of the lookup above, for callers that hold only the organization's name and no
   * Organization object.
   */
  public Service getServiceByOrganizationNameAndServiceName(String organizationName, 
		                                              String serviceName) throws ServiceRegistryException;
  
  /**
   * Callers compare the result with null before deleting, so a scheme that is not found is
   * expected to come back as null. Unlike initRegistry and finalizeRegistry, the lookups and
   * updates declare ServiceRegistryException.
   */
  public ClassificationScheme getClassificationSchemeByName(String clsSchemeName) throws ServiceRegistryException;
  
  /**
   *  publish organisation object .
   * 
   */
  public Organization publishOrganization(Organization org) throws ServiceRegistryException;
  
  /**
   *  delete organisation object .
   * 
   */
  public void deleteOrganization(Organization org) throws ServiceRegistryException;
  /**
   *  publish service object .
   * 
   */
  public Service publishService(Organization org, 
		                        Service ser,
		                        List <ServiceBinding> bindings) throws ServiceRegistryException;
  /**
   *  delete service object .
   * 
   */
  public void deleteService(Organization org, Service ser)  throws ServiceRegistryException;
  
  /**
   *  publish classification object .
   * 
   */
  public ClassificationScheme publishClassificationScheme(ClassificationScheme classificationScheme) throws ServiceRegistryException;
  
  /**
   *  delete classification scheme object .
   * 
   */
  public void deleteClassificationScheme(ClassificationScheme classificationScheme) throws ServiceRegistryException;
  
  /**
   *  add new value to a classification scheme object .
   * 
   */
  public void addValueToClassificationScheme(ClassificationScheme classificationScheme, String value) throws ServiceRegistryException;
  
  /**
   *  remove a  value from a classification scheme object .
   * 
   */
  public void removeValueFromClassificationScheme(ClassificationScheme classificationScheme, String value) throws ServiceRegistryException;
  
  /**
   *  remove all classification value from a classification scheme object .
   * 
   */
  public void removeAllValuesFromClassificationScheme(ClassificationScheme classificationScheme, String value) throws ServiceRegistryException;
  
  
  /**
   *  get all services for an organization .
   * 
   */
  public List<Service> getServicesForOrganizations(Organization org) throws ServiceRegistryException;
  
  
  /**
   *  get Services with the same classification .
   * 
   */
  public List<Service> getServicesClassifiedByTaxonomy(ClassificationScheme cl, String classificationValue) throws ServiceRegistryException;
  
  /**
   *  get services classified by a taxonomy .
   * 
   */
  public List<Service> getServicesClassifiedByTaxonomy(String classificationSchemeName, String classificationValue) throws ServiceRegistryException;
  
  /**
   *  classify a service by a taxonomy .
   * 
   */
  public void classifyServiceByTaxonomy(Service ser, ClassificationScheme cl, String classificationValue) throws ServiceRegistryException;
  
  /**
   *  remove a service classification form all classifications .
   */
  public void removeAllClassificationForService(Service ser) throws ServiceRegistryException;
  
  /**
   *  remove the classifications of a service within a taxonomy .
   */
  public void removeAllClassificationForServiceByClassification(ClassificationScheme cl, Service ser) throws ServiceRegistryException;
  
  /**
   *  get all organization values .
   */
  public List<Organization> getAllOrganizations() throws ServiceRegistryException;
  
  /**
   *  get all classifications .
   */
  public List<ClassificationScheme> getAllClassificationScheme() throws ServiceRegistryException;
   
  
  /**
   *  get all values for a taxonomy .
   */
  public List<String> getClassificationSchemeValues(String taxonomyName) throws ServiceRegistryException;
  
  
  /**
   *  set a WSDL file to point to a certain service.
   */
  public ServiceBinding setWsdlLocation(String serviceBindingName, ServiceBinding serviceBinding, String wsdlURLLocation) throws ServiceRegistryException;

  /**
   *  get all classification for a service
   */
  public List<String> getAllClassificationsForService(Organization org, Service ser) throws ServiceRegistryException;
  
  /**
   *  Finalize the registry connectivity with Server. 
   */
  public void finalizeRegistry();
  
  
}
