/*
 * Holds the package's user-visible strings as public static fields, which Eclipse's NLS fills from
 * the messages properties file once, when the class is first loaded.
 */
package com.ibm.gallery.common.wizards;

import org.eclipse.osgi.util.NLS;

/**
 * The translated strings of this package, read from messages.properties.
 */
public class Messages extends NLS {
	/**
	 * A base name resolved like a class path, so the properties file must sit in this package's
	 * folder.
	 */
	private static final String BUNDLE_NAME = "com.ibm.gallery.common.wizards.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in the properties file exactly, spelling included.
	 */
	public static String BAD_WIZARD_DIALOG_TITLE;
	public static String BAD_WIZARD_DIALOG_MESSAGE;
	public static String LAUNCH_INSTALLATION_MANAGER;
	public static String IGNORE_WARNING;
	public static String LaunchInstallationManagerAction_noCicAppDataLocationPropertySet;
	public static String LaunchInstallationManagerAction_noInstallRegistryFileAvailable;
	public static String LaunchInstallationManagerAction_noInstallRegistyFileParsed;
	public static String LaunchInstallationManagerAction_noPropertyAgentLaunchCommand;
	public static String LaunchInstallationManagerAction_noLauncherAvailable;
	public static String LaunchInstallationManagerAction_noLauncherErrorTitle;
	public static String LaunchInstallationManagerAction_noLauncherErrorMessage;
	public static String LaunchInstallationManagerAction_execLauncherErrorMessage;
	public static String LaunchInstallationManagerAction_execLauncherErrorMessage_2;

	static {
		// Runs on class load, so every field is filled before any code can read it.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance can be made.
	 */
	private Messages() {
	}
}
