package com.ibm.gallery.common.wizards;

import com.ibm.ccl.ua.projectinterchange.wizards.Activator;

import java.text.MessageFormat;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.Wizard;

/**
 * This class is a helper class used to get wizards via extension points.
 * This class also knows about project interchange wizards and can handle
 * requests for them.
 */
public class GalleryWizardActionHelper implements GalleryConstants {
	
	public static final String ELEM_WIZARD = "wizard"; //$NON-NLS-1$
		
	public static final String GALLERY_ID = "com.ibm.ccl.ua.wizards";
	public static final String GALLERY_IMPORT_WIZARD = "importWizard";
	public static final String GALLERY_PI_ID = "com.ibm.etools.project.interchange";
	public static final String GALLERY_PI_IMPORT_WIZARD = "CustomProjectInterchangeImportWizards";
	public static final String PI_ELEM_WIZARD = "customImportWizard"; //$NON-NLS-1$
	
	/**
	 * Gets a wizard by extension id
	 * 
	 * @param extensionId the extension id for the wizard to be fetched
	 * @return the wizard or null if there's a failure to find the extension or the wizard associated to it.
	 */
	
	public static IWizard getSampleGalleryImportWizard(String extensionId) {
				
		return getWizardWithExtensionId(extensionId, GALLERY_ID, GALLERY_IMPORT_WIZARD);

	}
	
	/**
	 * Gets a wizard by extension id
	 * 
	 * @param extensionId the extension id for the wizard to be fetched
	 * @return the wizard or null if there's a failure to find the extension or the wizard associated to it.
	 */
	
	public static IWizard getWizardWithExtensionId(String extensionId) {
				
		return getWizardWithExtensionId(extensionId, GALLERY_ID, GALLERY_IMPORT_WIZARD);

	}

	/**
	 * Returns the wizard implementation associated to a new wizard extension id or null
	 * if not found.
	 * 
	 * @return the new wizard or null if Wizard not found or it can not be instantiated.
	 */
	public static IWizard getWizardWithExtensionId(String extensionId, String gallery, String wizardType) {
		Object wizard = null;
		boolean isPIImport = false;
		IExtensionPoint xpt = getExtensionPoint(gallery, wizardType);
		if(xpt == null) {
			// A missing extension point stops the lookup. The project interchange fallback is only
			// tried when the point exists but lacks the id.
			String message = MessageFormat.format(I18N.ERROR_GALLERY_WIZHELP_EXTENSIONPOINT_NOT_FOUND, wizardType, gallery);          
            Activator.logWarning(message);
			return null;
		}
		IExtension extension = xpt.getExtension(extensionId);
		if (extension == null) {
			// This falls back to the project interchange custom import wizards, which use a
			// different element name. If that extension point is absent, the id is not found.
			xpt = getExtensionPoint(GALLERY_PI_ID, GALLERY_PI_IMPORT_WIZARD);
			extension = xpt == null ? null : xpt.getExtension(extensionId);
			if (extension != null)
				isPIImport = true;
		}
		if (extension != null) {
			IConfigurationElement configElement = null;
			IConfigurationElement[] configElements = extension.getConfigurationElements();
			if (!isPIImport) {
				for(int i=0; i < configElements.length; i++) {
					if(configElements[i].getName().equals(ELEM_WIZARD)) {
						configElement = configElements[i];
						break;
					}
				}
			} else {
				for(int i=0; i < configElements.length; i++) {
					if(configElements[i].getName().equals(PI_ELEM_WIZARD)) {
						configElement = configElements[i];
						break;
					}
				}				
			}
			if (configElement == null) {
				String message = MessageFormat.format(I18N.ERROR_GALLERY_WIZHELP_CONFIG_ELEM_NOT_FOUND, ELEM_WIZARD, extensionId, wizardType, gallery);          
	            Activator.logWarning(message);
				return null;
			} 
			try {
				// If the class is not a Wizard subclass, the cast throws ClassCastException, which
				// is not caught here.
				if (!isPIImport)
					wizard = (Wizard)configElement.createExecutableExtension("class"); //$NON-NLS-1$
				else {
					// Project interchange wizards are built through ImportPIAction, with the
					// extension id used as the initstring.
					ImportPIAction piAction = new ImportPIAction();
					piAction.setInitializationString(extensionId);
					wizard = piAction.getWizard();
				}
			} catch (CoreException e) {
				String message = MessageFormat.format(I18N.ERROR_GALLERY_WIZHELP_CREATE_EXECUTABLE_EXTENSION, extensionId, ELEM_WIZARD, wizardType, gallery);
	            Activator.logError(message, e);
	            return null;
			}			
		} else {				
			// When the id is not found, this logs a warning and returns null, because wizard stays
			// null.
			String message = MessageFormat.format(I18N.ERROR_GALLERY_WIZHELP_EXTENSIONID_NOT_FOUND, extensionId, wizardType, gallery);          
            Activator.logWarning(message);	
		}		
		
		return (IWizard)wizard;
		}
	
	/**
	 * Finds the wizard element whose given attribute equals attributeValue and instantiates its class.
	 */
	public static IWizard findWizard(String attributeName, String attributeValue, String gallery, String wizardType) {
		IWizard wizard = null;
		IExtensionPoint xpt = getExtensionPoint(gallery, wizardType);
		IConfigurationElement	configElement = null;
		// This throws if the extension point is missing. The first match in registry order wins.
		IExtension[] extensions = xpt.getExtensions();
		for (int i=0; i<extensions.length; i++) {
			IExtension ext = extensions[i];
			IConfigurationElement[] configElements = ext.getConfigurationElements();
			for(int k=0; k < configElements.length; k++) {
				if(configElements[k].getName().equals(ELEM_WIZARD)) {
					String value = configElements[k].getAttribute(attributeName);
					if (value!=null && value.equals(attributeValue)) {
						configElement = configElements[k];
						break;
					}
				}
			}
			if (configElement!=null) {
				break;
			}
		}  
		if (configElement == null) {
			return null;
		}
        try {
			wizard = (IWizard)configElement.createExecutableExtension("class"); //$NON-NLS-1$
		} catch (CoreException e) {
			Activator.logError("GalleryWizardActionHelper findWizard() ", e);
			e.printStackTrace();
		}
		return wizard;
	}

	
	private static IExtensionPoint getExtensionPoint(String gallery, String wizardType) {
		return Platform.getExtensionRegistry().
			getExtensionPoint(gallery, wizardType);
	}
}
