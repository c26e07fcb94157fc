/*
 * Runs the program's mains one by one against the live registry server, capturing what each prints
 * through run, and checks that output or what the main left in the registry through this class's
 * own connection. The helpers sampleOrg, sampleService and taxonomy return the fixture already
 * stored under a fixed name or publish it, so the tests can be rerun on a registry that already
 * holds their data. Tests that add or delete count matching organizations before and after instead
 * of expecting fixed totals.
 */
package it.eng.serviceregistry.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import it.eng.jaxr.TestJAXR;
import it.eng.serviceregistry.IServiceRegistry;
import it.eng.serviceregistry.JAXRServiceRegistryImpl;
import it.eng.serviceregistry.tools.LoadOrganizationTool;
import it.eng.serviceregistry.tools.LoadTaxonomyTool;
import it.eng.serviceregistry.tools.TestLocale;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs each main against the registry server, then checks what it printed or left in the registry. */
public class MainsIT {

	private IServiceRegistry registry;

	@Before
	public void connect() {
		registry = new JAXRServiceRegistryImpl();
		registry.initRegistry();
	}

	@After
	public void close() {
		registry.finalizeRegistry();
	}

	/**
	 * Swaps System.out for a UTF-8 buffer, calls the class's static main(String[]) by reflection
	 * and restores the real output in finally, even when main throws; an exception from main
	 * arrives wrapped in InvocationTargetException.
	 */
	static String run(Class<?> main, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// The cast to Object makes invoke take the array as the single argument of main
			// instead of spreading it as the argument list.
			main.getMethod("main", String[].class).invoke(null, (Object) args);
		} finally {
			System.setOut(out);
		}
		// Decoded with the same charset the PrintStream wrote with.
		return printed.toString("UTF-8");
	}

	private Organization sampleOrg() throws Exception {
		Organization org = registry.getOrganizationByName("Sample Org");
		// Reuses the first stored "Sample Org" or publishes one.
		return org != null ? org : registry.publishOrganization(registry.newOrganization("Sample Org", "Sample Org"));
	}

	private Service sampleService(String name) throws Exception {
		Service ser = registry.getServiceByOrganizationNameAndServiceName("Sample Org", name);
		// Looked for in the first "Sample Org" only, and published with no binding when missing.
		return ser != null ? ser : registry.publishService(sampleOrg(), registry.newService(name, name), new ArrayList<ServiceBinding>());
	}

	/** The taxonomy of that name with that value, published when missing. */
	private ClassificationScheme taxonomy(String name, String value) throws Exception {
		ClassificationScheme scheme = registry.getClassificationSchemeByName(name);
		if (scheme == null) {
			scheme = registry.publishClassificationScheme(registry.newClassificationScheme(name, name));
		}
		// The value is added only when absent, because addValueToClassificationScheme does not
		// check for duplicates.
		if (!registry.getClassificationSchemeValues(name).contains(value)) {
			registry.addValueToClassificationScheme(scheme, value);
		}
		return scheme;
	}

	@Test
	public void testJAXRPublishesOrganization1() throws Exception {
		// Takes the key the main printed, the non-space text after "Organization Key = ".
		Matcher key = Pattern.compile("Organization Key = (\\S+)").matcher(run(TestJAXR.class));
		assertTrue(key.find());
		List<String> keys = new ArrayList<String>();
		// Keys of every organization of that name are gathered, because earlier runs leave
		// several.
		for (Organization org : registry.getOrganizationsByName("Organization 1")) {
			keys.add(org.getKey().getId());
		}
		assertTrue(keys.contains(key.group(1)));
	}

	@Test
	public void createOrganization() throws Exception {
		int before = registry.getOrganizationsByName("Sample Org").length;
		run(TestCreateOrganization.class);
		// Counted before and after because earlier runs leave organizations of this name; exactly
		// one more is expected.
		assertEquals(before + 1, registry.getOrganizationsByName("Sample Org").length);
	}

	@Test
	public void deleteOrganization() throws Exception {
		// Makes sure one exists for the main to delete; exactly one fewer is expected.
		sampleOrg();
		int before = registry.getOrganizationsByName("Sample Org").length;
		run(TestDeleteOrganization.class);
		assertEquals(before - 1, registry.getOrganizationsByName("Sample Org").length);
	}

	@Test
	public void createServicesWithTheirBindings() throws Exception {
		sampleOrg();
		run(TestCreateServices.class);
		for (String name : Arrays.asList("service1", "service2")) {
			Service ser = registry.getServiceByOrganizationNameAndServiceName("Sample Org", name);
			ServiceBinding binding = (ServiceBinding) ser.getServiceBindings().iterator().next();
			assertEquals("http://localhost:8080/S" + name.substring(1), binding.getAccessURI());
		}
	}

	@Test
	public void deleteServices() throws Exception {
		sampleService("to delete");
		run(TestDeleteServices.class);
		// Every service of the first "Sample Org" is expected gone, the one added here included.
		assertTrue(registry.getServicesForOrganizations(sampleOrg()).isEmpty());
	}

	@Test
	public void findOrganizationPrintsNames() throws Exception {
		registry.publishOrganization(registry.newOrganization("Printed Org", "to be printed"));
		assertTrue(run(TestFindOrganization.class).contains("Printed Org"));
	}

	@Test
	public void getServiceByOrganizationPrintsItsOrganization() throws Exception {
		sampleService("aaa");
		// trim drops the line break; only the organization's name is expected in the output.
		assertEquals("Sample Org", run(TestGetServiceByOrganization.class).trim());
	}

	@Test
	public void createAndDeleteTaxonomies() throws Exception {
		run(TestCreateTaxonomy.class);
		// The values are expected in exactly this order.
		assertEquals(Arrays.asList("Servizi Java", "Servizi .NET", "Servizi Cobol"),
				registry.getClassificationSchemeValues("TechnologyTypeTaxonmy"));
		// Makes sure the second scheme, name spelled as it stands, exists before the main deletes
		// it.
		taxonomy("ServiceTypeTaxonmy", "a value");
		run(TestDeleteTaxononomy.class);
		assertNull(registry.getClassificationSchemeByName("ServiceTypeTaxonmy"));
		assertNull(registry.getClassificationSchemeByName("TechnologyTypeTaxonmy"));
	}

	@Test
	public void loadTaxonomyTool() throws Exception {
		File file = File.createTempFile("taxonomy", ".txt");
		// The test expects the "#" line to name the taxonomy and each "- " line to give one value.
		Files.write(file.toPath(), "#Loaded Taxonomy\n- first value\n- second value\n".getBytes("UTF-8"));
		run(LoadTaxonomyTool.class, file.getPath());
		assertEquals(Arrays.asList("first value", "second value"), registry.getClassificationSchemeValues("Loaded Taxonomy"));
	}

	@Test
	public void loadOrganizationTool() throws Exception {
		File file = File.createTempFile("organizations", ".txt");
		// The test expects the "#" line to be skipped and each other line to give a name and a
		// description split at ";".
		Files.write(file.toPath(), "#Skipped Org;comment\nLoaded Org;Loaded description\n".getBytes("UTF-8"));
		run(LoadOrganizationTool.class, file.getPath());
		assertEquals("Loaded description", registry.getOrganizationByName("Loaded Org").getDescription().getValue());
		assertNull(registry.getOrganizationByName("#Skipped Org"));
	}

	@Test
	public void findClassificationSchemeValues() throws Exception {
		taxonomy("Business", "Servizi BackOffice");
		taxonomy("Eventi della Vita", "Nascita");
		String printed = run(TestFindClassificationSchemeValues.class);
		// The printed text is the failure message; the first value must end its line and the
		// output must end with "Nascita", with no final line break.
		assertTrue(printed, printed.contains("Servizi BackOffice\n") && printed.endsWith("Nascita"));
	}

	@Test
	public void getClassificationSchemePrintsEveryTaxonomy() throws Exception {
		taxonomy("Business", "Servizi BackOffice");
		String printed = run(TestGetClassificationScheme.class);
		assertTrue(printed, printed.contains("Taxonomy [Business]\nValue [Servizi BackOffice]\n"));
		// uddi-org:types is not published by these tests, so its presence shows that every scheme
		// in the registry is listed.
		assertTrue(printed, printed.contains("Taxonomy [uddi-org:types]"));
	}

	@Test
	public void getServiceByClassification() throws Exception {
		// Classifies a fixture service beforehand so that the main has one to find.
		registry.classifyServiceByTaxonomy(sampleService("backoffice"), taxonomy("Business", "Servizi BackOffice"), "Servizi BackOffice");
		assertTrue(run(TestGetServiceByClassification.class).contains("Service backoffice\n"));
	}

	@Test
	public void findServiceByClassification() throws Exception {
		registry.classifyServiceByTaxonomy(sampleService("testCDB2"), taxonomy("Business", "Servizi BackOffice"), "Servizi BackOffice");
		assertEquals("Servizi BackOffice", run(TestFindServiceByClassification.class).trim());
	}

	@Test
	public void testLocale() throws Exception {
		// The main is expected to print the default locale with no line break.
		assertEquals(Locale.getDefault().toString(), run(TestLocale.class));
	}
}
