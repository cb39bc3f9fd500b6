package com.ibm.ccl.ua.projectinterchange.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator. It writes warnings and errors to the plug-in's log.
 */
public class Activator extends Plugin {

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
		log(IStatus.WARNING, message, null);
	}

	public static void logError(String message, Throwable e) {
		log(IStatus.ERROR, message, e);
	}

	private static void log(int severity, String message, Throwable e) {
		// If the plug-in is not running, the entry is dropped.
		if (plugin != null) {
			plugin.getLog().log(new Status(severity, plugin.getBundle().getSymbolicName(), message, e));
		}
	}
}
