/*
 * Starts the workbench with an advisor that sets no initial perspective, then, once startup ends,
 * runs the action named by the program arguments on the UI thread. perform switches on the first
 * argument: it either builds a live help action from a bundle class and runs it on a new thread,
 * or asks the gallery helper for a wizard and opens it in a dialog over the active window.
 */
package projectinterchange.example;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.help.ILiveHelpAction;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

import com.ibm.gallery.common.wizards.GalleryWizardActionHelper;

/**
 * The host's part: starts the workbench and, once it is up, does what the program arguments say:
 * liveAction <bundle id> <class> <initstring> | wizard <extension id> | find <attribute> <value>.
 */
public class Application implements IApplication {

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		Display display = PlatformUI.createDisplay();
		try {
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return null;
				}

				public void postStartup() {
					// Queued on the display, so perform runs later from the event loop rather than
					// inside postStartup.
					display.asyncExec(() -> perform(args));
				}
			});
			// Reached only after the workbench closes; its return code is ignored.
			return EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	private void perform(String[] args) {
		// With no arguments the workbench just stays open; missing later arguments make indexing
		// throw.
		if (args.length == 0) {
			return;
		}
		switch (args[0]) {
		case "liveAction": //$NON-NLS-1$
			// What the help system does for a javascript:liveAction(bundle, class, initstring) link.
			try {
				// The class needs a no-argument constructor and must implement ILiveHelpAction.
				ILiveHelpAction action = (ILiveHelpAction) Platform.getBundle(args[1]).loadClass(args[2])
						.getDeclaredConstructor().newInstance();
				action.setInitializationString(args[3]);
				// The action runs on its own thread, off the UI thread.
				new Thread(action).start();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			break;
		case "wizard": //$NON-NLS-1$
			open(GalleryWizardActionHelper.getSampleGalleryImportWizard(args[1]));
			break;
		case "find": //$NON-NLS-1$
			open(GalleryWizardActionHelper.findWizard(args[1], args[2], GalleryWizardActionHelper.GALLERY_ID,
					GalleryWizardActionHelper.GALLERY_IMPORT_WIZARD));
			break;
		}
	}

	private void open(IWizard wizard) {
		// A null wizard means the helper found none, so nothing opens.
		if (wizard != null) {
			new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard).open();
		}
	}

	public void stop() {
	}
}
