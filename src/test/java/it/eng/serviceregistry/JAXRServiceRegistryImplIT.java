/*
 * Checks the registry operations against a running registry server reached with the credentials
 * that initRegistry reads. Each test opens its own connection before it runs and closes it after,
 * then publishes objects under fixed names, so the assertions are written to hold even when
 * earlier runs left objects of the same names. The cases cover exact name matching, scheme values
 * kept across edits made through different objects, classifying and declassifying a service, a
 * WSDL link read back, and registry errors reaching the caller.
 */
package it.eng.serviceregistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The calls of the library that no main makes, and the rules the mains rest on. */
public class JAXRServiceRegistryImplIT {

	private IServiceRegistry registry;

	@Before
	public void connect() {
		registry = new JAXRServiceRegistryImpl();
		registry.initRegistry();
	}

	@After
	public void close() {
		registry.finalizeRegistry();
		// The second call must do nothing, since the first left the connection null.
		registry.finalizeRegistry();
	}

	@Test
	public void namesMatchExactly() throws Exception {
		Organization org = registry.publishOrganization(registry.newOrganization("Exact Org Name", "exact"));
		registry.publishService(org, registry.newService("Exact Service Name", "exact"), Collections.<ServiceBinding>emptyList());
		registry.publishClassificationScheme(registry.newClassificationScheme("Exact Taxonomy Name", "exact"));
		// "Exact Org" is only a prefix of the stored name, and the exact-match qualifier makes it
		// miss.
		assertEquals(0, registry.getOrganizationsByName("Exact Org").length);
		assertNull(registry.getServiceByOrganizationAndServiceName(org, "Exact Service"));
		assertNull(registry.getClassificationSchemeByName("Exact Taxonomy"));
		Service found = registry.getServiceByOrganizationNameAndServiceName("Exact Org Name", "Exact Service Name");
		// The providing organization is the one the lookup found by name, so its name is readable
		// at once.
		assertEquals("Exact Org Name", found.getProvidingOrganization().getName().getValue());
	}

	@Test
	public void valuesAreKeptAcrossChanges() throws Exception {
		ClassificationScheme published = registry.publishClassificationScheme(registry.newClassificationScheme("Values Taxonomy", "kept"));
		registry.addValueToClassificationScheme(published, "a");
		registry.addValueToClassificationScheme(published, "b");
		// found is a fresh read, while published still holds the object from before any value was
		// added.
		ClassificationScheme found = registry.getClassificationSchemeByName("Values Taxonomy");
		registry.addValueToClassificationScheme(found, "c");
		// updateValues rereads the stored values each time: [a, b], adding c gives [a, b, c], and
		// removing b gives [a, c].
		registry.removeValueFromClassificationScheme(found, "b");
		assertEquals(Arrays.asList("a", "c"), registry.getClassificationSchemeValues("Values Taxonomy"));
		// The old published object still clears the stored values, since only its key is used; the
		// null value is not read.
		registry.removeAllValuesFromClassificationScheme(published, null);
		assertEquals(Collections.emptyList(), registry.getClassificationSchemeValues("Values Taxonomy"));
		// Clearing the values keeps the stored description.
		assertEquals("kept", registry.getClassificationSchemeByName("Values Taxonomy").getDescription().getValue());
	}

	@Test
	public void classifyAndRemoveClassificationsOfAService() throws Exception {
		Organization org = registry.publishOrganization(registry.newOrganization("Classifying Org", "classify"));
		ServiceBinding binding = registry.newServiceBinding("classified", "http://localhost:8080/Classified");
		Service ser = registry.publishService(org, registry.newService("classified", "classified"), Arrays.asList(binding));
		ClassificationScheme first = registry.publishClassificationScheme(registry.newClassificationScheme("First Taxonomy", "first"));
		ClassificationScheme second = registry.publishClassificationScheme(registry.newClassificationScheme("Second Taxonomy", "second"));
		registry.classifyServiceByTaxonomy(ser, first, "one");
		registry.classifyServiceByTaxonomy(ser, second, "two");
		// Both values are read back, in the order they were added.
		assertEquals(Arrays.asList("one", "two"), registry.getAllClassificationsForService(org, ser));
		List<Service> classified = registry.getServicesClassifiedByTaxonomy(first, "one");
		assertEquals(1, classified.size());
		// "one" is a value only in First Taxonomy, so searching it in Second Taxonomy finds no
		// service.
		assertEquals(0, registry.getServicesClassifiedByTaxonomy("Second Taxonomy", "one").size());
		registry.removeAllClassificationForServiceByClassification(first, ser);
		assertEquals(Arrays.asList("two"), registry.getAllClassificationsForService(org, ser));
		registry.removeAllClassificationForService(ser);
		assertEquals(Collections.emptyList(), registry.getAllClassificationsForService(org, ser));
		Service stored = registry.getServiceByOrganizationAndServiceName(org, "classified");
		// The binding survives the classification saves, because each save starts from the service
		// as stored, bindings included.
		assertEquals("http://localhost:8080/Classified", ((ServiceBinding) stored.getServiceBindings().iterator().next()).getAccessURI());
	}

	@Test
	public void wsdlLocationReadsBack() throws Exception {
		Organization org = registry.publishOrganization(registry.newOrganization("WSDL Org", "wsdl"));
		// The WSDL link is put on the binding before publishing, since the binding is saved only
		// along with the service.
		ServiceBinding binding = registry.setWsdlLocation("Echo WSDL",
				registry.newServiceBinding("echo", "http://localhost:8080/Echo"), "http://localhost:8080/Echo?wsdl");
		registry.publishService(org, registry.newService("echo", "echo"), Arrays.asList(binding));
		ServiceBinding stored = (ServiceBinding) registry.getServiceByOrganizationAndServiceName(org, "echo").getServiceBindings().iterator().next();
		SpecificationLink link = (SpecificationLink) stored.getSpecificationLinks().iterator().next();
		assertEquals("http://localhost:8080/Echo?wsdl", ((ExternalLink) link.getExternalLinks().iterator().next()).getExternalURI());
		// The concept behind the link was saved and has a key.
		assertTrue(link.getSpecificationObject().getKey() != null);
	}

	@Test
	public void registryErrorsReachTheCaller() throws Exception {
		Organization org = registry.publishOrganization(registry.newOrganization("Deleted Org", "deleted"));
		registry.deleteOrganization(org);
		assertNull(registry.getOrganizationByName("Deleted Org"));
		try {
			// The registry refuses a second delete, and the ServiceRegistryException must keep the
			// registry's error as its root cause.
			registry.deleteOrganization(org);
			fail("deleting a deleted organization");
		} catch (ServiceRegistryException e) {
			assertTrue(e.getRootClause() != null);
		}
		// A system property overrides the file's user, and initRegistry reconnects with it.
		System.setProperty("serviceregistry.user", "unknown publisher");
		try {
			registry.initRegistry();
			// The test expects the refusal at publish, as a ServiceRegistryException, with nothing
			// stored.
			registry.publishOrganization(registry.newOrganization("Unknown Publisher Org", "refused"));
			fail("publishing as a publisher the registry does not know");
		} catch (ServiceRegistryException e) {
			assertNull(registry.getOrganizationByName("Unknown Publisher Org"));
		} finally {
			// Cleared so later tests connect as the file's user again.
			System.clearProperty("serviceregistry.user");
		}
	}
}
