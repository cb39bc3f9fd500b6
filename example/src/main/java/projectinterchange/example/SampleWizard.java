package projectinterchange.example;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The import wizard that the example contributes, as a gallery's content would.
 */
public class SampleWizard extends Wizard {

	public SampleWizard() {
		setWindowTitle("Sample Import"); //$NON-NLS-1$
	}

	public void addPages() {
		// "sample" is the page's internal name; the label becomes its only control.
		addPage(new WizardPage("sample") { //$NON-NLS-1$
			public void createControl(Composite parent) {
				Label label = new Label(parent, SWT.NONE);
				label.setText("Sample gallery import wizard"); //$NON-NLS-1$
				setControl(label);
			}
		});
	}

	/**
	 * Finishing closes the wizard without doing anything.
	 */
	public boolean performFinish() {
		return true;
	}
}
