/*
 * Builds a project interchange import wizard by splitting the inherited wizID string into package
 * and wizard ID; logs and returns null if that fails.
 */
package com.ibm.gallery.wiz;

import com.ibm.ccl.ua.projectinterchange.wizards.Activator;
import com.ibm.etools.project.interchange.generic.CustomProjectInterchangeImportWizard;
import com.ibm.gallery.common.wizards.GalleryWizardAction;

import org.eclipse.jface.wizard.IWizard;

public class ImportPIAction extends GalleryWizardAction {
	public ImportPIAction() {
		super();
		}

    public IWizard getWizard() {
        CustomProjectInterchangeImportWizard wiz = null;
  
        try {
            // Cuts a trailing " undefined" and stores the result back into wizID; a match at index
            // 0 is kept.
            int  loc = wizID.indexOf(" undefined");
            if(loc > 0) {
            	wizID = wizID.substring(0,loc);
            }
            
            // The first space splits the value, e.g. "pkg wiz" gives package "pkg" and ID "wiz";
            // with no space, substring(0,-1) throws.
            int spaceIndex = wizID.indexOf(" ");
            String wizardID = wizID.substring(spaceIndex+1,wizID.length());
            String wizardPackage = wizID.substring(0,spaceIndex);

			wiz  = CustomProjectInterchangeImportWizard.createInstance(wizardID,wizardPackage);
        }
        catch(Exception e) {
           Activator.logError( "pi wizard error", e);
        }
        
        return wiz;
    }
}
