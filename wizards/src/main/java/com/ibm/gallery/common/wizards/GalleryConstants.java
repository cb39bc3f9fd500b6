/*
 * Collects string constants for the gallery wizard code; GalleryWizardAction and
 * GalleryWizardActionHelper implement the interface so they can use these members and the nested
 * I18N interface without qualification. The I18N values are handed to MessageFormat.format as the
 * pattern, with the arguments given at each use.
 */
package com.ibm.gallery.common.wizards;

public interface GalleryConstants {
	/** Globally used constants */
	public final static String			GALLERY_ERROR_URL = "/GalleryError"; //$NON-NLS-1$
	
	public static final String NEW_WIZARDS_EXTENSION = "newWizards"; //$NON-NLS-1$
	public static final String GALLERY_LOCALE = "GALLERY_LOCALE"; //$NON-NLS-1$
	public static final String GALLERY_CHARSET = "GALLERY_CHARSET"; //$NON-NLS-1$
	
	/**
	 * Every key here except ERROR_GALLERY_TITLE begins with an underscore.
	 */
	public static interface I18N {

		/**
		 * Error constants
		 */
		public static final String ERROR_GALLERY_TITLE = "ERROR_GALLERY_TITLE"; //$NON-NLS-1$
		
		public static final String ERROR_GALLERY_CLASS_LOAD_FAILURE = "_ERROR_GALLERY_CLASS_LOAD_FAILURE"; //$NON-NLS-1$
		
		public static final String ERROR_GALLERY_SERVLET_UNKNOWN_ERROR = "_ERROR_GALLERY_SERVLET_UNKNOWN_ERROR"; //$NON-NLS-1$
		public static final String ERROR_GALLERY_MISSING_PARAMETER_CLASS = "_ERROR_GALLERY_MISSING_PARAMETER_CLASS"; //$NON-NLS-1$
		public static final String ERROR_GALLERY_MISSING_PARAMETER_PLUGINID = "_ERROR_GALLERY_MISSING_PARAMETER_PLUGINID"; //$NON-NLS-1$
		public static final String ERROR_GALLERY_PLUGIN_NOT_FOUND = "_ERROR_GALLERY_PLUGIN_NOT_FOUND"; //$NON-NLS-1$
		public static final String ERROR_GALLERY_FAILED_DISPLAY_URL = "_ERROR_GALLERY_FAILED_DISPLAY_URL"; //$NON-NLS-1$
		/**
		 * The helper formats this with the extension point's name and then its namespace id when
		 * that extension point is missing.
		 */
		public static final String ERROR_GALLERY_WIZHELP_EXTENSIONPOINT_NOT_FOUND = "_ERROR_GALLERY_WIZHELP_EXTENSIONPOINT_NOT_FOUND"; //$NON-NLS-1$
		/**
		 * Formatted with the extension id, extension point name and namespace id when neither the
		 * gallery extension point nor the project interchange extension point holds that id.
		 */
		public static final String ERROR_GALLERY_WIZHELP_EXTENSIONID_NOT_FOUND = "_ERROR_GALLERY_WIZHELP_EXTENSIONID_NOT_FOUND"; //$NON-NLS-1$
		public static final String ERROR_GALLERY_WIZHELP_CONFIG_ELEM_NOT_FOUND = "_ERROR_GALLERY_WIZHELP_CONFIG_ELEM_NOT_FOUND"; //$NON-NLS-1$
		public static final String ERROR_GALLERY_WIZHELP_CREATE_EXECUTABLE_EXTENSION = "_ERROR_GALLERY_WIZHELP_CREATE_EXECUTABLE_EXTENSION"; //$NON-NLS-1$
		/**
		 * Formatted with the action's class name when getWizard returns null; the warning is
		 * logged and no dialog opens.
		 */
		public static final String ERROR_GALLERY_WIZACTION_NO_WIZARD = "_ERROR_GALLERY_WIZACTION_NO_WIZARD"; //$NON-NLS-1$

		public static final String EXC_GALLERY_START_WEBAPP_FAILED = "_EXC_GALLERY_START_WEBAPP_FAILED"; //$NON-NLS-1$
		public static final String EXC_GALLERY_INTERNAL_EXCEPTION = "_EXC_GALLERY_INTERNAL_EXCEPTION"; //$NON-NLS-1$
		
		
	}
	
	public static interface RequestArguments {
		
		public static final String GALLERY_ERROR = "GalleryError"; //$NON-NLS-1$
		public static final String GALLERY_ERROR_INFO_OBJECT = "GalleryErrorInfoObject"; //$NON-NLS-1$
		public static final String GALLERY_EXCEPTION = "GalleryException"; //$NON-NLS-1$
		
	}
	
	public static interface SessionAttributes {
	}
}
