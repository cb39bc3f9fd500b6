package com.ibm.ccl.ua.projectinterchange.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator. It writes warnings and errors to the plug-in's log.
 */
public class Activator extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.ccl.ua.projectinterchange.wizards"; //$NON-NLS-1$

	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static void logWarning(String message) {
		log(new Status(IStatus.WARNING, PLUGIN_ID, message));
	}

	public static void logError(String message, Throwable e) {
		log(new Status(IStatus.ERROR, PLUGIN_ID, message, e));
	}

	private static void log(IStatus status) {
		// If the plug-in is not running, the entry is dropped.
		if (plugin != null) {
			plugin.getLog().log(status);
		}
	}
}
