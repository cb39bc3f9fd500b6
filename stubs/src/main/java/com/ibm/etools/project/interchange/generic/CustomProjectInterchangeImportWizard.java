/*
 * Stand-in for the host product's project interchange import wizard, which can't be had here. It has
 * one page that names the package and the wizard id it imports, and imports nothing.
 */
package com.ibm.etools.project.interchange.generic;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class CustomProjectInterchangeImportWizard extends Wizard {

	private final String wizardID;
	private final String wizardPackage;

	private CustomProjectInterchangeImportWizard(String wizardID, String wizardPackage) {
		this.wizardID = wizardID;
		this.wizardPackage = wizardPackage;
		setWindowTitle("Project Interchange Import"); //$NON-NLS-1$
	}

	public static CustomProjectInterchangeImportWizard createInstance(String wizardID, String wizardPackage) {
		return new CustomProjectInterchangeImportWizard(wizardID, wizardPackage);
	}

	public void addPages() {
		WizardPage page = new WizardPage("import", wizardID, null) { //$NON-NLS-1$
			public void createControl(Composite parent) {
				// The projects to import come from the package, so it must be an installed bundle.
				if (Platform.getBundle(wizardPackage) == null) {
					throw new IllegalStateException("Package not installed: " + wizardPackage); //$NON-NLS-1$
				}
				setControl(new Composite(parent, SWT.NONE));
			}
		};
		page.setDescription("Imports the projects of " + wizardPackage); //$NON-NLS-1$
		addPage(page);
	}

	public boolean performFinish() {
		return true;
	}
}
