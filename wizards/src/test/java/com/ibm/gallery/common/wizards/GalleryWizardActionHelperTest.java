/*
 * Builds a private extension registry from this plug-in's plugin.xml, the project interchange
 * plugin.xml in the sibling stubs folder and the GALLERY contribution. It then makes that registry
 * the default, so GalleryWizardActionHelper's lookups see only these contributions. The tests look
 * up wizards by extension id and by attribute value, and one removes a contributor and adds it
 * back.
 */
package com.ibm.gallery.common.wizards;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IContributor;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IDynamicExtensionRegistry;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the helper on an extension registry fed with the plug-in's and the stand-in's plugin.xml and a
 * gallery's contributions.
 */
public class GalleryWizardActionHelperTest {

	/**
	 * GALLERY names this class in its class attribute, so getting an instance of it back shows the
	 * helper built the wizard from that attribute.
	 */
	public static class GalleryWizard extends Wizard {
		public boolean performFinish() {
			return true;
		}
	}

	/**
	 * Two extensions: an import wizard whose wizard element has id "bank", and a project
	 * interchange extension whose id has the package+wizard id form.
	 */
	private static final String GALLERY = "<?xml version=\"1.0\"?><?eclipse version=\"3.4\"?><plugin>"
			+ "<extension id=\"org.example.bankWizard\" point=\"com.ibm.ccl.ua.wizards.importWizard\">"
			+ "<wizard id=\"bank\" class=\"" + GalleryWizard.class.getName() + "\"/></extension>"
			+ "<extension id=\"org.example.samples+bank.projects\""
			+ " point=\"com.ibm.etools.project.interchange.CustomProjectInterchangeImportWizards\">"
			+ "<customImportWizard/></extension></plugin>";

	/**
	 * Registry token; removeContributor succeeds only with the same object that created the
	 * registry.
	 */
	private static final Object KEY = new Object();
	/**
	 * Shared by all tests, so any test that changes it must restore it.
	 */
	private static IExtensionRegistry registry;

	@BeforeClass
	public static void createRegistry() throws Exception {
		Display.getDefault();
		// Created with no storage locations.
		registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), KEY, null);
		// The path is relative to the working directory, so the tests must run from the wizards
		// project folder.
		contribute(registry, KEY, "com.ibm.ccl.ua.projectinterchange.wizards", new FileInputStream("plugin.xml"));
		contributeProjectInterchange();
		contribute(registry, KEY, "org.example", new ByteArrayInputStream(GALLERY.getBytes(StandardCharsets.UTF_8)));
		// Helper code asking RegistryFactory for the registry now gets this one.
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
	}

	private static void contributeProjectInterchange() throws Exception {
		// Kept separate so unknownExtensionIdGivesNull can contribute it again after removing it.
		contribute(registry, KEY, "com.ibm.etools.project.interchange", new FileInputStream("../stubs/plugin.xml"));
	}

	private static void contribute(IExtensionRegistry registry, Object key, String name, InputStream xml) {
		// addContribution returns false on a failed contribution, so bad XML fails setup here;
		// persist is false.
		assertTrue(registry.addContribution(xml, ContributorFactorySimple.createContributor(name), false, name, null, key));
	}

	@Test
	public void importWizardExtensionGivesItsWizard() {
		assertTrue(GalleryWizardActionHelper.getSampleGalleryImportWizard("org.example.bankWizard") instanceof GalleryWizard);
	}

	@Test
	public void projectInterchangeExtensionGivesTheProjectInterchangeWizard() {
		// The extension id splits at '+' into package "org.example.samples" and wizard id
		// "bank.projects".
		ImportPIActionTest.assertPIWizard(GalleryWizardActionHelper.getWizardWithExtensionId("org.example.samples+bank.projects"),
				"bank.projects", "org.example.samples");
	}

	@Test
	public void unknownExtensionIdGivesNull() throws Exception {
		assertNull(GalleryWizardActionHelper.getWizardWithExtensionId("org.example.none"));
		// also when the project interchange extension point is not installed
		IContributor projectInterchange = ContributorFactorySimple.createContributor("com.ibm.etools.project.interchange");
		((IDynamicExtensionRegistry) registry).removeContributor(projectInterchange, KEY);
		// The extension point is now gone, yet the lookup must still return null rather than
		// throw.
		try {
			assertNull(GalleryWizardActionHelper.getWizardWithExtensionId("org.example.none"));
		} finally {
			// Restores the contribution so later tests work whatever their order.
			contributeProjectInterchange();
		}
	}

	@Test
	public void findWizardMatchesTheAttributeValue() {
		// Matching on attribute "id" finds the "bank" wizard; "none" matches nothing and gives
		// null.
		assertTrue(GalleryWizardActionHelper.findWizard("id", "bank", GalleryWizardActionHelper.GALLERY_ID,
				GalleryWizardActionHelper.GALLERY_IMPORT_WIZARD) instanceof GalleryWizard);
		assertNull(GalleryWizardActionHelper.findWizard("id", "none", GalleryWizardActionHelper.GALLERY_ID,
				GalleryWizardActionHelper.GALLERY_IMPORT_WIZARD));
	}
}
