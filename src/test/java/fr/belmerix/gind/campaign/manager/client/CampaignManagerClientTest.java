/*
 * Starts the in-memory server once for the class on a free port, points a client at it and seeds
 * in startServer a shared data set that the read-only tests check. The helpers wrap single client
 * calls, so each test reads its requests in a line or two. Tests that change data make their own
 * campaign or scenario first, so the shared data stays as seeded whatever order JUnit runs the
 * tests in. The last two tests cover failures: a fault answered by the server, and a port where
 * nothing listens.
 */
package fr.belmerix.gind.campaign.manager.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import fr.belmerix.gind.campaignManager.GJaxbAddConceptsPostAnalyze;
import fr.belmerix.gind.campaignManager.GJaxbAddScenario;
import fr.belmerix.gind.campaignManager.GJaxbCampaign;
import fr.belmerix.gind.campaignManager.GJaxbCountScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbCreateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbDeleteCampaign;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioById;
import fr.belmerix.gind.campaignManager.GJaxbFindScenarioByName;
import fr.belmerix.gind.campaignManager.GJaxbFindScenariosByMetrics;
import fr.belmerix.gind.campaignManager.GJaxbGetAllCampaignsWithoutResources;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignWithoutResources;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaignsWithoutResourcesByUser;
import fr.belmerix.gind.campaignManager.GJaxbGetFailureScenarios;
import fr.belmerix.gind.campaignManager.GJaxbGetScenariosFromCampaign;
import fr.belmerix.gind.campaignManager.GJaxbPauseCampaign;
import fr.belmerix.gind.campaignManager.GJaxbPlayScenario;
import fr.belmerix.gind.campaignManager.GJaxbRemoveScenario;
import fr.belmerix.gind.campaignManager.GJaxbResetCampaign;
import fr.belmerix.gind.campaignManager.GJaxbScenario;
import fr.belmerix.gind.campaignManager.GJaxbStartCampaign;
import fr.belmerix.gind.campaignManager.GJaxbStopCampaign;
import fr.belmerix.gind.campaignManager.GJaxbUpdateCampaign;
import fr.belmerix.gind.campaignManager.GJaxbUpdateScenario;
import fr.gind.emac.campaignmanager.CampaignFault;
import fr.gind.emac.campaignmanager.CampaignManagerItf;
import fr.gind.emac.campaignmanager.FindScenarioByIdFault;
import fr.gind.emac.campaignmanager.server.CampaignManagerServer;

/**
 * Every operation of the client, over SOAP, against the server stand-in on a free localhost port.
 */
public class CampaignManagerClientTest {

	private static HttpServer server;
	private static CampaignManagerItf client;
	// Campaign of ann with resources r1 and r2, and scenarios s1 (failure; m1, m2), s2 (played; m1),
	// s3 (failure; m3); ann has a second campaign, with one scenario, and bob one.
	private static String campaignId;
	private static String otherCampaignId;
	/**
	 * Id of s1 in the shared campaign, not of the s1 in the other campaign; addScenarioAndFindById
	 * relies on this.
	 */
	private static String scenarioId;

	@BeforeClass
	public static void startServer() throws Exception {
		server = CampaignManagerServer.start(0);
		// Port 0 lets the system pick a free port, read back from the server's address so the
		// client's URL matches it; the server serves its root context, so any path after the port
		// reaches it.
		client = CampaignManagerClient.createClient("http://localhost:" + server.getAddress().getPort() + "/campaignManager");
		campaignId = createCampaign("ann", "r1", "r2");
		scenarioId = addScenario(campaignId, "s1", "failure", "m1", "m2");
		// The other campaign is made between s1 and s2, so scenarios of two campaigns interleave
		// in the server's store, and per-campaign queries must filter by campaign id rather than
		// rely on position.
		otherCampaignId = createCampaign("ann");
		addScenario(otherCampaignId, "s1", "failure", "m1");
		addScenario(campaignId, "s2", "played", "m1");
		addScenario(campaignId, "s3", "failure", "m3");
		// bob's campaign gives the query by user a campaign of another user to leave out.
		createCampaign("bob");
	}

	@AfterClass
	public static void stopServer() {
		// A delay of 0 stops the server at once, without waiting for exchanges still in progress.
		server.stop(0);
	}

	/**
	 * The user doubles as the campaign's name; with no resources given, the resource list stays
	 * empty. Returns the id the server assigned.
	 */
	private static String createCampaign(String user, String... resources) throws Exception {
		GJaxbCampaign campaign = new GJaxbCampaign();
		campaign.setName(user);
		campaign.setUser(user);
		campaign.getResource().addAll(List.of(resources));
		GJaxbCreateCampaign request = new GJaxbCreateCampaign();
		request.setCampaign(campaign);
		return client.createCampaign(request).getCampaignId();
	}

	/**
	 * Returns the id the server assigned; the campaign must already exist, or the call fails with
	 * CampaignFault.
	 */
	private static String addScenario(String campaignId, String name, String status, String... metrics)
			throws Exception {
		GJaxbScenario scenario = new GJaxbScenario();
		scenario.setName(name);
		scenario.setStatus(status);
		scenario.getMetric().addAll(List.of(metrics));
		GJaxbAddScenario request = new GJaxbAddScenario();
		request.setCampaignId(campaignId);
		request.setScenario(scenario);
		return client.addScenario(request).getScenarioId();
	}

	// A scenario of its own, for the tests that change it.
	private static String newScenario() throws Exception {
		// Each call also makes a new campaign of tom, so that campaign holds nothing else, and
		// changing or deleting it leaves the shared data alone.
		return addScenario(createCampaign("tom"), "s", "new");
	}

	/**
	 * Unlike getCampaign, this fails with FindScenarioByIdFault, both for an unknown id and when
	 * the service can't be reached.
	 */
	private static GJaxbScenario findScenario(String scenarioId) throws Exception {
		GJaxbFindScenarioById request = new GJaxbFindScenarioById();
		request.setScenarioId(scenarioId);
		return client.findScenarioById(request).getScenario();
	}

	private static GJaxbCampaign getCampaign(String campaignId) throws Exception {
		GJaxbGetCampaign request = new GJaxbGetCampaign();
		request.setCampaignId(campaignId);
		return client.getCampaign(request).getCampaign();
	}

	/**
	 * The order is kept, so assertions on these lists also check the order the server answered in.
	 */
	private static List<String> names(List<GJaxbScenario> scenarios) {
		return scenarios.stream().map(GJaxbScenario::getName).toList();
	}

	private static List<String> ids(List<GJaxbCampaign> campaigns) {
		return campaigns.stream().map(GJaxbCampaign::getId).toList();
	}

	@Test
	public void createAndGetCampaign() throws Exception {
		GJaxbCampaign campaign = getCampaign(campaignId);
		// One list of three values makes a single assertion that shows all three on failure;
		// status created is set by the server when the campaign is made.
		assertEquals(List.of("ann", "created", List.of("r1", "r2")),
				List.of(campaign.getUser(), campaign.getStatus(), campaign.getResource()));
		GJaxbGetCampaignWithoutResources request = new GJaxbGetCampaignWithoutResources();
		request.setCampaignId(campaignId);
		campaign = client.getCampaignWithoutResources(request).getCampaign();
		assertEquals("ann", campaign.getUser());
		// The same campaign fetched without resources must come back with an empty resource list
		// even though it has two.
		assertTrue(campaign.getResource().isEmpty());
	}

	@Test
	public void getAllCampaignsWithoutResources() throws Exception {
		List<GJaxbCampaign> all = client.getAllCampaignsWithoutResources(new GJaxbGetAllCampaignsWithoutResources())
				.getCampaign();
		// Only the first two are checked: the answer holds every campaign in creation order, and
		// other tests add tom's campaigns at any time, but always after those made in startServer.
		assertEquals(List.of(campaignId, otherCampaignId), ids(all).subList(0, 2));
		assertTrue(all.get(0).getResource().isEmpty());
	}

	@Test
	public void getCampaignsWithoutResourcesByUser() throws Exception {
		GJaxbGetCampaignsWithoutResourcesByUser request = new GJaxbGetCampaignsWithoutResourcesByUser();
		request.setUser("ann");
		List<GJaxbCampaign> found = client.getCampaignsWithoutResourcesByUser(request).getCampaign();
		// Exactly ann's two campaigns, in creation order; bob's and tom's are left out.
		assertEquals(List.of(campaignId, otherCampaignId), ids(found));
		assertTrue(found.get(0).getResource().isEmpty());
	}

	@Test
	public void updateCampaign() throws Exception {
		// The stored campaign is fetched first so that it keeps its id, which is how
		// updateCampaign finds the campaign to replace.
		GJaxbCampaign campaign = getCampaign(createCampaign("tom"));
		campaign.setName("renamed");
		GJaxbUpdateCampaign request = new GJaxbUpdateCampaign();
		request.setCampaign(campaign);
		client.updateCampaign(request);
		assertEquals("renamed", getCampaign(campaign.getId()).getName());
	}

	@Test
	public void deleteCampaignAndItsScenarios() throws Exception {
		String scenarioId = newScenario();
		GJaxbDeleteCampaign request = new GJaxbDeleteCampaign();
		// newScenario returns only the scenario id, so the campaign to delete is read back from
		// the scenario.
		request.setCampaignId(findScenario(scenarioId).getCampaignId());
		client.deleteCampaign(request);
		// After the delete, both lookups fail, each with its own fault type: the campaign with
		// CampaignFault and its scenario with FindScenarioByIdFault.
		assertThrows(CampaignFault.class, () -> getCampaign(request.getCampaignId()));
		assertThrows(FindScenarioByIdFault.class, () -> findScenario(scenarioId));
	}

	@Test
	public void campaignLifeCycle() throws Exception {
		// A fresh campaign, because createAndGetCampaign expects the shared one to stay created.
		String id = createCampaign("tom");
		GJaxbStartCampaign start = new GJaxbStartCampaign();
		start.setCampaignId(id);
		// Each call answers with the status it set, in the order started, paused, stopped, then
		// created again after the reset.
		assertEquals("started", client.startCampaign(start).getStatus());
		GJaxbPauseCampaign pause = new GJaxbPauseCampaign();
		pause.setCampaignId(id);
		assertEquals("paused", client.pauseCampaign(pause).getStatus());
		GJaxbStopCampaign stop = new GJaxbStopCampaign();
		stop.setCampaignId(id);
		assertEquals("stopped", client.stopCampaign(stop).getStatus());
		GJaxbResetCampaign reset = new GJaxbResetCampaign();
		reset.setCampaignId(id);
		assertEquals("created", client.resetCampaign(reset).getStatus());
		// Reading the campaign back proves the reset status was stored and not only answered.
		assertEquals("created", getCampaign(id).getStatus());
	}

	@Test
	public void addScenarioAndFindById() throws Exception {
		// scenarioId names s1 of the shared campaign, so its campaign id must be campaignId even
		// though the other campaign has an s1 too.
		GJaxbScenario scenario = findScenario(scenarioId);
		assertEquals(List.of(campaignId, "s1", List.of("m1", "m2")),
				List.of(scenario.getCampaignId(), scenario.getName(), scenario.getMetric()));
	}

	@Test
	public void getScenariosFromCampaign() throws Exception {
		GJaxbGetScenariosFromCampaign request = new GJaxbGetScenariosFromCampaign();
		request.setCampaignId(campaignId);
		// s1, s2 and s3 in the order they were added; the other campaign's s1, added between them,
		// is left out.
		assertEquals(List.of("s1", "s2", "s3"), names(client.getScenariosFromCampaign(request).getScenario()));
	}

	@Test
	public void removeScenario() throws Exception {
		GJaxbRemoveScenario request = new GJaxbRemoveScenario();
		request.setScenarioId(newScenario());
		client.removeScenario(request);
		// The removed scenario's id no longer resolves, so the lookup fails with its own fault
		// type.
		assertThrows(FindScenarioByIdFault.class, () -> findScenario(request.getScenarioId()));
	}

	@Test
	public void updateScenario() throws Exception {
		// Fetching the stored scenario keeps its id and campaign id, so the update replaces that
		// one scenario.
		GJaxbScenario scenario = findScenario(newScenario());
		scenario.setName("renamed");
		GJaxbUpdateScenario request = new GJaxbUpdateScenario();
		request.setScenario(scenario);
		client.updateScenario(request);
		assertEquals("renamed", findScenario(scenario.getId()).getName());
	}

	@Test
	public void findScenarioByName() throws Exception {
		GJaxbFindScenarioByName request = new GJaxbFindScenarioByName();
		request.setCampaignId(otherCampaignId);
		request.setName("s1");
		// The other campaign holds a single scenario, s1, so the s1 found must belong to it and
		// not to the shared campaign.
		assertEquals(otherCampaignId, client.findScenarioByName(request).getScenario().getCampaignId());
		request.setName("s2");
		// s2 exists only in the shared campaign; an unmatched name gives an answer with no
		// scenario rather than a fault.
		assertNull(client.findScenarioByName(request).getScenario());
	}

	@Test
	public void findAndCountScenariosByMetrics() throws Exception {
		GJaxbFindScenariosByMetrics find = new GJaxbFindScenariosByMetrics();
		find.setCampaignId(campaignId);
		find.getMetric().add("m1");
		// m1 matches s1 and s2; s3 has only m3.
		assertEquals(List.of("s1", "s2"), names(client.findScenariosByMetrics(find).getScenario()));
		find.getMetric().add("m2");
		// The same request with m2 added asks for scenarios that carry both metrics, which narrows
		// the answer to s1.
		assertEquals(List.of("s1"), names(client.findScenariosByMetrics(find).getScenario()));
		GJaxbCountScenariosByMetrics count = new GJaxbCountScenariosByMetrics();
		count.setCampaignId(campaignId);
		count.getMetric().add("m1");
		// Counting applies the same rule as finding: m1 alone gives 2, for s1 and s2.
		assertEquals(2, client.countScenariosByMetrics(count).getCount());
	}

	@Test
	public void getFailureScenarios() throws Exception {
		GJaxbGetFailureScenarios request = new GJaxbGetFailureScenarios();
		request.setCampaignId(campaignId);
		// s1 and s3 have status failure and s2 has played; the other campaign's failed s1 is not
		// included.
		assertEquals(List.of("s1", "s3"), names(client.getFailureScenarios(request).getScenario()));
	}

	@Test
	public void playScenario() throws Exception {
		GJaxbPlayScenario request = new GJaxbPlayScenario();
		request.setScenarioId(newScenario());
		assertEquals("played", client.playScenario(request).getStatus());
		// The stored scenario shows the new status too, not only the answer.
		assertEquals("played", findScenario(request.getScenarioId()).getStatus());
	}

	@Test
	public void addConceptsPostAnalyze() throws Exception {
		GJaxbAddConceptsPostAnalyze request = new GJaxbAddConceptsPostAnalyze();
		request.setScenarioId(newScenario());
		request.getConcept().addAll(List.of("c1", "c2"));
		client.addConceptsPostAnalyze(request);
		// The same request is sent twice, its second concept changed between the calls to c3.
		request.getConcept().set(1, "c3");
		client.addConceptsPostAnalyze(request);
		// Concepts are appended, never replaced, so the scenario holds all four in sending order,
		// with c1 twice.
		assertEquals(List.of("c1", "c2", "c1", "c3"), findScenario(request.getScenarioId()).getConcept());
	}

	@Test
	public void serverFaultBecomesCampaignFault() {
		// An unknown id makes the server answer with a SOAP fault, which the client must turn into
		// CampaignFault.
		CampaignFault fault = assertThrows(CampaignFault.class, () -> getCampaign("unknown-id"));
		assertTrue(fault.getMessage().startsWith("Ws Error:"));
		// The message starts with the client's own prefix and carries the server's faultstring.
		assertTrue(fault.getMessage().contains("Unknown campaign or scenario: unknown-id"));
	}

	@Test
	public void transportErrorsBecomeFaults() throws Exception {
		int port;
		// A port that was free a moment ago, so nothing listens on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Closing the socket above frees the port, so nothing accepts the connection and every
		// call fails before a request reaches any server.
		CampaignManagerItf unreachable = CampaignManagerClient.createClient("http://localhost:" + port + "/campaignManager");
		GJaxbGetCampaign get = new GJaxbGetCampaign();
		// The request stays empty, since it is never sent; the cause must be the refused
		// connection.
		CampaignFault fault = assertThrows(CampaignFault.class, () -> unreachable.getCampaign(get));
		assertTrue(fault.getCause() instanceof ConnectException);
		GJaxbFindScenarioById find = new GJaxbFindScenarioById();
		// findScenarioById keeps its own fault type for transport errors too.
		FindScenarioByIdFault findFault = assertThrows(FindScenarioByIdFault.class, () -> unreachable.findScenarioById(find));
		assertTrue(findFault.getCause() instanceof ConnectException);
	}
}
