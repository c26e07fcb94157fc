/*
 * Gives the program its registry operations over a JAXR connection to a UDDI v2 registry:
 * building, publishing, finding and deleting organizations, services, service bindings and
 * classification schemes, and keeping scheme values and service classifications. initRegistry has
 * to run first, because it fills the connection and the three manager fields that every other
 * method uses; finalizeRegistry closes the connection. The new methods only build objects in
 * memory, and the publish methods save them and copy onto each object the key read from the save's
 * BulkResponse. Every registry answer passes through check, so the first error a BulkResponse
 * carries reaches the caller as a ServiceRegistryException built by error, as any JAXRException
 * does. Scheme values and service classifications are read back from the registry and rebuilt
 * before each save that changes them, and schemes are found with a hand-written find_tModel
 * request.
 */
package it.eng.serviceregistry;

import java.io.IOException;
import java.io.StringReader;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.FindQualifier;
import javax.xml.registry.JAXRException;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * JAXRServiceRegistryImpl: the IServiceRegistry implementation on the JAXR API,
 *   with Apache Scout as JAXR provider, for a UDDI v2 registry.
 */
public class JAXRServiceRegistryImpl implements IServiceRegistry {

	/**
	 * Passed to name searches so that a name matches only in full: the IT test checks that "Exact
	 * Org" finds nothing when only "Exact Org Name" is stored.
	 */
	private static final Collection<String> EXACT_NAME = Collections.singleton(FindQualifier.EXACT_NAME_MATCH);

	/**
	 * All four are set by initRegistry and shared by every method; finalizeRegistry clears only
	 * connection, so the managers keep pointing at the closed one.
	 */
	private Connection connection = null;
	private RegistryService registryService = null;
	private BusinessLifeCycleManager lifeCycleManager = null;
	private BusinessQueryManager queryManager = null;

	public void initRegistry() {
		// Closes any earlier connection first, so a second initRegistry, as the IT test makes
		// after changing the user, replaces the connection instead of leaving it open.
		finalizeRegistry();
		try {
			// Picks Scout's factory for ConnectionFactory.newInstance; it is a JVM-wide system
			// property, not a setting of this connection.
			System.setProperty("javax.xml.registry.ConnectionFactoryClass",
					"org.apache.ws.scout.registry.ConnectionFactoryImpl");
			ConnectionFactory connectionFactory = ConnectionFactory.newInstance();
			Properties props = new Properties();
			// Queries go to the inquiry endpoint and saves or deletes to the publish endpoint,
			// both on the local server.
			props.setProperty("javax.xml.registry.queryManagerURL", "http://localhost:8080/juddi/inquiry");
			props.setProperty("javax.xml.registry.lifeCycleManagerURL", "http://localhost:8080/juddi/publish");
			connectionFactory.setProperties(props);
			connection = connectionFactory.createConnection();

			// Publishing requires the credentials of a registered user, read from serviceregistry.properties
			// and overridden by system properties of the same names.
			Properties settings = new Properties();
			// getResourceAsStream gives null when the file is not on the classpath, and
			// Properties.load then throws a NullPointerException instead of the
			// IllegalStateException below.
			settings.load(JAXRServiceRegistryImpl.class.getResourceAsStream("/serviceregistry.properties"));
			// Loaded first and overwritten second, so a system property wins: with
			// -Dserviceregistry.user=x the user is x whatever the file says.
			settings.putAll(System.getProperties());
			Set<PasswordAuthentication> credentials = new HashSet<PasswordAuthentication>();
			// A missing serviceregistry.password gives null here and a NullPointerException on
			// toCharArray.
			credentials.add(new PasswordAuthentication(settings.getProperty("serviceregistry.user"),
					settings.getProperty("serviceregistry.password").toCharArray()));
			connection.setCredentials(credentials);

			registryService = connection.getRegistryService();
			lifeCycleManager = registryService.getBusinessLifeCycleManager();
			queryManager = registryService.getBusinessQueryManager();
		} catch (JAXRException | IOException e) {
			// Unchecked, so callers of initRegistry declare nothing; the cause is kept.
			throw new IllegalStateException("Cannot connect to the service registry", e);
		}
	}

	/**
	 * After the first call connection is null, so a second call does nothing. A failing close is
	 * only printed and the connection is still dropped.
	 */
	public void finalizeRegistry() {
		if (connection != null) {
			try {
				connection.close();
			} catch (JAXRException e) {
				e.printStackTrace();
			}
			connection = null;
		}
	}

	/**
	 * Only builds the organization: it has no key and is not in the registry until
	 * publishOrganization.
	 */
	public Organization newOrganization(String name, String description) throws ServiceRegistryException {
		try {
			Organization org = lifeCycleManager.createOrganization(name);
			org.setDescription(lifeCycleManager.createInternationalString(description));
			return org;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Service newService(String name, String description) throws ServiceRegistryException {
		try {
			Service ser = lifeCycleManager.createService(name);
			ser.setDescription(lifeCycleManager.createInternationalString(description));
			return ser;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public ServiceBinding newServiceBinding(String classificationName, String servicePath) throws ServiceRegistryException {
		try {
			ServiceBinding binding = lifeCycleManager.createServiceBinding();
			// The binding's name is the classificationName argument.
			binding.setName(lifeCycleManager.createInternationalString(classificationName));
			// With validation off the provider does not check that the access URI answers, so a
			// URI of a server not yet running is accepted.
			binding.setValidateURI(false);
			binding.setAccessURI(servicePath);
			return binding;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public ClassificationScheme newClassificationScheme(String clsSchemeName, String clsSchemeDescription) throws ServiceRegistryException {
		try {
			return lifeCycleManager.createClassificationScheme(clsSchemeName, clsSchemeDescription);
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Organization[] getOrganizationsByName(String name) throws ServiceRegistryException {
		try {
			// Returns every organization with that exact name, which can be several since
			// publishing the same name twice stores two; an empty array when there is none.
			Collection<?> orgs = check(queryManager.findOrganizations(EXACT_NAME, Collections.singleton(name), null, null, null, null));
			return orgs.toArray(new Organization[orgs.size()]);
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Organization getOrganizationByName(String name) throws ServiceRegistryException {
		Organization[] orgs = getOrganizationsByName(name);
		// The first of possibly several organizations of that name, in the order the registry
		// answers; null when none.
		return orgs.length == 0 ? null : orgs[0];
	}

	public List<Organization> getAllOrganizations() throws ServiceRegistryException {
		try {
			// "%" is the wildcard matching any name; with no EXACT_NAME qualifier it is read as a
			// pattern.
			return list(queryManager.findOrganizations(null, Collections.singleton("%"), null, null, null, null));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Service getServiceByOrganizationAndServiceName(Organization org, String serviceName) throws ServiceRegistryException {
		try {
			// Searches only among the services of org, so org must carry a key, as after
			// publishOrganization or a find.
			Collection<?> services = check(queryManager.findServices(org.getKey(), EXACT_NAME, Collections.singleton(serviceName), null, null));
			if (services.isEmpty()) {
				return null;
			}
			// Only the first match is returned when the organization has several services of that
			// name.
			Service ser = (Service) services.iterator().next();
			// The found service gets the caller's organization object, so its providing
			// organization's name can be read without another query.
			ser.setProvidingOrganization(org);
			return ser;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Service getServiceByOrganizationNameAndServiceName(String organizationName, String serviceName) throws ServiceRegistryException {
		Organization org = getOrganizationByName(organizationName);
		// The service is looked for only in the first organization of that name.
		return org == null ? null : getServiceByOrganizationAndServiceName(org, serviceName);
	}

	public List<Service> getServicesForOrganizations(Organization org) throws ServiceRegistryException {
		try {
			return list(queryManager.findServices(org.getKey(), null, Collections.singleton("%"), null, null));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Organization publishOrganization(Organization org) throws ServiceRegistryException {
		try {
			// The key the registry assigned is copied onto org, so later calls using org.getKey(),
			// such as findServices or deleteOrganization, work on the same object.
			org.setKey(savedKey(lifeCycleManager.saveOrganizations(Collections.singleton(org))));
			return org;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public void deleteOrganization(Organization org) throws ServiceRegistryException {
		try {
			// Through check, a registry refusal, such as deleting an organization already deleted,
			// reaches the caller as a ServiceRegistryException.
			check(lifeCycleManager.deleteOrganizations(Collections.singleton(org.getKey())));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public Service publishService(Organization org, Service ser, List<ServiceBinding> bindings) throws ServiceRegistryException {
		try {
			// Bindings are attached to the service and the service to org before saving, so the
			// saved service carries its organization's key and its bindings; the org object passed
			// in is changed too.
			ser.addServiceBindings(bindings);
			org.addService(ser);
			// An empty bindings list saves a service with no binding.
			ser.setKey(savedKey(lifeCycleManager.saveServices(Collections.singleton(ser))));
			return ser;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public void deleteService(Organization org, Service ser) throws ServiceRegistryException {
		try {
			check(lifeCycleManager.deleteServices(Collections.singleton(ser.getKey())));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public ClassificationScheme publishClassificationScheme(ClassificationScheme classificationScheme) throws ServiceRegistryException {
		try {
			// As for organizations, the registry's key is copied onto the object; a new scheme
			// holds no values, which are added later through addValueToClassificationScheme.
			classificationScheme.setKey(savedKey(lifeCycleManager.saveClassificationSchemes(Collections.singleton(classificationScheme))));
			return classificationScheme;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public void deleteClassificationScheme(ClassificationScheme classificationScheme) throws ServiceRegistryException {
		try {
			check(lifeCycleManager.deleteClassificationSchemes(Collections.singleton(classificationScheme.getKey())));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public ClassificationScheme getClassificationSchemeByName(String clsSchemeName) throws ServiceRegistryException {
		// The qualifier is written as raw UDDI XML because findClassificationSchemes builds the
		// request by hand.
		List<ClassificationScheme> schemes = findClassificationSchemes(clsSchemeName, "<findQualifiers><findQualifier>exactNameMatch</findQualifier></findQualifiers>");
		return schemes.isEmpty() ? null : schemes.get(0);
	}

	public List<ClassificationScheme> getAllClassificationScheme() throws ServiceRegistryException {
		// "%" with no qualifier matches every tModel, the registry's own schemes included.
		return findClassificationSchemes("%", "");
	}

	public List<String> getClassificationSchemeValues(String taxonomyName) throws ServiceRegistryException {
		ClassificationScheme scheme = getClassificationSchemeByName(taxonomyName);
		try {
			// An unknown name gives an empty list; a scheme's values are the classifications that
			// point at the scheme itself.
			return scheme == null ? new ArrayList<String>() : values(scheme, scheme.getKey());
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public void addValueToClassificationScheme(ClassificationScheme classificationScheme, String value) throws ServiceRegistryException {
		updateValues(classificationScheme, value, null);
	}

	public void removeValueFromClassificationScheme(ClassificationScheme classificationScheme, String value) throws ServiceRegistryException {
		updateValues(classificationScheme, null, value);
	}

	public void removeAllValuesFromClassificationScheme(ClassificationScheme classificationScheme, String value) throws ServiceRegistryException {
		// Both null makes updateValues save the scheme with no values, whatever value is passed.
		updateValues(classificationScheme, null, null);
	}

	public List<Service> getServicesClassifiedByTaxonomy(ClassificationScheme cl, String classificationValue) throws ServiceRegistryException {
		try {
			// The classification is built only as a search filter and is never saved; a service
			// matches when it has that value in that scheme, so a value of another scheme finds
			// nothing.
			Classification classification = lifeCycleManager.createClassification(cl, classificationValue, classificationValue);
			return list(queryManager.findServices(null, null, null, Collections.singleton(classification), null));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public List<Service> getServicesClassifiedByTaxonomy(String classificationSchemeName, String classificationValue) throws ServiceRegistryException {
		ClassificationScheme scheme = getClassificationSchemeByName(classificationSchemeName);
		// An unknown scheme name gives an empty list rather than null.
		return scheme == null ? new ArrayList<Service>() : getServicesClassifiedByTaxonomy(scheme, classificationValue);
	}

	public void classifyServiceByTaxonomy(Service ser, ClassificationScheme cl, String classificationValue) throws ServiceRegistryException {
		try {
			// The service is reread so that classifications already saved are kept: saving the
			// caller's copy would replace them with only the one added here.
			Service stored = storedService(ser);
			// Nothing here checks whether the value is already present, so classifying twice with
			// the same value adds a second classification.
			stored.addClassification(lifeCycleManager.createClassification(cl, classificationValue, classificationValue));
			check(lifeCycleManager.saveServices(Collections.singleton(stored)));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public void removeAllClassificationForService(Service ser) throws ServiceRegistryException {
		removeClassifications(ser, null);
	}

	public void removeAllClassificationForServiceByClassification(ClassificationScheme cl, Service ser) throws ServiceRegistryException {
		removeClassifications(ser, cl);
	}

	public List<String> getAllClassificationsForService(Organization org, Service ser) throws ServiceRegistryException {
		try {
			// A null scheme key keeps the classifications of every scheme, in the order the
			// registry returns them.
			return values(storedService(ser), null);
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	public ServiceBinding setWsdlLocation(String serviceBindingName, ServiceBinding serviceBinding, String wsdlURLLocation) throws ServiceRegistryException {
		try {
			ExternalLink wsdl = lifeCycleManager.createExternalLink(wsdlURLLocation, serviceBindingName);
			wsdl.setValidateURI(false);
			// The WSDL is registered as a concept, a tModel, named after the binding, with no
			// parent.
			Concept concept = lifeCycleManager.createConcept(null, serviceBindingName, serviceBindingName);
			concept.addExternalLink(wsdl);
			// The concept is saved before the link is made, so the specification link points at an
			// object that already has the registry's key, which the IT test reads back.
			concept.setKey(savedKey(lifeCycleManager.saveConcepts(Collections.singleton(concept))));
			SpecificationLink link = lifeCycleManager.createSpecificationLink();
			link.setSpecificationObject(concept);
			link.addExternalLink(wsdl);
			// The binding itself is not saved here; it reaches the registry when a service is
			// published with it.
			serviceBinding.addSpecificationLink(link);
			return serviceBinding;
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	/**
	 * The schemes whose name matches: Scout's own search fails on several matches and
	 * gives its own keys to the well-known schemes, so a find_tModel goes to the registry.
	 */
	private List<ClassificationScheme> findClassificationSchemes(String name, String findQualifiers) throws ServiceRegistryException {
		try {
			// Only & and < are escaped in the name so it cannot break the XML; findQualifiers is
			// put in as given.
			String answer = registryService.makeRegistrySpecificRequest("<find_tModel generic=\"2.0\" xmlns=\"urn:uddi-org:api_v2\">"
					+ findQualifiers + "<name>" + name.replace("&", "&amp;").replace("<", "&lt;") + "</name></find_tModel>");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// Any namespace is accepted, so the tModelInfo elements are found whatever prefix the
			// answer uses; each carries its tModelKey attribute.
			NodeList infos = factory.newDocumentBuilder().parse(new InputSource(new StringReader(answer)))
					.getElementsByTagNameNS("*", "tModelInfo");
			List<ClassificationScheme> schemes = new ArrayList<ClassificationScheme>();
			for (int i = 0; i < infos.getLength(); i++) {
				// Each match costs one more request, reading the tModel as a concept by its key.
				Concept stored = (Concept) queryManager.getRegistryObject(((Element) infos.item(i)).getAttribute("tModelKey"), LifeCycleManager.CONCEPT);
				schemes.add(scheme(stored, values(stored, stored.getKey())));
			}
			return schemes;
		} catch (Exception e) {
			throw error(e);
		}
	}

	/**
	 * Saves the scheme with the values stored in the registry, plus added or less removed,
	 * or with none when both are null; its name and description are those stored.
	 */
	private void updateValues(ClassificationScheme scheme, String added, String removed) throws ServiceRegistryException {
		try {
			// Values come from the registry by key and not from the object passed, so a stale
			// object still edits the current values, such as one read before other values were
			// added.
			Concept stored = (Concept) queryManager.getRegistryObject(scheme.getKey().getId(), LifeCycleManager.CONCEPT);
			List<String> values = new ArrayList<String>();
			// Example: stored [a, b], added c and removed b: b is removed giving [a], then c is
			// added giving [a, c]. When only adding, remove(null) finds no null and changes
			// nothing; a removed value not present leaves the list as it is, and only its first
			// occurrence is removed.
			if (added != null || removed != null) {
				values = values(stored, stored.getKey());
				values.remove(removed);
			}
			if (added != null) {
				values.add(added);
			}
			// The rebuilt scheme keeps the stored key, name and description, so the save replaces
			// the stored values without changing the rest.
			check(lifeCycleManager.saveClassificationSchemes(Collections.singleton(scheme(stored, values))));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	/** The scheme stored as that tModel, with those values: Scout reads a scheme back without its values. */
	private ClassificationScheme scheme(Concept stored, List<String> values) throws JAXRException {
		ClassificationScheme scheme = lifeCycleManager.createClassificationScheme(stored.getName(), stored.getDescription());
		// With the stored key the save updates that tModel instead of creating another.
		scheme.setKey(stored.getKey());
		for (String value : values) {
			// Each value is a classification of the scheme in itself, with the text as both name
			// and value.
			scheme.addClassification(lifeCycleManager.createClassification(scheme, value, value));
		}
		return scheme;
	}

	/** Saves the service as stored, less its classifications in that scheme, or all of them when it is null. */
	private void removeClassifications(Service ser, ClassificationScheme scheme) throws ServiceRegistryException {
		try {
			Service stored = storedService(ser);
			Key schemeKey = scheme == null ? null : scheme.getKey();
			// The loop walks a copy because it removes from the service's own collection.
			for (Object o : new ArrayList<Object>(stored.getClassifications())) {
				Classification classification = (Classification) o;
				if (inScheme(classification, schemeKey)) {
					stored.removeClassification(classification);
				}
			}
			// The service is saved even when nothing was removed.
			check(lifeCycleManager.saveServices(Collections.singleton(stored)));
		} catch (JAXRException e) {
			throw error(e);
		}
	}

	/** The service as stored, its classifications made anew: those read back would be saved without their text. */
	private Service storedService(Service ser) throws JAXRException {
		// ser must carry a registry key, as after publishService or a find.
		Service stored = (Service) queryManager.getRegistryObject(ser.getKey().getId(), LifeCycleManager.SERVICE);
		for (Object o : new ArrayList<Object>(stored.getClassifications())) {
			Classification classification = (Classification) o;
			String value = classification.getName().getValue();
			stored.removeClassification(classification);
			// Each classification is replaced by a new one with the same scheme and the name's
			// text as both name and value.
			stored.addClassification(lifeCycleManager.createClassification(classification.getClassificationScheme(), value, value));
		}
		return stored;
	}

	/**
	 * The values of the classifications of a registry object, of all or only of the scheme of that key
	 * (a scheme's values are classifications in the scheme itself): a stored classification has its text in its name.
	 */
	private static List<String> values(RegistryObject object, Key schemeKey) throws JAXRException {
		List<String> values = new ArrayList<String>();
		for (Object o : object.getClassifications()) {
			Classification classification = (Classification) o;
			if (inScheme(classification, schemeKey)) {
				values.add(classification.getName().getValue());
			}
		}
		return values;
	}

	private static boolean inScheme(Classification classification, Key schemeKey) throws JAXRException {
		// Keys are compared by their id strings, so keys from different reads of the same scheme
		// match; a null key matches every classification.
		return schemeKey == null || schemeKey.getId().equals(classification.getClassificationScheme().getKey().getId());
	}

	private static Collection<?> check(BulkResponse response) throws JAXRException, ServiceRegistryException {
		Collection<?> exceptions = response.getExceptions();
		// Null or empty means success; when there are several errors, only the first is reported.
		if (exceptions != null && !exceptions.isEmpty()) {
			throw error((Exception) exceptions.iterator().next());
		}
		// For a find this is the found objects; for a save or delete, the keys.
		return response.getCollection();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(BulkResponse response) throws JAXRException, ServiceRegistryException {
		// Copied into a new ArrayList, so the caller gets a list it can change; the cast checks no
		// element, so a wrong type shows only where the caller uses it.
		return new ArrayList<T>((Collection<T>) check(response));
	}

	/** Scout does not set the key the registry gives to a saved object: it is in the response. */
	private static Key savedKey(BulkResponse response) throws JAXRException, ServiceRegistryException {
		// A single object is saved, so the first key is its key; an empty answer throws
		// NoSuchElementException, unwrapped.
		return (Key) check(response).iterator().next();
	}

	private static ServiceRegistryException error(Exception e) {
		// String.valueOf turns a missing message into the text "null".
		ServiceRegistryException error = new ServiceRegistryException(String.valueOf(e.getMessage()));
		error.setRootClause(e);
		// Returned rather than thrown, so callers write throw error(e) and the compiler sees that
		// the catch block ends there.
		return error;
	}
}
