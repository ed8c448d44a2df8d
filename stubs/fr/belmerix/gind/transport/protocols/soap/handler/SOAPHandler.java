package fr.belmerix.gind.transport.protocols.soap.handler;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the framework's SOAP 1.1 envelope handling: wraps a payload in an envelope, finds a
 * fault and takes the payload out again.
 */
public class SOAPHandler {

	public static final String SOAP_ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	/**
	 * Whether the envelope's Body holds a Fault.
	 */
	public static boolean isSoapFault(Document envelope) {
		Element payload = firstBodyElement(envelope);
		return payload != null && SOAP_ENV_NS.equals(payload.getNamespaceURI())
				&& "Fault".equals(payload.getLocalName());
	}

	/**
	 * A new document holding the Body's first element.
	 */
	public static Document extractPayload(Document envelope) throws ParserConfigurationException {
		Document payload = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		payload.appendChild(payload.importNode(firstBodyElement(envelope), true));
		return payload;
	}

	/**
	 * A new envelope whose Body holds the payload's root element.
	 */
	public static Document createSoapEnvelope(Document payload) throws ParserConfigurationException {
		Document envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element body = envelope.createElementNS(SOAP_ENV_NS, "soapenv:Body");
		envelope.appendChild(envelope.createElementNS(SOAP_ENV_NS, "soapenv:Envelope")).appendChild(body);
		body.appendChild(envelope.importNode(payload.getDocumentElement(), true));
		return envelope;
	}

	private static Element firstBodyElement(Document envelope) {
		Node node = envelope.getElementsByTagNameNS(SOAP_ENV_NS, "Body").item(0).getFirstChild();
		// Skip the text between the Body's tags and its first element.
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE)
			node = node.getNextSibling();
		return (Element) node;
	}
}
