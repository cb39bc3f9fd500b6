/*
 * Checks that both ImportPIAction classes split their initialization string into a package and a
 * wizard id. assertPIWizard reads the two values back from the wizard's first page and is shared
 * with GalleryWizardActionHelperTest.
 */
package com.ibm.gallery.common.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.etools.project.interchange.generic.CustomProjectInterchangeImportWizard;

public class ImportPIActionTest {

	@BeforeClass
	public static void createDisplay() {
		// JFace wizards need a display on the creating thread.
		Display.getDefault();
	}

	/**
	 * The wizard exposes its inputs through its first page: the title is the wizard id and the
	 * description ends with a space and the package.
	 */
	static void assertPIWizard(IWizard wizard, String wizardID, String wizardPackage) {
		assertTrue(wizard instanceof CustomProjectInterchangeImportWizard);
		wizard.addPages();
		IWizardPage page = wizard.getPages()[0];
		assertEquals(wizardID, page.getTitle());
		assertTrue(page.getDescription().endsWith(" " + wizardPackage));
	}

	@Test
	public void plusSeparatedInitStringGivesTheWizardWithoutTheUndefinedSuffix() {
		ImportPIAction action = new ImportPIAction();
		// " undefined" sits after index 0, so it is cut and the id is "bank.projects", not
		// "bank.projects undefined".
		action.setInitializationString("org.example.samples+bank.projects undefined");
		assertPIWizard(action.getWizard(), "bank.projects", "org.example.samples");
	}

	@Test
	public void initStringWithoutPlusGivesNoWizard() {
		ImportPIAction action = new ImportPIAction();
		// With no '+', the parsing in getWizard fails, and it returns null instead of throwing.
		action.setInitializationString("org.example.samples");
		assertNull(action.getWizard());
	}

	@Test
	public void spaceSeparatedInitStringGivesTheWizard() {
		com.ibm.gallery.wiz.ImportPIAction action = new com.ibm.gallery.wiz.ImportPIAction();
		// This variant splits at the first space, not at '+'.
		action.setInitializationString("org.example.samples bank.projects");
		assertPIWizard(action.getWizard(), "bank.projects", "org.example.samples");
	}
}
