/*
 * Forwards each campaign-manager operation of CampaignManagerItf over SOAP to one remote address,
 * or hands back an in-process implementation when the local registry has one. createClient chooses
 * between the two, and the remote client keeps one sender and one target address for its whole
 * life. Every operation takes the same path: marshal the JAXB request bean into a DOM document,
 * post it with an action URI naming that operation, reject a SOAP fault, then unmarshal the
 * extracted payload into the matching response class. Any failure on that path reaches the caller
 * as the interface's declared checked fault, with the original exception kept as its cause.
 */
package fr.belmerix.gind.campaign.manager.client;

import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyze;
import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyzeResponse;
import fr.belmerix.gind.campaignManager.GJaxbAddScenario;
import fr.belmerix.gind.campaignManager.GJaxbAddScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbCountScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbCountScenariosByMetricsResponse;
import fr.belmerix.gind.campaignManager.GJaxbCreateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbCreateCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbDeleteCampaign;
import fr.belmerix.gind.campaignManager.GJaxbDeleteCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioById;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByIdResponse;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByName;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByNameResponse;
import fr.belmerix.gind.campaignManager.GJaxbFindScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbFindScenariosByMetricsResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetAllCampaignsWithoutResources;
import fr.belmerix.gind.campaignManager.GJaxbGetAllCampaignsWithoutResourcesResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignWithoutResources;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignWithoutResourcesResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignsWithoutResourcesByUser;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignsWithoutResourcesByUserResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetFailureScenarios;
import fr.belmerix.gind.campaignManager.GJaxbGetFailureScenariosResponse;
import fr.belmerix.gind.campaignManager.GJaxbGetScenariosFromCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetScenariosFromCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbPauseCampaign;
import fr.belmerix.gind.campaignManager.GJaxbPauseCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbPlayScenario;
import fr.belmerix.gind.campaignManager.GJaxbPlayScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbRemoveScenario;
import fr.belmerix.gind.campaignManager.GJaxbRemoveScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbResetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbResetCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenario;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenarioResponse;
import fr.belmerix.gind.commons.utils.ws.LocalRegistry;
import fr.belmerix.gind.commons.utils.xml.XMLPrettyPrinter;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.transport.protocols.soap.handler.SOAPHandler;
import fr.belmerix.gind.transport.protocols.soap.handler.SOAPSender;
import fr.belmerix.gind.transport.protocols.soap.handler.interceptor.SOAPInterceptor;
import fr.gind.emac.campaignmanager.CampaignFault;
import fr.gind.emac.campaignmanager.CampaignManagerItf;
import fr.gind.emac.campaignmanager.FindScenarioByIdFault;

import org.w3c.dom.Document;

/**
 * The class keeps no per-request state of its own, so each operation is one independent request
 * and response, and this code requires no particular order of calls.
 */
public class CampaignManagerClient implements CampaignManagerItf {

	/**
	 * Built once in the constructor and reused by every operation; it is given an empty
	 * interceptor array, so this class registers no interceptors on it.
	 */
	private SOAPSender sender = null;
	/**
	 * Endpoint that every request from this instance is posted to; set in the constructor and
	 * never reassigned.
	 */
	private String serverAddress = null;

	/**
	 * Protected, so code outside the package and its subclasses must go through createClient,
	 * which prefers an in-process implementation over a new remote client.
	 */
	protected CampaignManagerClient(String serverAddress) throws Exception {
		// The assert runs only when the JVM has assertions enabled; without them a null address is
		// stored as is.
		assert (serverAddress != null);
		this.serverAddress = serverAddress;
		this.sender = new SOAPSender(new SOAPInterceptor[] {});
	}

	/**
	 * When the registry holds an implementation of CampaignManagerItf, that object is returned,
	 * remoteAddress is ignored and calls never go through SOAP; otherwise a remote client for
	 * remoteAddress is built. Callers therefore cannot assume the result is a
	 * CampaignManagerClient.
	 */
	public static CampaignManagerItf createClient(String remoteAddress) throws Exception {
		// Try to find an implementation in the local server.
		CampaignManagerItf client = (CampaignManagerItf) LocalRegistry.getInstance()
				.findWSImplementation(CampaignManagerItf.class);
		// Else creates a distant client.
		if (client == null)
			client = new CampaignManagerClient(remoteAddress);
		// The registry is consulted on every call, so an implementation registered later is found
		// by later calls, while clients already returned keep their transport.
		return client;
	}

	/**
	 * Template for every operation below: only the action URI passed to the sender and the
	 * response class given to unmarshallDocument change from method to method. A new or renamed
	 * operation needs both changed together, or the request is sent under one operation and read
	 * back as another.
	 */
	@Override
	public GJaxbGetCampaignResponse getCampaign(GJaxbGetCampaign parameters) throws CampaignFault {
		// The whole sequence sits in one try so that the single catch turns any failure, whether
		// marshalling, transport, fault or unmarshalling, into the declared fault.
		try {
			// Marshalling happens before anything is sent, so a request bean the JAXB context
			// cannot convert fails here and nothing reaches the server.
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/getCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbGetCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbGetCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			// The fault check throws inside this try, so it lands here too. A server fault
			// therefore yields a CampaignFault whose message is "Ws Error:" plus the
			// pretty-printed response and whose cause is that intermediate Exception. Other errors
			// keep their own message, which may be null.
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Same request and response round trip as getCampaign. The request bean is posted exactly as
	 * marshalled, so this client adds no selection or filtering of its own.
	 */
	@Override
	public GJaxbGetAllCampaignsWithoutResourcesResponse getAllCampaignsWithoutResources(
			GJaxbGetAllCampaignsWithoutResources parameters) throws CampaignFault {
		try {
			// The request is rebuilt from the bean on each call; no marshalled document is cached
			// between calls.
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/getAllCampaignsWithoutResources");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbGetAllCampaignsWithoutResourcesResponse response = XMLJAXBContext.getInstance().unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
					GJaxbGetAllCampaignsWithoutResourcesResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			// Wrapping keeps the cause, so the original transport or JAXB exception stays
			// reachable through getCause() for diagnosis.
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * No retry or follow-up check is made: a failure after the request has left is reported as a
	 * CampaignFault without this client checking whether the delete took effect.
	 */
	@Override
	public GJaxbDeleteCampaignResponse deleteCampaign(GJaxbDeleteCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/deleteCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbDeleteCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbDeleteCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			// For example, a fault returned for deleteCampaign reaches the caller as a
			// CampaignFault with message "Ws Error:", a newline and the printed envelope, and no
			// GJaxbDeleteCampaignResponse is produced.
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Posts under the addScenario action and reads back GJaxbAddScenarioResponse. Any values the
	 * server assigns reach the caller only through that response object.
	 */
	@Override
	public GJaxbAddScenarioResponse addScenario(GJaxbAddScenario parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/addScenario");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbAddScenarioResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbAddScenarioResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			// Same wrapping as every CampaignFault-declaring operation here, so callers cannot
			// tell a transport error from a server fault by exception type, only by the message or
			// the cause.
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * The user to select travels inside the marshalled bean. The response is unmarshalled as
	 * GJaxbGetCampaignsWithoutResourcesByUserResponse, the class paired with this action.
	 */
	@Override
	public GJaxbGetCampaignsWithoutResourcesByUserResponse getCampaignsWithoutResourcesByUser(
			GJaxbGetCampaignsWithoutResourcesByUser parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/getCampaignsWithoutResourcesByUser");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbGetCampaignsWithoutResourcesByUserResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbGetCampaignsWithoutResourcesByUserResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			// An empty result is whatever the server's payload unmarshals to; this method adds no
			// handling of its own for it.
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * The whole update travels in the request bean, and what the server stores is decided on the
	 * server side; the client only relays the bean and the response.
	 */
	@Override
	public GJaxbUpdateCampaignResponse updateCampaign(GJaxbUpdateCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/updateCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbUpdateCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbUpdateCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Removal goes to the removeScenario action; as with deleteCampaign, a failure leaves it to
	 * the caller to find out whether the scenario was removed.
	 */
	@Override
	public GJaxbRemoveScenarioResponse removeScenario(GJaxbRemoveScenario parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/removeScenario");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbRemoveScenarioResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbRemoveScenarioResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Creation goes to the createCampaign action. A fault is raised only from the response, so the
	 * request may already have been processed when a transport error is reported.
	 */
	@Override
	public GJaxbCreateCampaignResponse createCampaign(GJaxbCreateCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/createCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbCreateCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbCreateCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * The metric criteria are sent as marshalled in the bean. The matching scenarios come back
	 * inside GJaxbFindScenariosByMetricsResponse, not as a separate list from this method.
	 */
	@Override
	public GJaxbFindScenariosByMetricsResponse findScenariosByMetrics(GJaxbFindScenariosByMetrics parameters)
			throws CampaignFault {
		try {
			// Marshalling uses the same shared JAXB context that is used for unmarshalling below.
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/findScenariosByMetrics");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbFindScenariosByMetricsResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbFindScenariosByMetricsResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Unlike the other operations, the catch here takes Throwable, so Errors raised during the
	 * request, not only Exceptions, are also turned into a CampaignFault instead of propagating
	 * unchecked.
	 */
	@Override
	public GJaxbStartCampaignResponse startCampaign(GJaxbStartCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/startCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbStartCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbStartCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Throwable e) {
			// An Error or exception may have a null message; the fault then carries a null message
			// and only its cause describes what went wrong.
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Pausing follows the standard template with the Exception-only catch, so an Error raised here
	 * propagates unchanged, unlike in startCampaign.
	 */
	@Override
	public GJaxbPauseCampaignResponse pauseCampaign(GJaxbPauseCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/pauseCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbPauseCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbPauseCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Stopping uses the stopCampaign action; the client keeps no campaign state, so stop, pause
	 * and start calls are checked only by the server.
	 */
	@Override
	public GJaxbStopCampaignResponse stopCampaign(GJaxbStopCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/stopCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbStopCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbStopCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * The count comes back wrapped in GJaxbCountScenariosByMetricsResponse; the caller reads the
	 * number from that object.
	 */
	@Override
	public GJaxbCountScenariosByMetricsResponse countScenariosByMetrics(GJaxbCountScenariosByMetrics parameters)
			throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/countScenariosByMetrics");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbCountScenariosByMetricsResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbCountScenariosByMetricsResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Reset is a single request like the others; nothing here combines it with stop or start, so
	 * any needed sequence is the caller's job.
	 */
	@Override
	public GJaxbResetCampaignResponse resetCampaign(GJaxbResetCampaign parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/resetCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbResetCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbResetCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Returns the single-campaign view from the getCampaignWithoutResources action; it differs
	 * from getCampaign only in action URI and response class.
	 */
	@Override
	public GJaxbGetCampaignWithoutResourcesResponse getCampaignWithoutResources(
			GJaxbGetCampaignWithoutResources parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/getCampaignWithoutResources");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbGetCampaignWithoutResourcesResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbGetCampaignWithoutResourcesResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Scenarios of one campaign are fetched in one request; this client does no paging or merging
	 * of results.
	 */
	@Override
	public GJaxbGetScenariosFromCampaignResponse getScenariosFromCampaign(GJaxbGetScenariosFromCampaign parameters)
			throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/getScenariosFromCampaign");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbGetScenariosFromCampaignResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbGetScenariosFromCampaignResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Concepts are relayed through the marshalled request bean and the response is unmarshalled as
	 * GJaxbAddConceptsPostAnalyzeResponse; nothing is analysed on the client side.
	 */
	@Override
	public GJaxbAddConceptsPostAnalyzeResponse addConceptsPostAnalyze(GJaxbAddConceptsPostAnalyze parameters)
			throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/addConceptsPostAnalyze");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbAddConceptsPostAnalyzeResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbAddConceptsPostAnalyzeResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Follows the common template. The response type GJaxbGetFailureScenariosResponse is bound to
	 * the getFailureScenarios action and must change with it.
	 */
	@Override
	public GJaxbGetFailureScenariosResponse getFailureScenarios(GJaxbGetFailureScenarios parameters)
			throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/getFailureScenarios");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbGetFailureScenariosResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM),
							GJaxbGetFailureScenariosResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Playing a scenario is still a single synchronous request here: the method returns only once
	 * the sender has a response document or throws.
	 */
	@Override
	public GJaxbPlayScenarioResponse playScenario(GJaxbPlayScenario parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/playScenario");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbPlayScenarioResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbPlayScenarioResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * The name to look up travels in the request bean. The response is returned as unmarshalled,
	 * whatever it contains, since this method performs no check on it.
	 */
	@Override
	public GJaxbFindScenarioByNameResponse findScenarioByName(GJaxbFindScenarioByName parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/findScenarioByName");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbFindScenarioByNameResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbFindScenarioByNameResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Scenario updates go to the updateScenario action; like updateCampaign, the client relays the
	 * bean and the response without merging anything.
	 */
	@Override
	public GJaxbUpdateScenarioResponse updateScenario(GJaxbUpdateScenario parameters) throws CampaignFault {
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/updateScenario");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbUpdateScenarioResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbUpdateScenarioResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			throw new CampaignFault(e.getMessage(), e);
		}
	}

	/**
	 * Mirrors the other operations but reports every failure as FindScenarioByIdFault, the fault
	 * this interface method declares, so callers must catch that type here rather than
	 * CampaignFault.
	 */
	@Override
	public GJaxbFindScenarioByIdResponse findScenarioById(GJaxbFindScenarioById parameters) throws FindScenarioByIdFault {
		// The single try again covers marshalling, sending, the fault check and unmarshalling, so
		// every failure of this call is converted by one catch.
		try {
			Document requestDOM = XMLJAXBContext.getInstance().marshallAnyElement(parameters);
			// Send request on remote server.
			Document responseDOM = sender.sendSoapRequest(requestDOM, serverAddress,
					"http://www.emac.gind.fr/campaignManager/findScenarioById");
			// Check for returned error.
			if (SOAPHandler.isSoapFault(responseDOM))
				throw new Exception("Ws Error:\n" + XMLPrettyPrinter.print(responseDOM));
			// Unmarshall the response.
			GJaxbFindScenarioByIdResponse response = XMLJAXBContext.getInstance()
					.unmarshallDocument(SOAPHandler.extractPayload(responseDOM), GJaxbFindScenarioByIdResponse.class);
			// Returns the response.
			return response;
		} catch (Exception e) {
			// A server fault also ends up here, so the message still starts with "Ws Error:"
			// followed by the printed response, and the cause is kept as with CampaignFault.
			throw new FindScenarioByIdFault(e.getMessage(), e);
		}
	}

}
