package fr.belmerix.gind.marshaller;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Document;

/**
 * Stand-in for the framework's JAXB helper: turns JAXB root elements into DOM documents and back.
 */
public class XMLJAXBContext {

	private static final XMLJAXBContext INSTANCE = new XMLJAXBContext();

	// One JAXB context per class, built on first use.
	private final Map<Class<?>, JAXBContext> contexts = new HashMap<>();

	public static XMLJAXBContext getInstance() {
		return INSTANCE;
	}

	private synchronized JAXBContext context(Class<?> type) throws JAXBException {
		JAXBContext context = contexts.get(type);
		if (context == null) {
			context = JAXBContext.newInstance(type);
			contexts.put(type, context);
		}
		return context;
	}

	/**
	 * Marshals a JAXB root element into a new document.
	 */
	public Document marshallAnyElement(Object element) throws JAXBException {
		DOMResult result = new DOMResult();
		context(element.getClass()).createMarshaller().marshal(element, result);
		return (Document) result.getNode();
	}

	public <T> T unmarshallDocument(Document document, Class<T> type) throws JAXBException {
		return context(type).createUnmarshaller().unmarshal(document, type).getValue();
	}
}
