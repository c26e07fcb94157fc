package it.eng.jaxr;

import java.io.IOException;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.Connection;
import javax.xml.registry.ConnectionFactory;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;

/**
 * Publishes one organization through JAXR directly, without IServiceRegistry, and prints the key
 * the registry assigned.
 */
public class TestJAXR {

	public static void main(String[] args) throws JAXRException, IOException {

		// ConnectionFactory.newInstance() reads this system property to pick the implementation,
		// so it must be set before that call.
		System.setProperty("javax.xml.registry.ConnectionFactoryClass",
				"org.apache.ws.scout.registry.ConnectionFactoryImpl");

		// Create the connection factory
		ConnectionFactory connectionFactory = ConnectionFactory.newInstance();

		// Store properties to be passed to the connection.
		Properties props = new Properties();
		props.setProperty("javax.xml.registry.queryManagerURL",
				"http://localhost:8080/juddi/inquiry");
		props.setProperty("javax.xml.registry.lifeCycleManagerURL",
				"http://localhost:8080/juddi/publish");
		// The properties must be set before createConnection() so the connection knows the inquiry
		// and publish endpoints.
		connectionFactory.setProperties(props);

		// Create the connection
		Connection connection = connectionFactory.createConnection();

		// Publishing requires the credentials of a registered user, read from serviceregistry.properties
		// and overridden by system properties of the same names.
		Properties settings = new Properties();
		// getResourceAsStream returns null when the file is not on the classpath, and load then
		// fails.
		settings.load(TestJAXR.class.getResourceAsStream("/serviceregistry.properties"));
		// Copying system properties last lets a -D option override the file's value.
		settings.putAll(System.getProperties());
		// If either property is absent, getProperty returns null and toCharArray throws.
		PasswordAuthentication pa = new PasswordAuthentication(settings.getProperty("serviceregistry.user"),
				settings.getProperty("serviceregistry.password").toCharArray());
		Set credentials = new HashSet();
		credentials.add(pa);
		connection.setCredentials(credentials);

		// This is how we access the RegistryService interface
		RegistryService registryService = connection.getRegistryService();

		// Since we want to publish , we need the
		// BusinessLifeCycleManager interface
		BusinessLifeCycleManager lifeCycleManager = registryService
				.getBusinessLifeCycleManager();

		// Create an Organization
		Organization org = lifeCycleManager.createOrganization("Organization 1");

		// Add the organization to a Collection
		Collection orgs = new ArrayList();
		orgs.add(org);

		// The assigned key id placed into registry by UDDI is transferred back
		// in the BulkResponse.
		BulkResponse bulkResponse = lifeCycleManager.saveOrganizations(orgs);
		// A null exception collection means the save succeeded; otherwise nothing is printed.
		if (bulkResponse.getExceptions() == null) {
			Collection responses = bulkResponse.getCollection();
			// One organization was saved, so the first key is its key.
			Key organizationKey = (Key) responses.iterator().next();
			System.out.println("\nOrganization Key = " + organizationKey.getId());
		}
	}

}
