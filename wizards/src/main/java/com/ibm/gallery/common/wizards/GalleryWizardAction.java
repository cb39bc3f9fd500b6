package com.ibm.gallery.common.wizards;

import com.ibm.ccl.ua.projectinterchange.wizards.Activator;

import java.text.MessageFormat;

import org.eclipse.help.ILiveHelpAction;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class is the ILiveHelpAction class to be set in the "class" attribute of the action
 * in XML mapped files. getWizard() needs to be implemented by a subclass.
 */

public abstract class GalleryWizardAction implements ILiveHelpAction, GalleryConstants {
	
	/**
	 * This holds the initstring from the action element. Subclasses read it in getWizard.
	 */
	protected String wizID;
	/**
	 * the wizard instance is created (inside)
	 * @return a wizard instance
	 */
	public abstract IWizard getWizard();

	/**
	 * A null implementation of this method
	 */
	public void initWizard(IWizard theWizard) {
		// Implemented in subclasses only.		
	}
	
	/**
	 * ILiveHelpAction implementation: this method will be called with the string in the
	 * attribute "initstring" in the action element in the XML mapped content
	 */	
	public void setInitializationString(String wiz) {
		this.wizID = wiz;
	}
	
	/**
	 * ILiveHelpAction implementation (see LiveHelpAction interface for details)
	 * Creates the wizard (getWizard()) and opens the dialog in the active workbench window.
	 * This method should not be overriden by clients. Instead, by overriding initWizard(IWizard wiz),
	 * subclasses can customize initialization of the IWizard instance (set things like the initial
	 * selection, etc) right before the IWizard is used to create and open the WizardDialog
	 * instance.
	 */
	
	public void run() {
		RunnableWizardDelegate runnableWizard = new RunnableWizardDelegate(this);
		// syncExec runs the wizard on the UI thread and blocks the caller until the dialog is
		// closed.
		Display.getDefault().syncExec(runnableWizard);
	}
	
	private class RunnableWizardDelegate implements Runnable {
		private GalleryWizardAction actionDelegate;
		
		public RunnableWizardDelegate(GalleryWizardAction delegate) {
			actionDelegate = delegate;
		}
		
		public void run() {
			IWizard wizard = actionDelegate.getWizard();
			// A null wizard is only logged. The code below then does nothing and shows no dialog.
			if (wizard == null) {
				// Action failed. Log a warning.
				String actionDelegateClassName = actionDelegate.getClass().getName(); 
				String message =  MessageFormat.format(I18N.ERROR_GALLERY_WIZACTION_NO_WIZARD, actionDelegateClassName);          
				Activator.logWarning(message);
			}
			/* Retrieve the workbench window as the parent of the wizard dialog */
			try {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (window != null) {
					if (wizard != null) {
						actionDelegate.initWizard(wizard);

						Shell shell = window.getShell();
						// The window is restored and brought to the front first, so the wizard is
						// not opened behind a minimized workbench.
						shell.setMinimized(false);
						shell.forceActive();
						WizardDialog dialog = new WizardDialog(window.getShell(), wizard);
						dialog.create();
						dialog.open();
					}
				} 
			} catch (Exception e) {
				// Any exception while opening the wizard shows the dialog offering to launch
				// Installation Manager.
				displayBadWizardDialog();
			}
			
		}
	}
	
	private void displayBadWizardDialog() {
		// Check that the workbench is running
		if (!PlatformUI.isWorkbenchRunning()) {
			// Without a running workbench there is no display to show the dialog on.
			return;
		}
		
		final IWorkbench workbench = PlatformUI.getWorkbench();
		
		// Asynchronously open the dialog on the UI thread.
		workbench.getDisplay().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
				if (window != null) {
					BadWizardDialog d = new BadWizardDialog(window.getShell());
					d.open();
				}
			}
		});
	}	
}
