package fr.belmerix.gind.marshaller;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Document;

/**
 * Stand-in for the framework's JAXB helper: turns JAXB root elements into DOM documents and back.
 */
public class XMLJAXBContext {

	private static final XMLJAXBContext INSTANCE = new XMLJAXBContext();

	public static XMLJAXBContext getInstance() {
		return INSTANCE;
	}

	/**
	 * Marshals a JAXB root element into a new document.
	 */
	public Document marshallAnyElement(Object element) throws JAXBException {
		DOMResult result = new DOMResult();
		JAXBContext.newInstance(element.getClass()).createMarshaller().marshal(element, result);
		return (Document) result.getNode();
	}

	public <T> T unmarshallDocument(Document document, Class<T> type) throws JAXBException {
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(document, type).getValue();
	}
}
