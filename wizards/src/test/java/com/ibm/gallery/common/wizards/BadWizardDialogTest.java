/*
 * Tests BadWizardDialog.launchInstallationManager by pointing the cic.appDataLocation system
 * property at a fresh temporary folder that holds the install registry file. RecordingDialog
 * captures logged and shown errors instead of reporting them. Unless run is set, it stops at
 * getCommandLine, so a test can check which launcher was chosen without starting it. The helper
 * writes the registry, sets the property and runs one launch, and the property is cleared after
 * each test.
 */
package com.ibm.gallery.common.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Launching Installation Manager from the install registry that cic.appDataLocation names.
 */
public class BadWizardDialogTest {

	/** Records what the dialog would log and show; runs the launcher only when asked to. */
	static class RecordingDialog extends BadWizardDialog {
		/**
		 * Collects every logError message in order; assertMissing expects exactly one.
		 */
		final List<String> logged = new ArrayList<String>();
		/**
		 * Last message passed to openError; null means no error was shown.
		 */
		String shown;
		/**
		 * Launcher path handed to getCommandLine; null means the launch stopped before choosing
		 * one.
		 */
		String launcher;
		/**
		 * When false, getCommandLine returns null without calling the dialog's own command-line
		 * code.
		 */
		boolean run;

		RecordingDialog() {
			super(null);
		}

		protected void openError(String errMessage) {
			shown = errMessage;
		}

		protected void logError(String errMessage) {
			logged.add(errMessage);
		}

		protected String[] getCommandLine(String launcher, Element installRegistry) {
			this.launcher = launcher;
			return run ? super.getCommandLine(launcher, installRegistry) : null;
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void createDisplay() {
		// Creates a display on the test thread if none exists, before any dialog is built.
		Display.getDefault();
	}

	@After
	public void clearProperty() {
		// Clearing here means the first dialog in eachMissingStepIsLoggedAndShown sees no
		// property, whatever order the tests run in.
		System.clearProperty(BadWizardDialog.PROPERTY_CIC_APP_DATA_LOCATION);
	}

	private File file(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		// Overwrites an existing file, so a second launch in the same test replaces the registry.
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * A null registry writes nothing, so the property names a folder without a registry file.
	 */
	private RecordingDialog launch(String installRegistry, boolean run) throws IOException {
		if (installRegistry != null) {
			file(BadWizardDialog.INSTALL_REGISTRY_FILE, installRegistry);
		}
		System.setProperty(BadWizardDialog.PROPERTY_CIC_APP_DATA_LOCATION, folder.getRoot().getPath());
		RecordingDialog dialog = new RecordingDialog();
		dialog.run = run;
		dialog.launchInstallationManager();
		return dialog;
	}

	/**
	 * The product location comes first, so the lookup must skip it to find the self location,
	 * whose path is the temporary folder holding the launcher files.
	 */
	private String selfLocation(String content) {
		return "<installInfo><location id=\"other\" kind=\"product\" path=\"/nowhere\"/>"
				+ "<location id=\"agent\" kind=\"self\" path=\"" + folder.getRoot().getPath() + "\">" + content
				+ "</location></installInfo>";
	}

	@Test
	public void agentLauncherPropertyIsRun() throws Exception {
		// $0 is the script's own path, so the marker file appears next to it only if the script
		// really ran.
		File script = file("launch-im", "#!/bin/sh\ntouch \"$0.ran\"\n");
		assertTrue(script.setExecutable(true));
		RecordingDialog dialog = launch(selfLocation("<property name=\"agent.launcher\" value=\"" + script + "\"/>"
				+ "<package kind=\"offering\" id=\"agent\" version=\"1.0.0\"/>"), true);
		File ran = new File(script.getPath() + ".ran");
		// The launcher runs in another process, so this polls up to 100 times at 100 ms, about 10
		// seconds.
		for (int i = 0; i < 100 && !ran.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(ran.exists());
		assertNull(dialog.shown);
	}

	@Test
	public void launcherIsGuessedFromTheOfferingVersion() throws Exception {
		// All four candidates exist, so the choice depends only on the offering version.
		for (String name : new String[] {"launcher.sh", "launcher.bat", "IBMIM", "IBMIM.exe"}) {
			file(name, "");
		}
		String path = folder.getRoot().getPath() + File.separator;
		// startsWith accepts either file of a pair, e.g. launcher.sh or launcher.bat for version
		// 1.0.3.v2009, and IBMIM or IBMIM.exe for 1.1.0.
		String old = launch(selfLocation("<package kind=\"offering\" id=\"agent\" version=\"1.0.3.v2009\"/>"), false).launcher;
		assertTrue(old, old.startsWith(path + "launcher."));
		String current = launch(selfLocation("<package kind=\"offering\" id=\"agent\" version=\"1.1.0\"/>"), false).launcher;
		assertTrue(current, current.startsWith(path + "IBMIM"));
	}

	@Test
	public void eachMissingStepIsLoggedAndShown() throws Exception {
		// Built directly, so the property is unset.
		RecordingDialog noProperty = new RecordingDialog();
		noProperty.launchInstallationManager();
		assertMissing(noProperty, Messages.LaunchInstallationManagerAction_noCicAppDataLocationPropertySet);
		assertMissing(launch(null, false), Messages.LaunchInstallationManagerAction_noInstallRegistryFileAvailable);
		// An unclosed root element cannot be parsed.
		assertMissing(launch("<installInfo>", false), Messages.LaunchInstallationManagerAction_noInstallRegistyFileParsed);
		// A self location with no agent.launcher property.
		assertMissing(launch(selfLocation(""), false), Messages.LaunchInstallationManagerAction_noPropertyAgentLaunchCommand);
		// The property names a path with no file.
		assertMissing(launch(selfLocation("<property name=\"agent.launcher\" value=\"/no/launcher\"/>"), false),
				Messages.LaunchInstallationManagerAction_noLauncherAvailable);
	}

	private void assertMissing(RecordingDialog dialog, String reason) {
		// Each failure logs exactly its own reason, shows the common launcher error and never
		// reaches getCommandLine.
		assertEquals(List.of(reason), dialog.logged);
		assertEquals(Messages.LaunchInstallationManagerAction_noLauncherErrorMessage, dialog.shown);
		assertNull(dialog.launcher);
	}
}
