package fr.belmerix.gind.campaign.manager.client;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;
import java.net.ServerSocket;

import org.junit.Test;

import fr.belmerix.gind.campaignManager.GJaxbFindScenarioById;
import fr.belmerix.gind.campaignManager.GJaxbGetCampaign;
import fr.gind.emac.campaignmanager.CampaignFault;
import fr.gind.emac.campaignmanager.CampaignManagerItf;
import fr.gind.emac.campaignmanager.FindScenarioByIdFault;

/**
 * The client against an address where nothing listens: transport errors reach the caller as faults.
 */
public class CampaignManagerClientTransportTest {

	@Test
	public void transportErrorsBecomeFaults() throws Exception {
		int port;
		// A port that was free a moment ago, so nothing listens on it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		CampaignManagerItf client = CampaignManagerClient.createClient("http://localhost:" + port + "/campaignManager");
		GJaxbGetCampaign get = new GJaxbGetCampaign();
		get.setCampaignId("c1");
		CampaignFault fault = assertThrows(CampaignFault.class, () -> client.getCampaign(get));
		assertTrue(fault.getCause() instanceof ConnectException);
		GJaxbFindScenarioById find = new GJaxbFindScenarioById();
		find.setScenarioId("s1");
		FindScenarioByIdFault findFault = assertThrows(FindScenarioByIdFault.class, () -> client.findScenarioById(find));
		assertTrue(findFault.getCause() instanceof ConnectException);
	}
}
