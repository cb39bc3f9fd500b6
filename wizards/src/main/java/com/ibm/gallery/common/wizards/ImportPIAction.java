/*
 * Builds a project interchange import wizard from the initialization string, logging and returning
 * null if parsing or creation fails.
 */
package com.ibm.gallery.common.wizards;

import com.ibm.ccl.ua.projectinterchange.wizards.Activator;
import com.ibm.etools.project.interchange.generic.CustomProjectInterchangeImportWizard;

import org.eclipse.jface.wizard.IWizard;

public class ImportPIAction extends GalleryWizardAction {

	public IWizard getWizard() {
		CustomProjectInterchangeImportWizard wiz = null;
		// wizID has the form <package>+<wizard id>, possibly followed by " undefined"
		try {
			int loc = wizID.indexOf(" undefined"); //$NON-NLS-1$
			if (loc>0) wizID = wizID.substring(0, loc);
			// For "pkg+wiz undefined", loc is 7, wizID becomes "pkg+wiz" and plusIndex 3, giving
			// package "pkg" and id "wiz"; with no "+", substring(0, -1) throws and null is
			// returned.
			int plusIndex = wizID.indexOf("+");
			String wizardID = wizID.substring(plusIndex+1, wizID.length());	
			String wizardPackage = wizID.substring(0, plusIndex);			
			wiz = CustomProjectInterchangeImportWizard.createInstance(wizardID, wizardPackage);
		} catch (Exception e) {
			Activator.logError("pi wizard error", e); //$NON-NLS-1$
		}

		return wiz;
	}


}
