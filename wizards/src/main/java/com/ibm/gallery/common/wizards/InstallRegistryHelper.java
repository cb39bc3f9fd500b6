package com.ibm.gallery.common.wizards;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.osgi.framework.Version;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the install registry (installed.xml) and finds the elements of Installation Manager's own
 * location in it.
 */
public class InstallRegistryHelper {

	/**
	 * @return the root element of the install registry file
	 */
	public static Element readInstallRegistry(File installRegistryFile) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(installRegistryFile).getDocumentElement();
	}

	/**
	 * @return the location element of kind "self", or null
	 */
	public static Element findSelfLocation(Element installRegistry) {
		return findChild(installRegistry, "location", "kind", "self"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	/**
	 * @return the value of the location's property with that name, or null
	 */
	public static String getProperty(Element location, String name) {
		Element property = findChild(location, "property", "name", name); //$NON-NLS-1$ //$NON-NLS-2$
		return property == null ? null : property.getAttribute("value"); //$NON-NLS-1$
	}

	/**
	 * @return the location's package element of kind "offering", or null
	 */
	public static Element getOfferingPackage(Element location) {
		return findChild(location, "package", "kind", "offering"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static Version getPackageVersion(Element offeringPackage) {
		return new Version(offeringPackage.getAttribute("version")); //$NON-NLS-1$
	}

	private static Element findChild(Element parent, String tag, String attribute, String value) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && tag.equals(node.getNodeName())
					&& value.equals(((Element) node).getAttribute(attribute))) {
				return (Element) node;
			}
		}
		return null;
	}
}
