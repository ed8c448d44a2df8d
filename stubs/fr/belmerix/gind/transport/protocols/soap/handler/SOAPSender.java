package fr.belmerix.gind.transport.protocols.soap.handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

import fr.belmerix.gind.commons.utils.xml.XMLPrettyPrinter;
import fr.belmerix.gind.transport.protocols.soap.handler.interceptor.SOAPInterceptor;

/**
 * Stand-in for the framework's SOAP 1.1 client: posts an enveloped payload over HTTP and reads the
 * answering envelope.
 */
public class SOAPSender {

	/**
	 * This stand-in applies no interceptor.
	 */
	public SOAPSender(SOAPInterceptor[] interceptors) {
	}

	public Document sendSoapRequest(Document payload, String address, String soapAction) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(XMLPrettyPrinter.print(SOAPHandler.createSoapEnvelope(payload)).getBytes(StandardCharsets.UTF_8));
		}
		// A SOAP fault comes with an HTTP error status, its envelope in the error stream.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
				: connection.getErrorStream();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		try (in) {
			return factory.newDocumentBuilder().parse(in);
		}
	}
}
