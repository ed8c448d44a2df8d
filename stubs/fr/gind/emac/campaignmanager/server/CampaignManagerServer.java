// Stand-in for the campaign manager web service, which can't be had here.
package fr.gind.emac.campaignmanager.server;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyze;
import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyzeResponse;
import fr.belmerix.gind.campaignManager.GJaxbAddScenario;
import fr.belmerix.gind.campaignManager.GJaxbAddScenarioResponse;
import fr.belmerix.gind.campaignManager.GJaxbCampaign;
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
import fr.belmerix.gind.campaignManager.GJaxbScenario;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaignResponse;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenario;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenarioResponse;
import fr.belmerix.gind.commons.utils.xml.XMLPrettyPrinter;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.transport.protocols.soap.handler.SOAPHandler;
import fr.gind.emac.campaignmanager.CampaignFault;
import fr.gind.emac.campaignmanager.CampaignManagerItf;
import fr.gind.emac.campaignmanager.FindScenarioByIdFault;

/**
 * Keeps campaigns and scenarios in memory and serves them as SOAP 1.1 over HTTP on localhost, the
 * operation being the last path segment of the SOAPAction.
 */
public class CampaignManagerServer implements CampaignManagerItf {

	private final Map<String, GJaxbCampaign> campaigns = new LinkedHashMap<>();
	private final Map<String, GJaxbScenario> scenarios = new LinkedHashMap<>();

	public static void main(String[] args) throws Exception {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http://localhost:" + server.getAddress().getPort() + "/campaignManager");
	}

	/**
	 * Serves a new, empty campaign manager on localhost at the port (0: a free one).
	 */
	public static HttpServer start(int port) throws IOException {
		CampaignManagerServer service = new CampaignManagerServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try (exchange) {
				service.serve(exchange);
			} catch (Exception e) {
				throw new IOException(e);
			}
		});
		server.start();
		return server;
	}

	private void serve(HttpExchange exchange) throws Exception {
		Document answer;
		int status = 200;
		try {
			String action = exchange.getRequestHeaders().getFirst("SOAPAction").replace("\"", "");
			Method method = operation(action.substring(action.lastIndexOf('/') + 1));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document request = SOAPHandler.extractPayload(factory.newDocumentBuilder().parse(exchange.getRequestBody()));
			Object parameters = XMLJAXBContext.getInstance().unmarshallDocument(request, method.getParameterTypes()[0]);
			answer = XMLJAXBContext.getInstance().marshallAnyElement(method.invoke(this, parameters));
		} catch (Exception e) {
			answer = fault(e instanceof InvocationTargetException ? e.getCause() : e);
			status = 500;
		}
		byte[] body = XMLPrettyPrinter.print(SOAPHandler.createSoapEnvelope(answer)).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Method operation(String name) throws NoSuchMethodException {
		for (Method method : CampaignManagerItf.class.getMethods())
			if (method.getName().equals(name))
				return method;
		throw new NoSuchMethodException("Unknown operation: " + name);
	}

	// A SOAP 1.1 Fault whose faultstring is the error's message.
	private static Document fault(Throwable error) throws Exception {
		Document fault = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) fault.appendChild(fault.createElementNS(SOAPHandler.SOAP_ENV_NS, "soapenv:Fault"));
		root.appendChild(fault.createElement("faultcode")).setTextContent("soapenv:Server");
		root.appendChild(fault.createElement("faultstring")).setTextContent(String.valueOf(error.getMessage()));
		return fault;
	}

	private static <T> T find(Map<String, T> items, String id) throws CampaignFault {
		T item = items.get(id);
		if (item == null)
			throw new CampaignFault("Unknown campaign or scenario: " + id, null);
		return item;
	}

	private static GJaxbCampaign copy(GJaxbCampaign campaign, boolean withResources) {
		GJaxbCampaign copy = new GJaxbCampaign();
		copy.setId(campaign.getId());
		copy.setName(campaign.getName());
		copy.setUser(campaign.getUser());
		copy.setStatus(campaign.getStatus());
		if (withResources)
			copy.getResource().addAll(campaign.getResource());
		return copy;
	}

	private static GJaxbScenario copy(GJaxbScenario scenario) {
		GJaxbScenario copy = new GJaxbScenario();
		copy.setId(scenario.getId());
		copy.setCampaignId(scenario.getCampaignId());
		copy.setName(scenario.getName());
		copy.setStatus(scenario.getStatus());
		copy.getMetric().addAll(scenario.getMetric());
		copy.getConcept().addAll(scenario.getConcept());
		return copy;
	}

	private List<GJaxbScenario> scenariosOf(String campaignId) throws CampaignFault {
		find(campaigns, campaignId);
		return scenarios.values().stream().filter(s -> campaignId.equals(s.getCampaignId())).toList();
	}

	private List<GJaxbScenario> scenariosWithMetrics(String campaignId, List<String> metrics) throws CampaignFault {
		return scenariosOf(campaignId).stream().filter(s -> s.getMetric().containsAll(metrics)).toList();
	}

	private String setStatus(String campaignId, String status) throws CampaignFault {
		find(campaigns, campaignId).setStatus(status);
		return status;
	}

	@Override
	public GJaxbCreateCampaignResponse createCampaign(GJaxbCreateCampaign parameters) {
		GJaxbCampaign campaign = copy(parameters.getCampaign(), true);
		campaign.setId(UUID.randomUUID().toString());
		campaign.setStatus("created");
		campaigns.put(campaign.getId(), campaign);
		GJaxbCreateCampaignResponse response = new GJaxbCreateCampaignResponse();
		response.setCampaignId(campaign.getId());
		return response;
	}

	@Override
	public GJaxbGetCampaignResponse getCampaign(GJaxbGetCampaign parameters) throws CampaignFault {
		GJaxbGetCampaignResponse response = new GJaxbGetCampaignResponse();
		response.setCampaign(copy(find(campaigns, parameters.getCampaignId()), true));
		return response;
	}

	@Override
	public GJaxbGetCampaignWithoutResourcesResponse getCampaignWithoutResources(
			GJaxbGetCampaignWithoutResources parameters) throws CampaignFault {
		GJaxbGetCampaignWithoutResourcesResponse response = new GJaxbGetCampaignWithoutResourcesResponse();
		response.setCampaign(copy(find(campaigns, parameters.getCampaignId()), false));
		return response;
	}

	@Override
	public GJaxbGetAllCampaignsWithoutResourcesResponse getAllCampaignsWithoutResources(
			GJaxbGetAllCampaignsWithoutResources parameters) {
		GJaxbGetAllCampaignsWithoutResourcesResponse response = new GJaxbGetAllCampaignsWithoutResourcesResponse();
		campaigns.values().forEach(c -> response.getCampaign().add(copy(c, false)));
		return response;
	}

	@Override
	public GJaxbGetCampaignsWithoutResourcesByUserResponse getCampaignsWithoutResourcesByUser(
			GJaxbGetCampaignsWithoutResourcesByUser parameters) {
		GJaxbGetCampaignsWithoutResourcesByUserResponse response = new GJaxbGetCampaignsWithoutResourcesByUserResponse();
		campaigns.values().stream().filter(c -> parameters.getUser().equals(c.getUser()))
				.forEach(c -> response.getCampaign().add(copy(c, false)));
		return response;
	}

	@Override
	public GJaxbUpdateCampaignResponse updateCampaign(GJaxbUpdateCampaign parameters) throws CampaignFault {
		campaigns.put(find(campaigns, parameters.getCampaign().getId()).getId(), copy(parameters.getCampaign(), true));
		return new GJaxbUpdateCampaignResponse();
	}

	@Override
	public GJaxbDeleteCampaignResponse deleteCampaign(GJaxbDeleteCampaign parameters) throws CampaignFault {
		scenarios.values().removeAll(scenariosOf(parameters.getCampaignId()));
		campaigns.remove(parameters.getCampaignId());
		return new GJaxbDeleteCampaignResponse();
	}

	@Override
	public GJaxbStartCampaignResponse startCampaign(GJaxbStartCampaign parameters) throws CampaignFault {
		GJaxbStartCampaignResponse response = new GJaxbStartCampaignResponse();
		response.setStatus(setStatus(parameters.getCampaignId(), "started"));
		return response;
	}

	@Override
	public GJaxbPauseCampaignResponse pauseCampaign(GJaxbPauseCampaign parameters) throws CampaignFault {
		GJaxbPauseCampaignResponse response = new GJaxbPauseCampaignResponse();
		response.setStatus(setStatus(parameters.getCampaignId(), "paused"));
		return response;
	}

	@Override
	public GJaxbStopCampaignResponse stopCampaign(GJaxbStopCampaign parameters) throws CampaignFault {
		GJaxbStopCampaignResponse response = new GJaxbStopCampaignResponse();
		response.setStatus(setStatus(parameters.getCampaignId(), "stopped"));
		return response;
	}

	@Override
	public GJaxbResetCampaignResponse resetCampaign(GJaxbResetCampaign parameters) throws CampaignFault {
		GJaxbResetCampaignResponse response = new GJaxbResetCampaignResponse();
		response.setStatus(setStatus(parameters.getCampaignId(), "created"));
		return response;
	}

	@Override
	public GJaxbAddScenarioResponse addScenario(GJaxbAddScenario parameters) throws CampaignFault {
		find(campaigns, parameters.getCampaignId());
		GJaxbScenario scenario = copy(parameters.getScenario());
		scenario.setId(UUID.randomUUID().toString());
		scenario.setCampaignId(parameters.getCampaignId());
		scenarios.put(scenario.getId(), scenario);
		GJaxbAddScenarioResponse response = new GJaxbAddScenarioResponse();
		response.setScenarioId(scenario.getId());
		return response;
	}

	@Override
	public GJaxbRemoveScenarioResponse removeScenario(GJaxbRemoveScenario parameters) throws CampaignFault {
		scenarios.remove(find(scenarios, parameters.getScenarioId()).getId());
		return new GJaxbRemoveScenarioResponse();
	}

	@Override
	public GJaxbUpdateScenarioResponse updateScenario(GJaxbUpdateScenario parameters) throws CampaignFault {
		scenarios.put(find(scenarios, parameters.getScenario().getId()).getId(), copy(parameters.getScenario()));
		return new GJaxbUpdateScenarioResponse();
	}

	@Override
	public GJaxbGetScenariosFromCampaignResponse getScenariosFromCampaign(GJaxbGetScenariosFromCampaign parameters)
			throws CampaignFault {
		GJaxbGetScenariosFromCampaignResponse response = new GJaxbGetScenariosFromCampaignResponse();
		response.getScenario().addAll(scenariosOf(parameters.getCampaignId()));
		return response;
	}

	@Override
	public GJaxbFindScenarioByIdResponse findScenarioById(GJaxbFindScenarioById parameters)
			throws FindScenarioByIdFault {
		GJaxbFindScenarioByIdResponse response = new GJaxbFindScenarioByIdResponse();
		try {
			response.setScenario(find(scenarios, parameters.getScenarioId()));
		} catch (CampaignFault e) {
			throw new FindScenarioByIdFault(e.getMessage(), e);
		}
		return response;
	}

	@Override
	public GJaxbFindScenarioByNameResponse findScenarioByName(GJaxbFindScenarioByName parameters) throws CampaignFault {
		GJaxbFindScenarioByNameResponse response = new GJaxbFindScenarioByNameResponse();
		scenariosOf(parameters.getCampaignId()).stream().filter(s -> parameters.getName().equals(s.getName()))
				.findFirst().ifPresent(response::setScenario);
		return response;
	}

	@Override
	public GJaxbFindScenariosByMetricsResponse findScenariosByMetrics(GJaxbFindScenariosByMetrics parameters)
			throws CampaignFault {
		GJaxbFindScenariosByMetricsResponse response = new GJaxbFindScenariosByMetricsResponse();
		response.getScenario().addAll(scenariosWithMetrics(parameters.getCampaignId(), parameters.getMetric()));
		return response;
	}

	@Override
	public GJaxbCountScenariosByMetricsResponse countScenariosByMetrics(GJaxbCountScenariosByMetrics parameters)
			throws CampaignFault {
		GJaxbCountScenariosByMetricsResponse response = new GJaxbCountScenariosByMetricsResponse();
		response.setCount(scenariosWithMetrics(parameters.getCampaignId(), parameters.getMetric()).size());
		return response;
	}

	@Override
	public GJaxbGetFailureScenariosResponse getFailureScenarios(GJaxbGetFailureScenarios parameters)
			throws CampaignFault {
		GJaxbGetFailureScenariosResponse response = new GJaxbGetFailureScenariosResponse();
		scenariosOf(parameters.getCampaignId()).stream().filter(s -> "failure".equals(s.getStatus()))
				.forEach(response.getScenario()::add);
		return response;
	}

	@Override
	public GJaxbPlayScenarioResponse playScenario(GJaxbPlayScenario parameters) throws CampaignFault {
		find(scenarios, parameters.getScenarioId()).setStatus("played");
		GJaxbPlayScenarioResponse response = new GJaxbPlayScenarioResponse();
		response.setStatus("played");
		return response;
	}

	@Override
	public GJaxbAddConceptsPostAnalyzeResponse addConceptsPostAnalyze(GJaxbAddConceptsPostAnalyze parameters)
			throws CampaignFault {
		find(scenarios, parameters.getScenarioId()).getConcept().addAll(parameters.getConcept());
		return new GJaxbAddConceptsPostAnalyzeResponse();
	}
}
