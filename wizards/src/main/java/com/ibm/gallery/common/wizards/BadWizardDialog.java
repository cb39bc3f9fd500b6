package com.ibm.gallery.common.wizards;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.Version;
import org.w3c.dom.Element;

/**
 * Explains a wizard that cannot be opened and offers to launch Installation Manager or ignore the
 * warning. The launcher location is found in the install registry named by a system property.
 */
public class BadWizardDialog extends MessageDialog {

	/* String Constants */
	private static final String		DIALOG_WINDOW_TITLE				=	Messages.BAD_WIZARD_DIALOG_TITLE;
	private static final String		LAUNCH_INSTALLATION_MANAGER_BTN_LABEL
																	= Messages.LAUNCH_INSTALLATION_MANAGER;
	/**
	 * This id must differ from the ignore button's id OK_ID, so that buttonPressed can tell the two
	 * buttons apart.
	 */
	private static final int		LAUNCH_INSTALLATION_MANAGER_BTN_ID = 0x401;		
	
	public static final String OWNING_PLUGIN = "com.ibm.ccl.ua.projectinterchange.wizards"; //$NON-NLS-1$

	/**
	 * the system property key for common application data location
	 */
	public static final String PROPERTY_CIC_APP_DATA_LOCATION = "cic.appDataLocation"; //$NON-NLS-1$
	
	/**
	 * the install registry file name under PROPERTY_CIC_APP_DATA_LOCATION
	 */
	public static final String INSTALL_REGISTRY_FILE = "installed.xml"; //$NON-NLS-1$
	
	/**
	 * the IM version from which the launcher is named IM_110x_LAUNCHER_PFX
	 */
	public static final Version VERSION_IM_110x = new Version(1, 1, 0, ""); //$NON-NLS-1$
	
	public static final String IM_110x_LAUNCHER_PFX = "IBMIM"; //$NON-NLS-1$
	public static final String IM_100x_LAUNCHER_PFX = "launcher"; //$NON-NLS-1$
		
	/**
	 * Constructor.
	 */
	public BadWizardDialog(Shell parent) {
		
		// The button labels given here are replaced by createButtonsForButtonBar. The ids actually
		// used are 0x401 for launch and OK_ID for ignore.
		super(parent, DIALOG_WINDOW_TITLE, //Title
				null, // No title image                
				Messages.BAD_WIZARD_DIALOG_MESSAGE,
				INFORMATION,
				new String[] {LAUNCH_INSTALLATION_MANAGER_BTN_LABEL, Messages.IGNORE_WARNING},
				0);
	}
		
	/**
	 * Handle the user selection of the buttons
	 */
	protected void buttonPressed(int buttonId) {

		switch (buttonId) {

			// Launch first, then close the active workbench window, then close this dialog. Any
			// error dialog opened by the launch is therefore shown while the workbench is still
			// open.
			case LAUNCH_INSTALLATION_MANAGER_BTN_ID :
		
				BusyIndicator.showWhile(null, new Runnable() {					
					public void run() {
						launchInstallationManager();
						
						// close the active workbench window
						IWorkbench workbench = PlatformUI.getWorkbench();
						IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
						// getActiveWorkbenchWindow can return null when no window has focus; then
						// only this dialog is closed.
						if (window != null)
							window.close();
					}
				});
				
				// Closing the workbench window may have disposed this dialog's shell already;
				// close() allows that.
				close();
				break;
			
		default :
			// The ignore button has id OK_ID, so it takes the default handling, which sets the return
			// code and closes the dialog.
			super.buttonPressed(buttonId);
			break;
		}
	}
	
	protected void createButtonsForButtonBar(Composite parent) {

		createButton(parent, LAUNCH_INSTALLATION_MANAGER_BTN_ID, LAUNCH_INSTALLATION_MANAGER_BTN_LABEL, false);
		// Ignore is the default button, so pressing Enter does not launch anything.
		createButton(parent, IDialogConstants.OK_ID, Messages.IGNORE_WARNING, true);
	}
	
	/**
	 * Overridden to show the message in a wrapping text field.
	 */
	protected Control createMessageArea(Composite composite) {
		// create image
		Image  image = getImage();
		if (image != null) {
			imageLabel = new Label(composite, SWT.NULL);
			image.setBackground(imageLabel.getBackground());
			imageLabel.setImage(image);			
			
			addAccessibleListeners(imageLabel, image);
			imageLabel.setLayoutData(new GridData(
					GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_BEGINNING));
		}

		// create message
		if (message != null) {
			// The message is put in a wrapping Text widget instead of a Label so that it wraps at
			// the width hint. The text comes from the message constant, not from the field checked
			// above.
			Text text = new Text(composite, SWT.MULTI | SWT.WRAP);
			text.setText(Messages.BAD_WIZARD_DIALOG_MESSAGE);
			text.setBackground(getShell().getBackground());

			GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
						| GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
			// A hint in horizontal dialog units keeps the wrapped width the same across font sizes.
			data.widthHint = convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH);
			text.setLayoutData(data);
		}

		
		// This returns the parent composite instead of the message control.
		return composite;
	}
	
	/**
	 * Adds a listener that gives screen readers the accessible message for the given image.
	 * 
	 * @param label the label showing the image
	 * @param image the image to find a message for
	 */
	private void addAccessibleListeners(Label label, final Image image) {
		label.getAccessible().addAccessibleListener(new AccessibleAdapter() {
			public void getName(AccessibleEvent event) {
				String accessibleMessage = getAccessibleMessageFor(image);
				
				// Returning null leaves the accessible name as it was for images that match none
				// of the dialog icons.
				if (accessibleMessage == null) {
					return;
				}
				
				event.result = accessibleMessage;
			}
		});
	}

	/**
	 * Returns the message accessible to a screen reader for the given image.
	 * 
	 * @param image the image to find a message for
	 * @return the accessible message
	 */
	private String getAccessibleMessageFor(Image image) {
		if (image.equals(getErrorImage())) {
			return JFaceResources.getString("error"); //$NON-NLS-1$
		} else if (image.equals(getWarningImage())) {
			return JFaceResources.getString("warning"); //$NON-NLS-1$
		} else if (image.equals(getInfoImage())) {
			return JFaceResources.getString("info"); //$NON-NLS-1$
		} else if (image.equals(getQuestionImage())) {
			return JFaceResources.getString("question"); //$NON-NLS-1$
		}
		
		return null;
	}
	
	/**
	 * Launches the Installation Manager found through the install registry.
	 */
	public void launchInstallationManager() {
		// existence of things are checked one by one to get the message as accurate as possible.
		String appDataLocation = System.getProperty(PROPERTY_CIC_APP_DATA_LOCATION);
		// An empty or blank property is treated the same as a missing one. Each failed check logs
		// its own reason but shows the user one shared message.
		if (appDataLocation==null || (appDataLocation.trim().length()==0)) {
			logError(Messages.LaunchInstallationManagerAction_noCicAppDataLocationPropertySet);
			openError(Messages.LaunchInstallationManagerAction_noLauncherErrorMessage);
			return;
		}
		
		// The registry path is built as <appDataLocation>/installed.xml.
		File installRegistryFile = new File(appDataLocation + File.separator + INSTALL_REGISTRY_FILE);
		if (!installRegistryFile.exists() || !installRegistryFile.canRead()) {
			logError(Messages.LaunchInstallationManagerAction_noInstallRegistryFileAvailable);
			openError(Messages.LaunchInstallationManagerAction_noLauncherErrorMessage);
			return;
		}
		
		Element installRegistry = null;
		try {
			// Any failure while reading is swallowed here and then reported through the null check
			// below.
			installRegistry = InstallRegistryHelper.readInstallRegistry(installRegistryFile);
		} catch (Throwable th) {
		}
		
		if (installRegistry==null) {
			logError(Messages.LaunchInstallationManagerAction_noInstallRegistyFileParsed);
			openError(Messages.LaunchInstallationManagerAction_noLauncherErrorMessage);
			return;
		}
		
		// if property exist then we are done with just one command
		String launcher = null;
		Element self_im = InstallRegistryHelper.findSelfLocation(installRegistry);
		if (self_im!=null) {
			// An explicit agent.launcher property takes priority over the name guessed from the
			// version.
			launcher = InstallRegistryHelper.getProperty(self_im, "agent.launcher"); //$NON-NLS-1$
			if (launcher==null || (launcher.trim().length()==0)) {
				// no property, try guessing
				String im_path = self_im.getAttribute("path"); //$NON-NLS-1$
				String imExecutable = null;
				// get the installed offering package
				Element im_offering_package = InstallRegistryHelper.getOfferingPackage(self_im);
				if (im_offering_package != null) {
					// get its version, to determine which launcher name to try
					Version imVer = InstallRegistryHelper.getPackageVersion(im_offering_package);
					// A version below 1.1.0 uses launcher.sh or launcher.bat. Version 1.1.0 and
					// later use IBMIM or IBMIM.exe. For example, 1.0.3 is below 1.1.0, so the
					// launcher is launcher.sh on Linux.
					if (VERSION_IM_110x.compareTo(imVer)>0) {
						// lower than 1.1.0.*, using launcher.xxx
						imExecutable = IM_100x_LAUNCHER_PFX + (isUnixPlatform()? ".sh" : ".bat"); //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						// IMCL 1.1.0.* or higher
						imExecutable = IM_110x_LAUNCHER_PFX + (isUnixPlatform()? "" : ".exe"); //$NON-NLS-1$ //$NON-NLS-2$
					} 
					// When the registry has no offering package, launcher stays unset, and the
					// check below reports it.
					launcher = im_path + File.separator + imExecutable;
				}
			}
		}
		
		if (launcher==null || (launcher.trim().length()==0)) {
			logError(Messages.LaunchInstallationManagerAction_noPropertyAgentLaunchCommand);
			openError(Messages.LaunchInstallationManagerAction_noLauncherErrorMessage);
			return;	
		}
		
		File launcherFile = new File(launcher);
		if (!launcherFile.exists() || !launcherFile.canRead()) {
			logError(Messages.LaunchInstallationManagerAction_noLauncherAvailable);
			openError(Messages.LaunchInstallationManagerAction_noLauncherErrorMessage);
			return;
		}
		
		String [] cmd = getCommandLine(launcher, installRegistry);
		// Subclasses may return null to cancel the launch without showing any message.
		if (cmd==null)
			return;

		runInstallationManager(cmd);
	}
	
	/**
	 * Run the IM launcher with the passed on commands
	 * @param cmd the command line to be run
	 */
	private void runInstallationManager(String[] cmd) {
		try {			
			// start runs the launcher asynchronously. The UI thread does not wait for it. The
			// launcher shares this process's input and output, so no pipe is left unread.
			final Process proc = new ProcessBuilder(cmd).inheritIO().start();
			
			// run a thread to wait and check the result from the process
			Runnable runnable = new Runnable() {
				public void run() {
					try {
						// This waits on a separate thread so the UI is not blocked. A nonzero exit
						// code is only logged; the user is not told.
						int exitValue = proc.waitFor();
						if (exitValue!=0) {
							logError(Messages.bind(Messages.LaunchInstallationManagerAction_execLauncherErrorMessage_2, ""+exitValue)); //$NON-NLS-1$
						}
					} catch (InterruptedException e) {
						// ignored
					}
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();			
		} catch (IOException e) {
			logError(Messages.LaunchInstallationManagerAction_execLauncherErrorMessage);
			logError(e);
			openError(Messages.LaunchInstallationManagerAction_execLauncherErrorMessage);
		}
	}
	
	protected String[] getCommandLine(String launcher, Element installRegistry) {
		// By default the launcher runs with no arguments. Subclasses can add arguments, for
		// example to install a package.
		String[] cmd = new String[1];
		cmd[0] = launcher;
		
		// Note: This method should be overriden by subclass if it wants to install a package.
		return cmd;
	}

	private boolean isUnixPlatform() {
		// Only these four OS names count as Unix. Every other OS gets the Windows launcher
		// suffixes.
		if ("linux".equals(Platform.getOS())			//$NON-NLS-1$
			|| "solaris".equals(Platform.getOS())		//$NON-NLS-1$
			|| "aix".equals(Platform.getOS())			//$NON-NLS-1$
			|| "hpux".equals(Platform.getOS())) {		//$NON-NLS-1$
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Helper method for displaying an error message to the user.
	 */
	protected void openError(String errMessage) {
		// Errors are shown with an information-style dialog, not an error icon.
		MessageDialog.openInformation(getShell(), Messages.LaunchInstallationManagerAction_noLauncherErrorTitle, errMessage);
	}

	/**
	 * Helper method for logging an error in the platform log.
	 */
	protected void logError(String errMessage) {
		// If the owning bundle is not installed, the error is silently dropped.
		Bundle owningBundle = Platform.getBundle(OWNING_PLUGIN);
		if (owningBundle != null) {
			ILog log = Platform.getLog(owningBundle);
			if (log != null)
				log.log(new Status(IStatus.ERROR, OWNING_PLUGIN,
						IStatus.ERROR, errMessage, new Exception(errMessage)));
		}
	}

	/**
	 * Helper method for logging an error in the platform log.
	 */
	protected void logError(Throwable ex) {
		Bundle owningBundle = Platform.getBundle(OWNING_PLUGIN);
		if (owningBundle != null) {
			ILog log = Platform.getLog(owningBundle);
			if (log != null) {
				log.log(new Status(IStatus.ERROR, OWNING_PLUGIN,
						IStatus.ERROR, ex.getMessage(), ex));
			}
		}
	}	
}
